/*
 * Shows a compact now-playing bar (title, subtitle, artwork, progress, play/pause and volume) for
 * the current player, driven by PlayerManager streams. onStart opens three subscriptions: display
 * refresh, context menu entries, and player name with sync status. It also starts the play/pause
 * controller's own status subscription. onStop cancels the progress tick, stops the controller and
 * clears the subscriptions, so each start and stop pair sets up and tears down the same set.
 * Clicks and long-clicks go to the hosting activity through Contract and
 * ContextMenuControllerContract when it implements them, and the play queue toggle state is kept
 * in the saved instance Bundle.
 */
package com.brinelio.sovi.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.brinelio.sovi.MainActivity;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.FragmentPlayerControlBinding;
import com.brinelio.sovi.browse.menu.ContextMenuControllerContract;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.ArtworkUtil;
import com.brinelio.sovi.helper.HapticFeedbackHelper;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Player;
import com.brinelio.sovi.util.VolumeUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PlayerControlFragment extends Fragment {

    /**
     * Kept apart from the progress handler so refreshVolumeControl can drop every pending delayed
     * volume update with removeCallbacksAndMessages(null) without cancelling the UpdateTask tick
     * posted on the other handler.
     */
    private final Handler volumeHandler = new Handler(Looper.getMainLooper());

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One reused instance, so removeCallbacks(updateTask) in refreshDisplay and onStop cancels any
     * pending tick; since refreshDisplay removes before refreshGenericState posts, at most one
     * tick is pending at a time.
     */
    private final UpdateTask updateTask = new UpdateTask();

    /**
     * Assigned in onCreateView; every refresh method and listener writes to the views through it.
     */
    private FragmentPlayerControlBinding binding;

    /**
     * Created in onViewCreated and started in onStart, which relies on the view being created
     * before the fragment starts.
     */
    private PlayPauseButtonController playPauseController;

    /**
     * Holds the onStart subscriptions; clear() in onStop disposes them but leaves the container
     * usable for the next onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Latest status emission, read by the long-click listener to get the song the context menu
     * applies to.
     */
    private Player player;

    // Time at which the user touched volume control last
    private long lastUserVolumeUpdate;

    /**
     * Default Contract that forwards to the activity when it implements Contract; without that, an
     * artwork click opens MainActivity while a queue toggle click does nothing.
     */
    private final Contract optionalContract = new Contract() {
        public void onNowPlayingArtworkClicked() {
            if (getActivity() instanceof Contract) {
                ((Contract) getActivity()).onNowPlayingArtworkClicked();
            } else {
                // If the activity doesn't implement Contract, move to the MainActivity
                MainActivity.showMainActivity(getActivity());
            }
        }

        public void onPlayQueueToggleClicked() {
            if (getActivity() instanceof Contract) {
                ((Contract) getActivity()).onPlayQueueToggleClicked();
            }
        }
    };

    /**
     * Only onContextMenuClicked does work, passing the song and entries to the activity if it
     * implements this interface; the other callbacks are left empty here.
     */
    private final ContextMenuControllerContract contextMenuControllerContract = new ContextMenuControllerContract() {
        @Override
        public void onPerformMenuAction(MenuEntry menuEntry, ContextSourceItem item, Completable onComplete) {
            // Nop
        }

        @Override
        public void onMenuActionConfirmed(ContextSourceItem contextSourceItem, MenuEntry menuEntry) {
            // Nop
        }

        @Override
        public void onContextMenuClicked(ContextSourceItem contextSourceItem, List<MenuEntry> menuEntries) {
            if (getActivity() instanceof ContextMenuControllerContract) {
                ((ContextMenuControllerContract) getActivity()).onContextMenuClicked(contextSourceItem, menuEntries);
            }
        }

        @Override
        public void onMenuItemClicked(ContextSourceItem contextSourceItem, MenuEntry menuEntry) {
            // Nop
        }
    };

    /**
     * Replaced as a whole by updateContextMenu on each status emission; until the first one
     * arrives a long-click passes this empty list.
     */
    private List<MenuEntry> nowPlayingContextMenu = new ArrayList<>(16);

    /**
     * Whether the play queue is shown; flipped by the toggle button and saved in
     * onSaveInstanceState.
     */
    private boolean playQueueExpanded = false;

    @Override
    public void onStart() {
        super.onStart();

        // Without a context nothing is subscribed and the play/pause controller is not started, so
        // its stop() in onStop must cope with a null subscription.
        if (getContext() != null) {
            // Each status is stored for the long-click listener and then drives the whole display;
            // an auth error also opens the auth dialog, and every error is logged.
            disposables.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status())
                    .subscribe(player -> {
                                this.player = player;
                                refreshDisplay(player);
                            },
                            e -> {
                                if (AuthenticationHelper.isAuthError(e)) {
                                    AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                                }

                                Timber.w(e, "Error getting player status");
                            }));

            playPauseController.start();

            // For each status, loads the menu entries for the player's service in the play queue
            // and now-playing contexts and keeps those enabled for the playing song; with no
            // playing song the filter drops all entries, so an empty list is stored.
            // toList().toObservable() turns each finite entry stream into one list emission.
            disposables.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status())
                    .flatMap(player -> Menu.contextMenuEntries(player.getService(), MenuContext.PLAYQUEUE, MenuContext.NOWPLAYING)
                            .filter(menuEntry -> player.getPlayingSong() != null && menuEntry.isEnabled(player.getPlayingSong()))
                            .toList().toObservable()
                    )
                    .subscribe(this::updateContextMenu,
                            e -> {
                                if (AuthenticationHelper.isAuthError(e)) {
                                    AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                                }

                                Timber.w(e, "Error getting player status for context menu");
                            }));

            // combineLatest emits only after both the player name and the sync status have
            // emitted, then again whenever either changes.
            Disposable disposable = NetworkHelper.getInstance().retryWhenNetworkAvailable(
                            Observable.combineLatest(
                                    PlayerManager.getInstance().playerName(),
                                    PlayerManager.getInstance().syncStatus(),
                                    Pair::new))
                    .subscribe(pair -> {
                                String playerName = pair.first;
                                SyncStatus syncStatus = pair.second;

                                // A Bluetooth output with a name wins: the headphone icon and the
                                // output name are shown. Otherwise the icon resource is set to 0
                                // and the player name is shown, and the icon URL is updated only
                                // when a sync status exists; with a null status the previous URL
                                // stays.
                                if (syncStatus != null && syncStatus.getBluetoothOutput() != null && syncStatus.getBluetoothOutput().getName() != null) {
                                    binding.setPlayerIconResource(R.drawable.ic_bt_headphones_mini);
                                    binding.setStatus(syncStatus.getBluetoothOutput().getName());
                                } else {
                                    binding.setPlayerIconResource(0);
                                    if (syncStatus != null) {
                                        binding.setPlayerIconUrl(syncStatus.getIconUrl());
                                    }
                                    binding.setStatus(playerName);
                                }
                            },
                            e -> {
                                if (AuthenticationHelper.isAuthError(e)) {
                                    AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                                }

                                Timber.w(e, "Error getting the player name");
                            }
                    );

            disposables.add(disposable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending progress tick so it cannot run while the fragment is stopped.
        handler.removeCallbacks(updateTask);
        playPauseController.stop();
        disposables.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_player_control, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Opening volume swaps the closed info panel for the volume controls; both close buttons
        // below swap them back.
        binding.volumeButton.setOnClickListener(v -> {
            binding.infoPanelClosedContent.setVisibility(View.GONE);
            binding.volumeControlsLayout.setVisibility(View.VISIBLE);
        });

        binding.volumeCloseButton.setOnClickListener(v -> {
            binding.infoPanelClosedContent.setVisibility(View.VISIBLE);
            binding.volumeControlsLayout.setVisibility(View.GONE);
        });

        binding.fixedVolumeCloseButton.setOnClickListener(v -> {
            binding.infoPanelClosedContent.setVisibility(View.VISIBLE);
            binding.volumeControlsLayout.setVisibility(View.GONE);
        });

        // Every touch stage stamps lastUserVolumeUpdate, which refreshVolumeControl reads to delay
        // incoming volume values that may predate the user's change.
        binding.volumeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                HapticFeedbackHelper.gestureEnd(binding.volumeControl);
                lastUserVolumeUpdate = SystemClock.elapsedRealtime();
                // Sends the final position again on release so the last value reaches the player.
                PlayerManager.getInstance().volume(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                HapticFeedbackHelper.gestureStart(binding.volumeControl);
                lastUserVolumeUpdate = SystemClock.elapsedRealtime();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user changes are sent and mirrored to the progress bar; setProgress calls
                // made by refreshVolumeControl arrive with fromUser false, so player updates are
                // not echoed back.
                if (fromUser) {
                    lastUserVolumeUpdate = SystemClock.elapsedRealtime();
                    PlayerManager.getInstance().volume(progress);
                    binding.volumeControlProgressBar.setProgress(progress);
                    HapticFeedbackHelper.progressive(binding.volumeControl, progress);
                }
            }
        });

        // Change the default seek bar increment from 1 to 2
        binding.volumeControl.setKeyProgressIncrement(2);

        binding.volumeControl.setDecrementButton(binding.volumeDown);
        binding.volumeControl.setIncrementButton(binding.volumeUp);

        binding.volumeIndicator.setOnClickListener(v -> PlayerManager.getInstance().toggleMute(true));

        // TextView only runs marquee scrolling on selected views, so selecting both lets long
        // titles scroll.
        binding.title.setSelected(true);
        binding.subtitle.setSelected(true);

        // Artwork and closed info panel share one click listener and one long-click listener, so
        // both areas behave the same.
        View.OnClickListener nowPlayingArtworkClickListener = view1 -> getContract().onNowPlayingArtworkClicked();
        binding.currentArtwork.setOnClickListener(nowPlayingArtworkClickListener);
        binding.infoPanelClosedContent.setOnClickListener(nowPlayingArtworkClickListener);

        // Returns true even when no status has arrived yet, so the long press is consumed and no
        // plain click follows.
        View.OnLongClickListener nowPlayingLongClickListener = view12 -> {
            if (this.player != null) {
                contextMenuControllerContract.onContextMenuClicked(this.player.getPlayingSong(), nowPlayingContextMenu);
            }
            return true;
        };

        binding.infoPanelClosedContent.setOnLongClickListener(nowPlayingLongClickListener);
        binding.currentArtwork.setOnLongClickListener(nowPlayingLongClickListener);

        playPauseController = new PlayPauseButtonController(
                binding.playPauseButtonStandalone,
                binding.playPauseConnectingStandalone);

        // A resource boolean, so whether the queue toggle is shown can differ per device
        // configuration.
        boolean hasPlayQueueShortcut = getResources().getBoolean(R.bool.show_play_queue_toggle);

        // The restored expanded flag is shown only when the toggle exists, but playQueueExpanded
        // keeps the stored value either way.
        if (savedInstanceState != null) {
            playQueueExpanded = savedInstanceState.getBoolean("playQueueExpanded", false);
            binding.setPlayQueueExpanded(playQueueExpanded && hasPlayQueueShortcut);
        }
        binding.setShowPlayQueueToggle(hasPlayQueueShortcut);

        // Flips and shows the new state before telling the contract, so the activity sees a view
        // that already matches.
        binding.playQueueToggleButton.setOnClickListener(v -> {
            playQueueExpanded = !playQueueExpanded;
            binding.setPlayQueueExpanded(playQueueExpanded);
            getContract().onPlayQueueToggleClicked();
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onViewCreated.
        outState.putBoolean("playQueueExpanded", playQueueExpanded);
    }

    /**
     * Shows the skeleton loader until a status arrives whose host IP address differs from the
     * literal compared here; such statuses and null leave the controls hidden and post no progress
     * tick.
     */
    private void refreshDisplay(Player player) {
        if (player != null && !"1.2.3.4".equals(player.getHost().getIpAddress())) {
            binding.skeletonLoader.setVisibility(View.GONE);
            binding.playerControlsLayout.setVisibility(View.VISIBLE);

            // Clears the previous tick before refreshGenericState may post a new one, so ticks
            // never stack.
            handler.removeCallbacks(updateTask);

            refreshVolumeControl(player);
            refreshGenericState(player);

            // Idle needs both the idle state and no current song; an idle player that still has a
            // song takes the playing path. Example: a non-blank stream URL picks the streaming
            // path, driven by the title1 to title3 fields, while otherwise the song's own fields
            // are used.
            boolean isIdle = player.getState() == Player.STATE_IDLE && player.getCurrentSong() == null;

            binding.playPauseButtonFrameStandalone.setVisibility(isIdle ? View.GONE : View.VISIBLE);

            if (isIdle) {
                refreshIdleState();
            } else if (StringUtils.isNotBlank(player.getStreamURL())) {
                refreshStreamingState(player);
            } else {
                refreshPlayingState(player);
            }
        } else {
            binding.skeletonLoader.setVisibility(View.VISIBLE);
            binding.playerControlsLayout.setVisibility(View.GONE);
        }
    }

    private void updateContextMenu(List<MenuEntry> menuEntries) {
        nowPlayingContextMenu = menuEntries;
    }

    /**
     * Refreshes the state of the volume control UI components.
     *
     * @param player the player
     */
    private void refreshVolumeControl(Player player) {
        // Fixed volume disables the slider and pins it at 100 with the progress bar at 0, showing
        // the fixed-volume layout in place of the adjustable one.
        if (player.isFixedVolume()) {
            binding.volumeIndicator.setImageDrawable(
                    ContextCompat.getDrawable(binding.volumeIndicator.getContext(), R.drawable.ic_volume_fixed));
            binding.volumeButton.setImageDrawable(
                    ContextCompat.getDrawable(binding.volumeButton.getContext(), R.drawable.ic_volume_fixed));
            binding.playerFixedVolumeLayout.setVisibility(View.VISIBLE);
            binding.playerNonFixedVolumeLayout.setVisibility(View.GONE);
            binding.volumeControl.setEnabled(false);
            binding.volumeControl.setProgress(100);
            binding.volumeControlProgressBar.setProgress(0);
        } else {
            binding.volumeControl.setEnabled(true);
            int volume = player.getVolume();
            VolumeUtils.setVolumeIconDrawable(binding.volumeIndicator, volume);
            VolumeUtils.setVolumeIconDrawable(binding.volumeButton, volume);

            binding.playerFixedVolumeLayout.setVisibility(View.GONE);
            binding.playerNonFixedVolumeLayout.setVisibility(View.VISIBLE);

            // Remove pending updates to ensure that only our latest volume notification will be pending.
            volumeHandler.removeCallbacksAndMessages(null);

            // If the user touched volume control in the last two seconds, this volume update may be
            // outdated, so the volume change is applied a second later.
            if (SystemClock.elapsedRealtime() - lastUserVolumeUpdate < 2000) {
                // Example: the user releases the slider at 10.0 s and a status arrives at 11.5 s;
                // 1.5 s is under 2 s, so its volume is applied at 12.5 s. If another status
                // arrives at 12.0 s, the removeCallbacksAndMessages call above drops the first
                // post and only the newer volume is applied.
                volumeHandler.postDelayed(() -> {
                    binding.volumeControl.setProgress(volume);
                    binding.volumeControlProgressBar.setProgress(volume);
                }, 1000);
            } else {
                // Otherwise, apply the volume change immediately
                binding.volumeControl.setProgress(volume);
                // The progress bar mirrors the slider so both show the same level.
                binding.volumeControlProgressBar.setProgress(volume);
            }
        }
    }

    /**
     * Refresh the UI to be on idle state
     */
    private void refreshIdleState() {
        // Idle shows fixed empty-queue strings and the default cover.
        binding.title.setText(R.string.play_queue_empty_title);
        binding.subtitle.setText(R.string.play_queue_empty_subtitle);

        binding.subtitle.setVisibility(View.VISIBLE);
        setCoverDefault();
    }

    /**
     * Updates the subtitle content
     *
     * @param subtitle the new subtitle
     */
    private void updateSubTitle(String subtitle) {
        // Blank or null hides the subtitle but leaves its old text in place, so a later non-blank
        // value that differs replaces it.
        boolean hasSubtitle = StringUtils.isNotBlank(subtitle);

        // If there is a subtitle we assign it to the subtitle view, but first we check if the
        // value has changed to avoid re-rendering UI if there is no change:
        if (hasSubtitle && (binding.subtitle.getText() == null || !binding.subtitle.getText().toString().equals(subtitle))) {
            binding.subtitle.setText(subtitle);
        }

        binding.subtitle.setVisibility(hasSubtitle ? View.VISIBLE : View.GONE);
    }

    private void refreshPlayingState(Player player) {
        if (player.getCurrentSong() != null) {
            Song song = player.getCurrentSong();

            String title = String.format("%s%s",
                    song.getName(),
                    StringUtils.isNotBlank(song.get("work")) ? " \u2022 " + song.get("work") : "");

            // We will only update the text fields if their content has changed
            if (binding.title.getText() == null || !binding.title.getText().toString().equals(title)) {
                binding.title.setText(title);
            }

            // Artist and album are joined by StringUtils; if the result is blank, updateSubTitle
            // hides the subtitle.
            String subtitle = StringUtils.combineWithDelimiter(song.getArtist(), song.getAlbumName());
            updateSubTitle(subtitle);

            // setCurrentArtwork falls back to the default cover when the song's image URL is
            // blank.
            setCurrentArtwork(song.getImageURL(), player.getNoCoverBackground());
        } else {
            // With no current song the title is cleared, the subtitle hidden and the cover reset.
            binding.title.setText(null);
            updateSubTitle(null);

            setCoverDefault();
        }
    }

    private void refreshStreamingState(Player player) {
        // The current image is preferred over the player image; if both are blank,
        // setCurrentArtwork shows the default cover.
        if (StringUtils.isNotBlank(player.getCurrentImage())) {
            setCurrentArtwork(player.getCurrentImage(), player.getNoCoverBackground());
        } else {
            setCurrentArtwork(player.getImage(), player.getNoCoverBackground());
        }

        // The first non-blank of title1, title2 and title3 becomes the title and the later ones
        // fill the subtitle. Example: title1 blank, title2 "Station", title3 "Show" gives title
        // "Station" and subtitle "Show". If all three are blank, title and subtitle keep their
        // previous text.
        if (StringUtils.isNotBlank(player.getTitle1())) {
            binding.title.setText(player.getTitle1());
            if (StringUtils.isNotBlank(player.getTitle2()) && StringUtils.isNotBlank(player.getTitle3())) {
                String subtitle = StringUtils.combineWithDelimiter(player.getTitle2(), player.getTitle3());
                updateSubTitle(subtitle);
            } else if (StringUtils.isNotBlank(player.getTitle2())) {
                updateSubTitle(player.getTitle2());
            } else {
                updateSubTitle(player.getTitle3());
            }
        } else if (StringUtils.isNotBlank(player.getTitle2())) {
            binding.title.setText(player.getTitle2());
            updateSubTitle(player.getTitle3());
        } else if (StringUtils.isNotBlank(player.getTitle3())) {
            binding.title.setText(player.getTitle3());
            updateSubTitle(null);
        }
    }

    private void refreshProgressState(Player player) {
        // The position is cast to int to match the int max set from the cursor length in
        // refreshGenericState.
        long position = player.getSongCursor().getPosition();
        binding.progressBar.setProgress((int) position);
    }

    private void refreshGenericState(Player player) {
        // A length above zero shows the bar with that max and the current position. The player is
        // also handed to UpdateTask, and a first tick is posted one second later only while
        // playing or streaming. Zero or a negative length hides the bar and posts nothing.
        int length = (int) player.getSongCursor().getLength();
        if (length > 0) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setMax(length);

            refreshProgressState(player);

            updateTask.setPlayer(player);
            if (player.isPlayingOrStreaming()) {
                handler.postDelayed(updateTask, 1000);
            }
        } else {
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the default cover for the player
     */
    private void setCoverDefault() {
        // Also clears the blurred background so artwork from an earlier song does not stay behind
        // it.
        binding.currentArtwork.setImageDrawable(ContextCompat.getDrawable(binding.currentArtwork.getContext(), R.drawable.album_cover_default));
        binding.imageBackground.setVisibility(View.GONE);
        binding.imageBackground.setImageDrawable(null);
    }

    /**
     * Sets the current artwork for the player based on the supplied URL. Additionally this method
     * will load the image into a secondary image view for blurring.
     *
     * @param url the album artwork URL
     * @param noCoverBackground whether the blurred background should be hidden
     */
    private void setCurrentArtwork(String url, boolean noCoverBackground) {
        if (StringUtils.isBlank(url)) {
            setCoverDefault();
        } else {
            // Picks the small placeholder only when the artwork view has a positive fixed width no
            // larger than the breakpoint dimension. Example: width 48 px and breakpoint 64 px give
            // the small one. MATCH_PARENT and WRAP_CONTENT widths are negative constants, so they
            // get the regular placeholder.
            ArtworkUtil.loadArtwork(url,
                    binding.currentArtwork.getLayoutParams().width > 0 &&
                    binding.currentArtwork.getLayoutParams().width <= getResources().getDimensionPixelSize(R.dimen.small_default_artwork_breakpoint) ?
                    R.drawable.album_cover_bluesound_small : R.drawable.album_cover_bluesound,
                    binding.currentArtwork);

            // When noCoverBackground is set, the blurred background is hidden and its drawable
            // cleared; otherwise the same URL is loaded blurred behind the artwork.
            if (noCoverBackground) {
                binding.imageBackground.setVisibility(View.GONE);
                binding.imageBackground.setImageDrawable(null);
            } else {
                binding.imageBackground.setVisibility(View.VISIBLE);
                ArtworkUtil.loadArtworkBlur(url, binding.imageBackground);
            }
        }
    }

    /**
     * Holds its own status subscription, apart from the fragment's disposables, and toggles play
     * or pause from the last player it saw; clicks before the first emission are ignored.
     */
    private static class PlayPauseButtonController {
        private final ImageView playPauseButton;
        private final View spinner;
        private Player player;
        private Disposable playerServiceSubscription;

        PlayPauseButtonController(ImageView playPauseButton, View spinner) {
            this.playPauseButton = playPauseButton;
            this.spinner = spinner;

            playPauseButton.setOnClickListener(v -> {
                if (player != null) {
                    HapticFeedbackHelper.confirm(v);
                    if (player.isPlayingOrStreaming()) {
                        PlayerManager.getInstance().pause();
                    } else {
                        PlayerManager.getInstance().play();
                    }
                }
            });
        }

        private void refresh(Player player) {
            this.player = player;

            // Image level 0 while playing or streaming and 1 otherwise, paired with the pause or
            // play content description; the spinner shows only while connecting.
            playPauseButton.setImageLevel(player.isPlayingOrStreaming() ? 0 : 1);
            playPauseButton.setContentDescription(player.isPlayingOrStreaming() ?
                    playPauseButton.getContext().getString(R.string.desc_pause_track) :
                    playPauseButton.getContext().getString(R.string.desc_play_track));
            spinner.setVisibility(player.isConnecting() ? View.VISIBLE : View.GONE);
        }

        public void start() {
            // Each call replaces the stored subscription, and stop() disposes whichever was stored
            // last.
            playerServiceSubscription = NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status())
                    .subscribe(this::refresh, e -> Timber.w(e, "Error getting player status"));
        }

        public void stop() {
            // The null check covers stop() running before start(), as when onStart skipped its
            // body for lack of a context.
            if (playerServiceSubscription != null) {
                playerServiceSubscription.dispose();
            }
        }
    }

    /**
     * Periodically refreshes the progress bar while the player is playing or streaming.
     */
    private class UpdateTask implements Runnable {
        /**
         * The Player last given by refreshGenericState; each new status emission replaces it.
         */
        private Player player;

        public void setPlayer(Player player) {
            this.player = player;
        }

        @Override
        public void run() {
            // Reschedules itself every second only while the held player has a positive length and
            // is playing or streaming; once either fails the chain ends until a later status posts
            // a new tick.
            if (player != null && player.getSongCursor().getLength() > 0 && player.isPlayingOrStreaming()) {
                refreshProgressState(player);
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Always returns the forwarding default, never the activity itself, so callers need not check
     * whether the activity implements Contract.
     */
    public Contract getContract() {
        return optionalContract;
    }

    /**
     * Implemented by a host activity that wants artwork clicks and play queue toggles from this
     * fragment.
     */
    public interface Contract {
        public void onNowPlayingArtworkClicked();
        public void onPlayQueueToggleClicked();
    }
}
