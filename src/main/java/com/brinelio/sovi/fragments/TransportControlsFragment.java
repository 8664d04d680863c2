/*
 * Shows the playback transport buttons for the current player and sends button presses to the
 * PlayerManager singleton. From onStart to onStop it subscribes to the player status stream, keeps
 * the latest Player in a field and redraws from it on each emission. Local playback gets the fixed
 * previous/next listeners plus repeat and shuffle, while a stream (non-blank stream URL) gets
 * buttons built from the player's named action buttons, each posting its own URL. Requests from
 * those action buttons are tracked in one CompositeDisposable, so a new press or onStop disposes
 * any request still pending.
 */
package com.brinelio.sovi.fragments;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentTransportControlsBinding;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.HapticFeedbackHelper;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.MessageResult;
import com.brinelio.sovi.model.player.NodeService;
import com.brinelio.sovi.model.player.Player;
import com.brinelio.sovi.model.player.PlayerAction;
import com.brinelio.sovi.model.player.PlayerActionButton;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import timber.log.Timber;

/**
 * Fragment to show transport controls such as play/pause, skip, previous.
 */
public class TransportControlsFragment extends ContractFragment<TransportControlsFragment.Contract> {

    /**
     * Holds the request from the latest action-button press; it is cleared before each new press
     * and in onStop.
     */
    private final CompositeDisposable customActions = new CompositeDisposable();

    private FragmentTransportControlsBinding binding;

    /**
     * Alpha for action buttons that have no URL; it is read from the theme in onCreate and stays 0
     * until then.
     */
    private float disabledAlpha;

    private Disposable mPlayerServiceSubscription;

