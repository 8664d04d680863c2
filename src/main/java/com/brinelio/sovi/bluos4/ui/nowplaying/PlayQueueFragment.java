/*
 * Shows the player's play queue as a reorderable list and keeps it in step with the player by
 * pairing the latest player status with the latest queue from PlayerManager and redrawing through
 * refreshDisplay. Subscriptions and the playing-song delegate are started in onStart and released
 * in onStop, so views must already exist from onViewCreated before onStart runs. Edit mode turns
 * on dragging in DragListView, and a drop is sent to the player as a move request that is reversed
 * locally if it fails. A drawer variant, set by layout attribute, argument or saved state, adds a
 * title, divider and blurred artwork background.
 */
package com.brinelio.sovi.bluos4.ui.nowplaying;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.brinelio.sovi.EditableFragment;
import com.brinelio.sovi.adapters.CurrentPlaylistAdapter;
import com.brinelio.sovi.adapters.StatusUpdateListener;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.menu.ContextMenuControllerContract;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.PlayingSongUpdateDelegate;
import com.brinelio.sovi.fragments.dialogs.ClearAutofillDialogFragment;
import com.brinelio.sovi.fragments.dialogs.ErrorDialogFragment;
import com.brinelio.sovi.helper.ArtworkUtil;
import com.brinelio.sovi.helper.HapticFeedbackHelper;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.SnackbarStyleUtilKt;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.CurrentPlaylist;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.player.Element;
import com.brinelio.sovi.model.player.Player;
import com.brinelio.sovi.view.DragListView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The adapter calls back through its Contract for overflow menus, current-track checks and status
 * listeners, and the delegate calls notifyTrackChanged when the playing song changes.
 */
public class PlayQueueFragment extends Fragment implements CurrentPlaylistAdapter.Contract, EditableFragment, PlayingSongUpdateDelegate.PlayingSongUpdateListener {

    /**
     * Built once in onCreate from the XML below and appended to every locally built context menu,
     * so the user can always remove a queue item.
     */
    @Nullable
    private MenuEntry deleteFromQueueMenuEntry;

    @Nullable
    private DragListView currentPlaylist;
    @Nullable
    private View currentPlaylistContainer;
    /**
     * Created lazily by refreshDisplay on the first playlist emission, and set back to null in
     * onViewCreated so a recreated view gets a fresh adapter bound to the new list view.
     */
    @Nullable
    private CurrentPlaylistAdapter currentPlaylistAdapter;

    /**
     * Flips between the normal button row and the edit-mode row; showNext enters edit mode and
     * showPrevious leaves it.
     */
    @Nullable
    private ViewSwitcher buttons;
    @Nullable
    private ImageView shuffleButton;
    @Nullable
    private ImageView repeatButton;
    @Nullable
    private View clearButton;
    @Nullable
    private View saveButton;
    @Nullable
    private View editButton;
    /**
     * Created in onCreate and started and stopped together with the subscriptions in onStart and
     * onStop.
     */
    @Nullable
    private PlayingSongUpdateDelegate playingSongUpdateDelegate;

    @Nullable
    private Button browseMusicButton;
    @Nullable
    private Button restartPlayQueueButton;
    @Nullable
    private ImageView imageBackground;

    @Nullable
    private NowPlayingViewModel nowPlayingViewModel;

    /**
     * Current edit state; setEditMode changes it only when it actually differs, so the switcher
     * flips exactly once per transition.
     */
    private boolean editMode;
    /**
     * Latest status from the combined stream; stays null until the first emission, which is why
     * the button handlers and the selection runnable return early on null.
     */
    @Nullable
    private Player player;

    /**
     * True when shown inside a drawer; may be set from the layout attribute in onInflate, from
     * arguments, or from saved state in onViewCreated.
     */
    private boolean drawerMode = false;
    /**
     * Runs selectCurrentSong on the main thread; onStop clears all of its callbacks so no
     * selection runs after the fragment stops.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Menu entry definition whose request hits /Delete with the song's queue index sent as the id
     * parameter.
     */
    private static final String DELETE_FROM_PLAY_QUEUE = "<menuEntry>\n" +
            "<request url=\"/Delete\" type=\"delete\">\n" +
            "<requestItemParameter name=\"id\" source=\"index\"/>\n" +
            "</request>\n" +
            "</menuEntry>";