    /**
     * Latest status from the subscription; it stays null until the first emission, so the click
     * handlers ignore taps before then.
     */
    private Player player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the theme's disabledAlpha, falling back to 1 (fully opaque) when the attribute is
        // absent, and recycles the TypedArray as it requires.
        if (getContext() != null) {
            TypedArray a = getContext().obtainStyledAttributes(new int[] {android.R.attr.disabledAlpha});
            disabledAlpha = a.getFloat(0, 1);
            a.recycle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transport_controls, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Installs the plain previous/next listeners so back and skip work before any status
        // arrives; stream mode may later replace them.
        setDefaultListeners();

        binding.playPauseButton.setOnClickListener(v -> {
            if (player == null) {
                return;
            }

            // Decides from the last status, not from the icon, so a tap while streaming also
            // pauses.
            if (player.isPlayingOrStreaming()) {
                PlayerManager.getInstance().pause();
            } else {
                PlayerManager.getInstance().play();
            }
            HapticFeedbackHelper.confirm(v);
        });
        binding.shuffleButton.setOnClickListener(v -> {
            if (player != null) {
                PlayerManager.getInstance().shuffle(!player.isShuffle());
            }
        });

        //initialize distinct repeat button states
        binding.repeatButton.setImageLevel(2);
        binding.repeatButton.setOnClickListener(v -> {
            if (player != null) {
                // Sends the current repeat value plus two; the icon and description change only
                // when the next status arrives, not here.
                int nextRepeat = player.getRepeat() + 2;
                PlayerManager.getInstance().repeat(nextRepeat);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getContext() != null) {
            // The status stream is wrapped so it retries once the network is available again; each
            // emission replaces the stored player and redraws every control.
            mPlayerServiceSubscription = NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status())
                    .subscribe(player -> {
                        this.player = player;
                        refreshDisplay(player);
                    }, error -> {
                        // An authentication failure opens the sign-in dialog as well as being
                        // logged; other errors are only logged.
                        if (AuthenticationHelper.isAuthError(error)) {
                            AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                        }
                        Timber.w(error, "Error getting player status");
                    });
        }
    }

    @Override
    public void onStop() {
        // Disposing here stops redraws after the view may be gone, and clearing customActions
        // drops any pending action request whose callbacks would touch the buttons.
        mPlayerServiceSubscription.dispose();
        customActions.clear();
        super.onStop();
    }

    private void setDefaultListeners() {
        binding.backButton.setOnClickListener(defaultBackListener);
        binding.skipButton.setOnClickListener(defaultSkipListener);
    }

    /**
     * Play/pause, repeat and shuffle are redrawn for every status; the back/skip row then depends
     * on whether a stream URL is present.
     */
    private void refreshDisplay(Player result) {
        refreshPlayerControls(result);
        refreshRepeatState(result);
        refreshShuffleState(result);

        if (StringUtils.isNotBlank(result.getStreamURL())) {
            refreshStreamingState(result);
        } else {
            refreshPlayingState();
        }
    }

    /**
     * Restores the default previous/next listeners, full opacity and enabled state, which stream
     * mode may have replaced with action listeners or dimmed to disabledAlpha.
     */
    private void refreshPlayingState() {
        setVisibilityPlayingState();
        setDefaultListeners();
        binding.backButton.setEnabled(true);
        binding.backButton.setAlpha(1);
        binding.backButton.setImageResource(R.drawable.ic_previous);
        binding.backInterval.setVisibility(View.GONE);
        binding.skipButton.setEnabled(true);
        binding.skipButton.setAlpha(1);
        binding.skipButton.setImageResource(R.drawable.ic_next);
        binding.skipInterval.setVisibility(View.GONE);
    }

    private void refreshStreamingState(@NonNull Player result) {
        // Repeat and shuffle are always hidden while streaming, whatever
        // mShouldShowRepeatAndShuffle says.
        hideRepeatAndShuffleButtons();

        // An audio-input service gets the reduced capture layout; any other stream service gets
        // the full action-button layout.
        if (NodeService.typeFromString(result.getService()) == NodeService.Type.AUDIO_INPUT) {
            setVisibilityCaptureControls(result.getPlayerAction());
        } else {
            setStreamActionButtons(result.getPlayerAction());
        }
    }

    private void refreshPlayerControls(@NonNull Player status) {
        // Image level 0 shows the pause state while playing and 1 the play state otherwise; the
        // connecting indicator overlays the button only while the status reports connecting.
        binding.playPauseButton.setImageLevel(status.isPlayingOrStreaming() ? 0 : 1);
        binding.playPauseConnecting.setVisibility(status.isConnecting() ? View.VISIBLE : View.GONE);
        binding.playPauseButton.setContentDescription(getString(status.isPlayingOrStreaming() ? R.string.desc_pause_button: R.string.desc_play_button));
    }

    private void refreshShuffleState(@NonNull Player status) {
        binding.shuffleButton.setImageLevel(status.isShuffle() ? 1 : 0);
        binding.shuffleButton.setContentDescription(getString(status.isShuffle() ? R.string.desc_shuffle_on : R.string.desc_shuffle_off));
    }

    private void refreshRepeatState(@NonNull Player status) {
        // The repeat value is used directly as the image level; values other than 0, 1 or 2 change
        // the level but leave the old content description in place.
        binding.repeatButton.setImageLevel(status.getRepeat());
        switch (status.getRepeat()) {
            case 0:
                binding.repeatButton.setContentDescription(getString(R.string.desc_repeat_all));
                break;
            case 1:
                binding.repeatButton.setContentDescription(getString(R.string.desc_repeat_track));
                break;
            case 2:
                binding.repeatButton.setContentDescription(getString(R.string.desc_repeat_off));
                break;
        }
    }

    private void setStreamActionButtons(PlayerAction action) {
        // With no action set, every stream control is hidden; back and skip use INVISIBLE so the
        // row keeps its spacing.
        if (action == null) {
            binding.backButton.setVisibility(View.INVISIBLE);
            binding.skipButton.setVisibility(View.INVISIBLE);
            binding.skipButtonCount.setVisibility(View.GONE);
            binding.loveButton.setVisibility(View.GONE);
            binding.banButton.setVisibility(View.GONE);
            binding.aliNextStationButton.setVisibility(View.GONE);

            return;
        }

        PlayerActionButton back = action.getButton("back");
        // Back is offered only when it has a URL and no shop button is present.
        if (back != null && StringUtils.isNotBlank(back.getUrl()) && action.getButton("shop") == null) {
            binding.backButton.setVisibility(View.VISIBLE);
            setOnClickListener(binding.backButton, back, true);

            // A non-blank interval switches to the 15-second rewind icon and shows the interval
            // text beside it; otherwise the plain previous icon is used.
            if (StringUtils.isNotBlank(back.getInterval())) {
                binding.backButton.setImageResource(R.drawable.ic_backwards_15);
                binding.backInterval.setText(back.getInterval());
                binding.backInterval.setVisibility(View.VISIBLE);
            } else {
                binding.backButton.setImageResource(R.drawable.ic_previous);
                binding.backInterval.setVisibility(View.GONE);
            }
        } else {
            binding.backButton.setVisibility(View.INVISIBLE);
            binding.backInterval.setVisibility(View.GONE);
        }

        PlayerActionButton skip = action.getButton("skip");
        if (skip != null && skip.shouldShow()) {
            binding.skipButton.setVisibility(View.VISIBLE);
            // The skip count label appears only when the count is non-blank, for example a count
            // of remaining skips.
            if (StringUtils.isNotBlank(skip.getCount())) {
                binding.skipButtonCount.setVisibility(View.VISIBLE);
                binding.skipButtonCount.setText(skip.getCount());
            } else {
                binding.skipButtonCount.setVisibility(View.GONE);
            }
            setOnClickListener(binding.skipButton, skip, true);

            if (StringUtils.isNotBlank(skip.getInterval())) {
                binding.skipButton.setImageResource(R.drawable.ic_forwards_15);
                binding.skipInterval.setText(skip.getInterval());
                binding.skipInterval.setVisibility(View.VISIBLE);
            } else {
                binding.skipButton.setImageResource(R.drawable.ic_next);
                binding.skipInterval.setVisibility(View.GONE);
            }
        } else {
            binding.skipButton.setVisibility(View.INVISIBLE);
            binding.skipInterval.setVisibility(View.GONE);
            binding.skipButtonCount.setVisibility(View.GONE);
        }

        PlayerActionButton ban = action.getButton("ban");
        if (ban != null) {
            binding.banButton.setVisibility(View.VISIBLE);
            // Ban and love pass each other as the partner button, so selecting one clears the
            // other's selected state right away.
            setOnClickListener(binding.banButton, binding.loveButton, ban, false);
        } else {
            binding.banButton.setVisibility(View.GONE);
        }

        PlayerActionButton love = action.getButton("love");
        if (love != null) {
            binding.loveButton.setVisibility(View.VISIBLE);
            setOnClickListener(binding.loveButton, binding.banButton, love, false);
        } else {
            binding.loveButton.setVisibility(View.GONE);
        }

        PlayerActionButton nextChan = action.getButton("nextchan");
        if (nextChan != null) {
            binding.aliNextStationButton.setVisibility(View.VISIBLE);
            setOnClickListener(binding.aliNextStationButton, nextChan, false);
        } else {
            binding.aliNextStationButton.setVisibility(View.GONE);
        }

        // States and icon types are set after the listeners so the selected flags from the server
        // override any toggling from an earlier press.
        setLoveAndBanButtonStates(action);
        setLoveAndBanButtonTypes(action);
    }

    /**
     * Set by the host through setCanShowRepeatAndShuffleButtons; only the local-playback path
     * reads it to show the two buttons.
     */
    private boolean mShouldShowRepeatAndShuffle = true;

    private void hideRepeatAndShuffleButtons() {
        binding.repeatButton.setVisibility(View.GONE);
        binding.shuffleButton.setVisibility(View.GONE);
    }

    /**
     * Hiding takes effect immediately; showing needs a known player and redraws from it, and it
     * only shows the buttons when that player is not streaming.
     */
    public void setCanShowRepeatAndShuffleButtons(boolean shouldShow) {
        mShouldShowRepeatAndShuffle = shouldShow;
        if (!shouldShow) {
            hideRepeatAndShuffleButtons();
        } else if (player != null) {
            refreshDisplay(player);
        }
    }

    private void setLoveAndBanButtonStates(PlayerAction action) {
        // Ban counts as selected when its state is 0 and love when its state is 1, so the same
        // number means a different thing for each button.
        boolean banSelected = action.getButton("ban") != null && action.getButton("ban").getState() == 0;
        boolean loveSelected = action.getButton("love") != null && action.getButton("love").getState() == 1;

        binding.banButton.setSelected(banSelected);
        binding.loveButton.setSelected(loveSelected);
    }

    private void setLoveAndBanButtonTypes(PlayerAction action) {
        PlayerActionButton ban = action.getButton("ban");
        PlayerActionButton love = action.getButton("love");

        boolean thumbsBan = ban != null && "thumbs".equals(ban.getType());
        boolean thumbsLove = love != null && "thumbs".equals(love.getType());

        // If either button is of the thumbs type, both get thumbs icons; otherwise the icons are
        // left as they are.
        if (thumbsBan || thumbsLove) {
            binding.banButton.setImageResource(R.drawable.ic_thumbs_down);
            binding.loveButton.setImageResource(R.drawable.ic_thumbs_up);
        }
    }

    private void setOnClickListener(@NonNull View button, @NonNull PlayerActionButton action, boolean vibrate) {
        setOnClickListener(button, null, action, vibrate);
    }

    /**
     * A button with a blank URL is disabled and dimmed but keeps its previous listener; a button
     * with a URL gets a listener that posts that URL.
     */
    private void setOnClickListener(@NonNull View button, View otherButton, @NonNull PlayerActionButton action, boolean vibrate) {
        if (StringUtils.isNotBlank(action.getUrl())) {
            button.setEnabled(true);
            button.setAlpha(1);
            final String url = action.getUrl();
            button.setOnClickListener(v -> {
                // Any request from an earlier press is disposed first, so at most one custom
                // action is in flight.
                customActions.clear();

                // The button stays disabled until the request succeeds or fails, which blocks
                // repeated presses. Its selected state is flipped at once as an optimistic update.
                v.setEnabled(false);
                v.setSelected(!v.isSelected());
                if (otherButton != null) {
                    otherButton.setSelected(false);
                }

                // The action's own notification is shown before the request is sent; the server's
                // reply message, if non-blank, is shown after it.
                if (StringUtils.isNotBlank(action.getNotification())) {
                    getContract().showSnackbar(action.getNotification());
                }
                customActions.add(PlayerManager.getInstance().action(url).subscribe((MessageResult result) -> {
                    v.setEnabled(true);

                    if (StringUtils.isNotBlank(result.getMessage())) {
                        getContract().showSnackbar(result.getMessage());
                    }
                }, error -> {
                    v.setEnabled(true);
                    // As with the status stream, an authentication failure opens the sign-in
                    // dialog; every failure is logged with the URL.
                    if (AuthenticationHelper.isAuthError(error)) {
                        AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                    }
                    Timber.w(error, "Could not execute custom action %s", url);
                }));

                if (vibrate) {
                    HapticFeedbackHelper.confirm(v);
                }
            });
        } else {
            button.setEnabled(false);
            button.setAlpha(disabledAlpha);
        }
    }

    /**
     * Capture inputs show at most back and skip, with no intervals, counts, love, ban or
     * next-station buttons.
     */
    private void setVisibilityCaptureControls(PlayerAction action) {
        binding.backButton.setVisibility(View.INVISIBLE);
        binding.skipButton.setVisibility(View.INVISIBLE);
        binding.skipButtonCount.setVisibility(View.GONE);
        binding.loveButton.setVisibility(View.GONE);
        binding.banButton.setVisibility(View.GONE);
        binding.aliNextStationButton.setVisibility(View.GONE);

        if (action == null) {
            return;
        }

        // Only show the back button if there is a custom back action.
        PlayerActionButton back = action.getButton("back");
        if (back != null && StringUtils.isNotBlank(back.getUrl())) {
            binding.backButton.setVisibility(View.VISIBLE);
            setOnClickListener(binding.backButton, back, true);
        } else {
            binding.backButton.setVisibility(View.INVISIBLE);
        }

        PlayerActionButton skip = action.getButton("skip");
        if (skip != null && skip.shouldShow()) {
            binding.skipButton.setVisibility(View.VISIBLE);
            setOnClickListener(binding.skipButton, skip, true);
        } else {
            binding.skipButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Makes back and skip visible again after stream or capture mode hid them. Repeat and shuffle
     * are only shown here, never hidden; hiding is left to hideRepeatAndShuffleButtons.
     */
    private void setVisibilityPlayingState() {
        binding.backButton.setVisibility(View.VISIBLE);
        binding.skipButton.setVisibility(View.VISIBLE);
        binding.skipButtonCount.setVisibility(View.GONE);
        binding.loveButton.setVisibility(View.GONE);
        binding.banButton.setVisibility(View.GONE);
        binding.aliNextStationButton.setVisibility(View.GONE);
        if (mShouldShowRepeatAndShuffle) {
            binding.repeatButton.setVisibility(View.VISIBLE);
            binding.shuffleButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Default listeners shared by onViewCreated and refreshPlayingState, so the stream-mode
     * listeners can be swapped back without creating new objects.
     */
    private final View.OnClickListener defaultBackListener = v -> {
        PlayerManager.getInstance().back();
        HapticFeedbackHelper.confirm(v);
    };

    private final View.OnClickListener defaultSkipListener = v -> {
        PlayerManager.getInstance().skip();
        HapticFeedbackHelper.confirm(v);
    };

    /**
     * Implemented by the host and reached through getContract; it displays action notifications
     * and server replies.
     */
    public interface Contract {
        void showSnackbar(CharSequence message);
    }
}