    /**
     * Tapping a row starts playback at that song's queue index; the -1L second argument is passed
     * through to PlayerManager.play unchanged.
     */
    private final AdapterView.OnItemClickListener playlistItemListener = (adapterView, v, position, id) -> {
        final CurrentPlaylistAdapter adapter = (CurrentPlaylistAdapter) adapterView.getAdapter();
        // Taps are ignored in edit mode so rows can be dragged without starting playback.
        if (adapter == null || !adapter.notInEditMode()) {
            return;
        }
        final Song song = adapter.getItem(position);
        if (song != null) {
            HapticFeedbackHelper.confirm(v);
            PlayerManager.getInstance().play(song.getIndex(), -1L);
        }
    };

    /**
     * Holds every Rx subscription this fragment makes; clear() in onStop disposes them while
     * leaving the container usable for the next onStart.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Called repeatedly while a row is dragged; it moves the item inside the adapter only, so the
     * list redraws live without contacting the player yet.
     */
    private final DragListView.DragListener onDrag = new DragListView.DragListener() {
        @Override
        public void drag(int from, int to) {
            Timber.i("Moving song from %d to %d", from, to);
            final CurrentPlaylistAdapter adapter = currentPlaylistAdapter;
            // The adapter is assumed to exist here, since dragging is only possible once a
            // playlist has populated the list.
            adapter.move(from, to);
            adapter.setDragPos(to);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Called once when the drag ends; the adapter already shows the new order, so this step only
     * commits it to the player.
     */
    private final DragListView.DropListener onDrop = new DragListView.DropListener() {
        @Override
        public void drop(final int from, final int to) {
            Timber.i("Doing actual move of song from position %d to position %d", from, to);
            final CurrentPlaylistAdapter adapter = currentPlaylistAdapter;
            // -1 clears the drag highlight set by the drag listener.
            adapter.setDragPos(-1);
            adapter.playlistChanged();
            // The move is optimistic: the list keeps the new order at once and only the error path
            // touches it again.
            subscriptions.add(PlayerManager.getInstance().move(from, to).subscribe(() -> {

            }, throwable -> {
                Timber.w(throwable, "Could not move track");
                // return the track to where it was
                adapter.move(to, from);
                adapter.notifyDataSetChanged();
            }));
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * The delegate and the delete entry are built here rather than in onCreateView so they survive
     * view recreation; getString needs the fragment attached, which holds in onCreate.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playingSongUpdateDelegate = new PlayingSongUpdateDelegate(this);
        deleteFromQueueMenuEntry = new MenuEntry(Element.fromXml(DELETE_FROM_PLAY_QUEUE));
        deleteFromQueueMenuEntry.setDisplayName(this.getString(R.string.menu_delete_from_playlist));
    }

    /**
     * Reads the drawer flag when the fragment is declared in XML; index 0 is the first attribute
     * of the PlayQueueFragment styleable, defaulting to false.
     */
    @Override
    public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs, @Nullable Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        @SuppressLint("ResourceType") final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayQueueFragment);
        this.drawerMode = a.getBoolean(0, false);
        a.recycle();
    }

    /**
     * Listeners are attached here rather than in onViewCreated, and the streams restart here
     * because onStop cleared them.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        final DragListView listView = currentPlaylist;
        listView.setOnItemClickListener(playlistItemListener);
        // Returns false so the list still handles every touch itself; on release or cancel the
        // adapter is asked to load any rows now visible that have no data yet.
        listView.setOnTouchListener((view, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                final CurrentPlaylistAdapter adapter = currentPlaylistAdapter;
                if (adapter != null) {
                    adapter.requestDataIfNeeded((AbsListView) view);
                }
            }
            return false;
        });
        // Schedules a scroll to the playing song one second later, once data has had a chance to
        // arrive.
        setSelectionToCurrentSongWithDelay();
        listenForPlaylistUpdates();
        playingSongUpdateDelegate.onStart();
    }

    /**
     * combineLatest emits nothing until both the status and the playlist have emitted once, then
     * emits a pair each time either changes, always pairing it with the other's latest value.
     */
    private void listenForPlaylistUpdates() {
        if (getContext() == null) {
            return;
        }

        final Observable<Player> statusObservable = PlayerManager.getInstance().status();
        final Observable<CurrentPlaylist> playlistObservable = PlayerManager.getInstance().playlist();
        // Each source is wrapped separately so a network failure on one is retried when the
        // network returns without tearing down the other.
        final Observable<Pair<Player, CurrentPlaylist>> combined = Observable.combineLatest(
                NetworkHelper.getInstance().retryWhenNetworkAvailable(statusObservable),
                NetworkHelper.getInstance().retryWhenNetworkAvailable(playlistObservable),
                Pair::new);
        subscriptions.add(combined.subscribe(pair -> {
            this.player = pair.first;
            refreshDisplay(pair.first, pair.second);
        }, throwable -> {
            // An authentication error also opens the login dialog; every error is logged, and the
            // subscription ends after it until the next onStart.
            if (AuthenticationHelper.isAuthError(throwable)) {
                //Show Authentication dialog
                AuthenticationHelper.showAuthDialog(getParentFragmentManager());
            }
            Timber.w(throwable, "Error listening for player and playlist");
        }));
    }

    /**
     * Stops both update paths: the combined status and playlist stream and the playing-song
     * delegate.
     */
    private void disconnectPlayerService() {
        subscriptions.clear();
        playingSongUpdateDelegate.onStop();
    }

    /**
     * Edit mode is left before the subscriptions are cleared, so the list and button row are back
     * in normal mode when the fragment restarts.
     */
    @Override
    public void onStop() {
        super.onStop();
        setEditMode(false);
        handler.removeCallbacksAndMessages(null);
        disconnectPlayerService();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Used as the anchor view for snackbars.
        currentPlaylistContainer = view.findViewById(R.id.current_playlist_container);

        currentPlaylist = view.findViewById(R.id.now_playing_list);
        // Dropped so refreshDisplay builds a new adapter for this new list view instead of reusing
        // one bound to the destroyed view.
        currentPlaylistAdapter = null;
        final DragListView listView = currentPlaylist;
        listView.setDragMode(editMode);
        listView.setDropListener(onDrop);
        listView.setDragListener(onDrag);

        // The action buttons are looked up inside the switcher, and each optional one is
        // null-checked because a layout may leave it out.
        buttons = view.findViewById(R.id.current_playlist_buttons);
        saveButton = buttons.findViewById(R.id.save);
        // Save, clear and edit start disabled; refreshDisplay enables them once the queue has at
        // least one item.
        if (saveButton != null) {
            saveButton.setEnabled(false);
            saveButton.setOnClickListener(v -> showPlaylistSaveDialog());
        }
        clearButton = buttons.findViewById(R.id.clear);
        if (clearButton != null) {
            clearButton.setEnabled(false);
            clearButton.setOnClickListener(v -> showClearPlayQueueConfirmationDialog());
        }
        editButton = buttons.findViewById(R.id.edit);
        if (editButton != null) {
            editButton.setEnabled(false);
            editButton.setOnClickListener(v -> setEditMode(true));
        }
        shuffleButton = buttons.findViewById(R.id.shuffle);
        if (shuffleButton != null) {
            // Sends the opposite of the last reported shuffle state; the icon only changes when
            // the player reports the new status back.
            shuffleButton.setOnClickListener(v -> {
                if (null == player) {
                    return;
                }
                PlayerManager.getInstance().shuffle(!player.isShuffle());
            });
        }
        repeatButton = buttons.findViewById(R.id.repeat);
        repeatButton.setImageLevel(2);
        if (repeatButton != null) {
            repeatButton.setOnClickListener(v -> {
                if (null == player) {
                    return;
                }
                int newRepeat = player.getRepeat() + 2;
                PlayerManager.getInstance().repeat(newRepeat);
            });
        }
        restartPlayQueueButton = view.findViewById(R.id.replay_play_queue_button);
        // Restart and browse buttons are shown only when the player reports the queue has ended;
        // see refreshDisplay.
        restartPlayQueueButton.setOnClickListener(v -> {
            if (null == player) {
                return;
            }

            PlayerManager.getInstance().restartPlayQueue();
        });

        browseMusicButton = view.findViewById(R.id.browse_music_button);
        // The hosting activity is cast to Contract, so it must implement that interface for this
        // button to work.
        browseMusicButton.setOnClickListener(v -> {
            final Contract contract = (Contract) PlayQueueFragment.this.getActivity();
            if (contract != null) {
                contract.onBrowseMusicClicked();
            }
        });

        // Closes edit mode from the edit-mode side of the switcher.
        final View actionModeCloseButton = buttons.findViewById(R.id.action_mode_close_button);
        if (actionModeCloseButton != null) {
            actionModeCloseButton.setOnClickListener(v -> setEditMode(false));
        }

        imageBackground = view.findViewById(R.id.image_background);
        nowPlayingViewModel = new ViewModelProvider(requireActivity()).get(NowPlayingViewModel.class);

        // Saved state wins over everything; otherwise arguments are used only when the layout
        // attribute has not already turned drawer mode on.
        if (savedInstanceState != null) {
            this.drawerMode = savedInstanceState.getBoolean("drawerMode");
        } else if (!this.drawerMode && getArguments() != null && getArguments().containsKey("drawerMode")) {
            this.drawerMode = getArguments().getBoolean("drawerMode");
        }

        // Only the drawer variant observes the background artwork URL, using the view lifecycle so
        // the observer goes away with the view.
        if (this.drawerMode) {
            view.findViewById(R.id.divider).setVisibility(View.VISIBLE);

            View title = view.findViewById(R.id.title);
            title.setVisibility(View.VISIBLE);

            nowPlayingViewModel.getBackgroundImageURL().observe(getViewLifecycleOwner(), this::setImageBackground);

        } else {
            // Outside drawer mode the background image view is hidden and never loaded.
            imageBackground.setVisibility(View.GONE);

        }
    }

    /**
     * Keeps drawer mode across recreation, since arguments and the layout attribute may not be
     * present again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("drawerMode", this.drawerMode);
    }

    /**
     * An empty URL clears the image; refreshDisplay sends an empty string when the player has no
     * cover or asks for no cover background.
     */
    private void setImageBackground(@NonNull String url) {
        if (url.isEmpty()) {
            imageBackground.setImageDrawable(null);
        } else {
            ArtworkUtil.loadArtworkBlur(url, imageBackground);
        }
    }

    /**
     * On success a snackbar confirms; on failure the error is shown in a dialog and the queue
     * display waits for the next player update.
     */
    private void clearPlayQueue() {
        subscriptions.add(PlayerManager.getInstance().clearCurrentPlaylist()
                .subscribe(() ->
                        showSnackbar(getString(R.string.msg_playlist_cleared)), throwable -> {
                    ErrorDialogFragment.showError(getParentFragmentManager(), throwable);
                }));
    }

    /**
     * Prefills the dialog with the current queue's name when it has one; the adapter must already
     * exist, which holds because save is enabled only after refreshDisplay created it.
     */
    private void showPlaylistSaveDialog() {
        View contentView = View.inflate(getContext(), R.layout.fragment_simple_edittext_dialog, null);
        final EditText editText = contentView.findViewById(R.id.edittext_dialog_value);

        final String currentName = currentPlaylistAdapter.getPlaylist().getName();
        if (StringUtils.isNotBlank(currentName)) {
            editText.setText(currentName);
        }
        editText.setHint(R.string.save_playlist_hint);

        // One handler serves both buttons; only the positive button saves, and both dismiss the
        // dialog.
        final DialogInterface.OnClickListener handler = (dialog, which) -> {
            if (DialogInterface.BUTTON_POSITIVE == which) {
                final String playlistName = editText.getText().toString().trim();
                // A name that is blank after trimming is ignored and the dialog simply closes.
                if (StringUtils.isNotBlank(playlistName)) {
                    subscriptions.add(PlayerManager.getInstance().saveCurrentPlaylist(playlistName).toObservable().subscribeWith(new DisposableObserver() {
                        @Override
                        public void onNext(Object value) {

                        }

                        @Override
                        public void onError(Throwable t) {
                            ErrorDialogFragment.showError(getParentFragmentManager(), t);
                        }

                        @Override
                        public void onComplete() {
                            showSnackbar(getString(R.string.msg_playlist_saved, playlistName));
                        }
                    }));
                }
            }
            dialog.dismiss();
        };
        // No dialog is shown when the fragment is detached and has no context.
        Context context = getContext();
        if (context != null) {
            new AlertDialog.Builder(context).setTitle(R.string.save_playlist_title)
                    .setView(contentView)
                    .setPositiveButton(R.string.dialog_save, handler)
                    .setNegativeButton(R.string.dialog_cancel, handler).show();
        }
    }

    /**
     * Clearing is destructive, so it runs only after the user confirms with the positive button.
     */
    private void showClearPlayQueueConfirmationDialog() {
        Context context = getContext();
        if (context != null) {
            new AlertDialog.Builder(context).setTitle(R.string.clear_play_queue_confirmation_dialog_title)
                    .setMessage(R.string.clear_play_queue_confirmation_dialog_message)
                    .setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                        clearPlayQueue();
                        dialog.dismiss();
                    }).setNegativeButton(R.string.dialog_no, null).show();
        }
    }

    /**
     * Only inflates the layout; all view lookups and wiring happen in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_current_playlist, container, false);
    }

    /**
     * Brings the adapter, artwork, shuffle and repeat icons, button states and the end-of-queue
     * buttons in line with one status and playlist pair; updated tracks whether the list needs a
     * redraw.
     */
    private void refreshDisplay(Player player, CurrentPlaylist playlist) {
        boolean updated = false;
        CurrentPlaylistAdapter adapter = currentPlaylistAdapter;

        // A null playlist with an existing adapter empties the list instead of removing the
        // adapter.
        if (playlist != null) {
            // First emission: builds the adapter, attaches it, and makes it the scroll listener so
            // it can load rows as the user scrolls.
            if (adapter == null) {
                adapter = new CurrentPlaylistAdapter(getActivity(), this, R.layout.bluos4_play_queue_song_row, playlist);
                currentPlaylistAdapter = adapter;
                currentPlaylist.setAdapter(adapter);
                setSelectionToCurrentSong();
                currentPlaylist.setOnScrollListener(adapter);
                if (editMode) {
                    adapter.setEditMode(true);
                }
                adapter.setAutoFillIndex(player.getAutofillIndex());
                // While the player reports a stream URL no queue row is marked playing, so -1 is
                // used; otherwise the player's current song index.
                adapter.setCurrentPlayingIndex(player.getStreamURL() == null
                        ? player.getCurrentSongIndex()
                        : -1);
                updated = true;
            } else if (!adapter.getPlaylist().equals(playlist)) {
                adapter.setPlaylist(playlist);
                adapter.setAutoFillIndex(player.getAutofillIndex());
                adapter.setCurrentPlayingIndex(player.getStreamURL() == null
                        ? player.getCurrentSongIndex()
                        : -1);
                // Needed because the new playlist may not yet have data for the rows already on
                // screen.
                adapter.requestDataIfNeeded(currentPlaylist);
                setSelectionToCurrentSongWithDelay();
                updated = true;
            }

            // These checks run on every emission so status-only changes, such as a new autofill
            // position or next track, still redraw the list.
            if (adapter.getAutoFillIndex() != player.getAutofillIndex()) {
                adapter.setAutoFillIndex(player.getAutofillIndex());
                updated = true;
            }

            // For example, if the player moves from song 3 to song 4, the adapter still holds 3,
            // so it is updated and the list redrawn.
            if (adapter.getCurrentPlayingIndex() != player.getCurrentSongIndex()) {
                adapter.setCurrentPlayingIndex(player.getStreamURL() == null
                        ? player.getCurrentSongIndex()
                        : -1);
                updated = true;
            }

        } else if (adapter != null) {
            // Reset playlist and current playing index
            adapter.setPlaylist(new CurrentPlaylist());
            adapter.setAutoFillIndex(-1);
            adapter.setCurrentPlayingIndex(player.getStreamURL() == null
                    ? player.getCurrentSongIndex()
                    : -1);
            updated = true;
        }

        // The background URL goes through the shared view model, which drives setImageBackground
        // in drawer mode.
        if (adapter != null && updated) {
            adapter.notifyDataSetChanged();
            if (player.getNoCoverBackground() || player.getImage() == null) {
                nowPlayingViewModel.setBackgroundImageURL("");
            } else {
                nowPlayingViewModel.setBackgroundImageURL(player.getImage());
            }
        }

        // Image level 1 shows shuffle on and 0 off, and the content description matches for
        // accessibility.
        if (shuffleButton != null) {
            shuffleButton.setImageLevel(player.isShuffle() ? 1 : 0);
            shuffleButton.setContentDescription(getString(player.isShuffle() ? R.string.desc_shuffle_on : R.string.desc_shuffle_off));
        }

        // The repeat value is used directly as the drawable level, and 0, 1 and 2 map to repeat
        // all, repeat track and repeat off descriptions.
        if (repeatButton != null) {
            repeatButton.setImageLevel(player.getRepeat());
            switch (player.getRepeat()) {
                case 0:
                    repeatButton.setContentDescription(getString(R.string.desc_repeat_all));
                    break;
                case 1:
                    repeatButton.setContentDescription(getString(R.string.desc_repeat_track));
                    break;
                case 2:
                    repeatButton.setContentDescription(getString(R.string.desc_repeat_off));
                    break;
            }
        }

        // Save, clear and edit need at least one queued item, so all three are disabled when there
        // is no adapter or it is empty.
        boolean enabled = adapter != null && !adapter.isEmpty();
        if (saveButton != null) {
            saveButton.setEnabled(enabled);
        }
        if (clearButton != null) {
            clearButton.setEnabled(enabled);
        }
        if (editButton != null) {
            editButton.setEnabled(enabled);
        }

        // When the queue has ended, browse is always offered; restart is added, and browse drops
        // to the secondary colour, only if songs remain to replay.
        if (player.getPlayQueueEnded()) {
            browseMusicButton.setVisibility(View.VISIBLE);
            if (adapter != null && adapter.getCount() > 0) {
                browseMusicButton.setBackgroundColor(ContextCompat.getColor(browseMusicButton.getContext(), R.color.button_color_secondary));
                restartPlayQueueButton.setVisibility(View.VISIBLE);
            } else {
                browseMusicButton.setBackgroundColor(ContextCompat.getColor(browseMusicButton.getContext(), R.color.button_color_primary));
                restartPlayQueueButton.setVisibility(View.GONE);
            }
        } else {
            browseMusicButton.setVisibility(View.GONE);
            restartPlayQueueButton.setVisibility(View.GONE);
        }

        // An idle player has no playing row, so the adapter's playing marker is cleared even if
        // the status still carries an index.
        if (player.getState() == Player.STATE_IDLE) {
            currentPlaylistAdapter.resetCurrentPlayingIndex();
        }
    }

    /**
     * Posts without delay; used once when the adapter is first attached.
     */
    private void setSelectionToCurrentSong() {
        handler.post(selectCurrentSong);
    }

    /**
     * Skipped in edit mode so the list does not jump while the user reorders rows.
     */
    private void setSelectionToCurrentSongWithDelay() {
        if (!editMode) {
            // Wait a second before setting the selection
            handler.removeCallbacks(selectCurrentSong);
            handler.postDelayed(selectCurrentSong, 1000);
        }
    }

    /**
     * Scrolls the list to the playing song, using the song's queue index as the list position.
     */
    private final Runnable selectCurrentSong = new Runnable() {
        @Override
        public void run() {
            if (player != null && currentPlaylist != null) {
                final Song song = player.getCurrentSong();
                if (song != null) {
                    int index = song.getIndex();
                    // Negative indexes are skipped, so no scroll happens when the player reports
                    // no valid position.
                    if (index >= 0) {
                        currentPlaylist.setSelection(index);
                    }
                }
            }
        }
    };

    /**
     * Also called by the host through EditableFragment and from onStop; the early return keeps the
     * switcher from flipping twice for one state.
     */
    @Override
    public void setEditMode(final boolean edit) {
        // Only change edit mode if there is actually a change.
        if (edit == editMode) {
            return;
        }
        editMode = edit;
        // resumeEditMode flips the switcher forward when entering, so only the leaving case is
        // handled below.
        resumeEditMode();

        // When we leave edit mode, flip flipper back to what it was before the edit mode button was tapped
        if (!edit) {
            buttons.showPrevious();
        }

        // Editing hides the browse and restart buttons; leaving edit mode shows them again by the
        // same rules refreshDisplay uses.
        if (currentPlaylistAdapter != null) {
            if (player != null && player.getPlayQueueEnded() && !edit) {
                browseMusicButton.setVisibility(View.VISIBLE);
                if (currentPlaylistAdapter.getCount() > 0) {
                    browseMusicButton.setBackgroundColor(ContextCompat.getColor(browseMusicButton.getContext(), R.color.button_color_secondary));
                    restartPlayQueueButton.setVisibility(View.VISIBLE);
                } else {
                    browseMusicButton.setBackgroundColor(ContextCompat.getColor(browseMusicButton.getContext(), R.color.button_color_primary));
                    restartPlayQueueButton.setVisibility(View.GONE);
                }
            } else {
                browseMusicButton.setVisibility(View.GONE);
                restartPlayQueueButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the current editMode to the list's drag mode and to the adapter, then redraws; it
     * does not itself leave edit mode on the switcher.
     */
    private void resumeEditMode() {
        final DragListView listView = currentPlaylist;
        if (listView != null) {
            listView.setDragMode(editMode);
        }

        final CurrentPlaylistAdapter adapter = currentPlaylistAdapter;
        if (adapter != null) {
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
        }

        if (editMode) {
            buttons.showNext();
        }

    }

    /**
     * Lets the adapter reach the list view, for example to find which rows are visible.
     */
    @Override
    public DragListView getListView() {
        return currentPlaylist;
    }

    /**
     * Anchored to the list container and given the app's shared snackbar style.
     */
    private void showSnackbar(final String message) {
        SnackbarStyleUtilKt.unifyStyle(Snackbar.make(currentPlaylistContainer, message, Snackbar.LENGTH_LONG)).show();
    }

    /**
     * Uses the player's own queue-item menu when it defines one; otherwise builds a menu locally
     * from the song's service entries.
     */
    @Override
    public void playQueueSongOverflowMenuTapped(final Song song) {
        final String metadata = PlayerManager.getInstance().getSelectedMaster().getUiConfigurationUriForId("queueItemContextMenu");
        // No configured URI means the local menu path: service entries for the queue-song context,
        // minus search requests, with the delete entry appended last.
        if (metadata == null) {
            // The activity receives the entries only if it implements
            // ContextMenuControllerContract.
            subscriptions.add(Menu.contextMenuEntries(song.getService(), MenuContext.PLAYQUEUE, MenuContext.SONG).filter(entry -> !entry.isSearchRequest())
                    .concatWith(Observable.just(deleteFromQueueMenuEntry))
                    .toList()
                    .subscribe(entries -> {
                        if (PlayQueueFragment.this.getActivity() instanceof ContextMenuControllerContract) {
                            ((ContextMenuControllerContract) getActivity())
                                    .onContextMenuClicked(song, entries);
                        }
                    }, throwable -> {
                        // If the entries cannot be fetched the user still gets a menu holding just
                        // the delete entry.
                        Timber.w("Error getting menu entries");
                        if (PlayQueueFragment.this.getActivity() instanceof ContextMenuControllerContract) {
                            List<MenuEntry> entries = new ArrayList<>(1);
                            entries.add(deleteFromQueueMenuEntry);
                            ((ContextMenuControllerContract)getActivity())
                                .onContextMenuClicked(song, entries);
                        }
                    }));
            return;
        }

        // With a configured URI, the URI and the song's queue index as text go to the hosting
        // activity, which must implement Contract.
        final Contract contract = (Contract) PlayQueueFragment.this.getActivity();
        if (contract != null) {
            contract.onPlayQueueContextMenuClicked(metadata, String.valueOf(song.getIndex()));
        }
    }

    /**
     * A row counts as the current track only while the player is not idle; the status must already
     * have arrived, since player is read here.
     */
    @Override
    public boolean isCurrentTrack(int position) {
        return playingSongUpdateDelegate.isCurrentTrack(position) && player.getState() != Player.STATE_IDLE;
    }

    @Override
    public void setStatusUpdateListener(@NonNull StatusUpdateListener listener, int position) {
        playingSongUpdateDelegate.setStatusUpdateListener(listener, position);
    }

    /**
     * The dialog is shown under the tag "dialog" in the parent fragment manager.
     */
    @Override
    public void onClearAutoFill() {
        final ClearAutofillDialogFragment dialog = new ClearAutofillDialogFragment();
        dialog.show(getParentFragmentManager(), "dialog");
    }

    /**
     * Called by the delegate when the playing song changes so rows redraw their playing state.
     */
    @Override
    public void notifyTrackChanged() {
        if (currentPlaylistAdapter != null) {
            currentPlaylistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the hosting activity; this fragment casts getActivity() to it for the browse
     * button and for configured queue-item menus.
     */
    public interface Contract {

        void onPlayQueueContextMenuClicked(String metadata, String songIndex);

        void onBrowseMusicClicked();

    }

}
