/*
 * Shows the active player's play queue in a draggable list and keeps it in step with the player by
 * combining the latest status and playlist streams and feeding each pair to refreshDisplay.
 * onViewCreated must run before onStart, because it binds the list and buttons that the
 * subscription and refreshDisplay use. onStart subscribes and onStop clears the subscriptions,
 * pending handler work and edit mode. The player field holds the latest status and is read by
 * click handlers and the delayed current-song selection. setEditMode flips the button switcher and
 * enables dragging: drags reorder the adapter locally, and a drop sends the move to the player and
 * reverts the row if that fails.
 */
package com.brinelio.sovi.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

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
import com.brinelio.sovi.fragments.dialogs.ClearAutofillDialogFragment;
import com.brinelio.sovi.fragments.dialogs.ErrorDialogFragment;
import com.brinelio.sovi.helper.ArtworkUtil;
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
 * Presents a view of the current player's playlist.
 */
public class CurrentPlaylistFragment extends Fragment implements CurrentPlaylistAdapter.Contract, EditableFragment,
        PlayingSongUpdateDelegate.PlayingSongUpdateListener {
    /**
     * Main-thread handler shared by the current-song selection and the options-menu invalidation;
     * onStop removes everything pending on it, so none of that work runs after the fragment stops.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Latest player status from the combined stream; null until the first emission, which is why
     * click handlers and selectCurrentSong check it first.
     */
    private Player player;

    /**
     * Created on the first non-null playlist in refreshDisplay, so it stays null until data
     * arrives.
     */
    private CurrentPlaylistAdapter currentPlaylistAdapter;

    private DragListView currentPlaylist;

    private View editButton;
    private View saveButton;
    private View clearButton;
    private ViewSwitcher buttons;
    private ImageView shuffleButton;
    private ImageView repeatButton;
    private View currentPlaylistContainer;
    private ImageView backgroundImage;

    /**
     * Mirrors the edit state of the list and adapter; it is changed only through setEditMode,
     * which keeps the button switcher in step.
     */
    private boolean editMode = false;


    /**
     * "Start over" button shown at the end of the play queue, click on it restarts the play queue.
     */
    private Button restartPlayQueueButton;

    /**
     * "Browse music" button shown at the end of the play queue, click on it opens music browsing.
     */
    private Button browseMusicButton;

    /**
     * A row click plays that song by the song's own queue index rather than by its list position,
     * then refreshes the options menu.
     */
    private final AdapterView.OnItemClickListener playlistItemListener = (adapterView, view, position, l) -> {
        CurrentPlaylistAdapter adapter = (CurrentPlaylistAdapter) adapterView.getAdapter();

        // No click handling in edit mode.
        if (adapter == null || !adapter.notInEditMode()) {
            return;
        }

        // A null item (a row whose data is not loaded) sends no play request, but the menu refresh
        // below still happens.
        Song song = adapter.getItem(position);
        if (song != null) {
            PlayerManager.getInstance().play(song.getIndex(), -1L);
        }
        postInvalidateOptionMenu();
    };

    /**
     * Holds every Rx subscription made here; disconnectPlayerService clears it on stop while
     * keeping the container usable for the next onStart.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Menu entry definition parsed in onCreate: a delete request to /Delete whose id parameter is
     * taken from the item's index.
     */
    private static final String DELETE_FROM_PLAY_QUEUE = "<menuEntry>\n" +
            "<request url=\"/Delete\" type=\"delete\">\n" +
            "<requestItemParameter name=\"id\" source=\"index\"/>\n" +
            "</request>\n" +
            "</menuEntry>";

    /**
     * Appended to every song's context menu, and used on its own when fetching the other entries
     * fails.
     */
    private MenuEntry deleteFromQueueMenuEntry;

    private PlayingSongUpdateDelegate playingSongUpdateDelegate;

    /**
     * The host activity must implement this, because the browse button's listener casts
     * getActivity() to it.
     */
    public interface Contract {
        void onBrowseMusicButtonClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The delegate is created here so that onStart and onStop, and the adapter callbacks, can
        // use it.
        playingSongUpdateDelegate = new PlayingSongUpdateDelegate(this);

        deleteFromQueueMenuEntry = new MenuEntry(Element.fromXml(DELETE_FROM_PLAY_QUEUE));
        deleteFromQueueMenuEntry.setDisplayName(getString(R.string.menu_delete_from_playlist));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();

        // onViewCreated has already bound currentPlaylist, so the listeners can be attached here
        // on every start.
        currentPlaylist.setOnItemClickListener(playlistItemListener);
        // When a touch ends (up or cancel) the adapter is asked to load rows it still lacks for
        // the visible range; returning false leaves scrolling and clicks to the list.
        currentPlaylist.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (currentPlaylistAdapter != null) {
                    currentPlaylistAdapter.requestDataIfNeeded((AbsListView) v);
                }
            }
            return false;
        });

        // Fires one second later; by then the first status may have set player, and if not the
        // runnable does nothing.
        setSelectionToCurrentSongWithDelay();

        listenForPlaylistUpdates();

        playingSongUpdateDelegate.onStart();
    }

    private void listenForPlaylistUpdates() {
        if (getContext() != null) {
            // combineLatest emits only once both streams have produced a value, then again
            // whenever either changes, always pairing the newest of each; each source retries when
            // the network becomes available.
            Observable<Pair<Player, CurrentPlaylist>> combined = Observable.combineLatest(
                    NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status()),
                    NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().playlist()),
                    Pair::new
            );

            subscriptions.add(combined
                    .subscribe(pair -> {
                        // The status is stored before refreshDisplay because selectCurrentSong and
                        // the button listeners read this field.
                        this.player = pair.first;
                        refreshDisplay(pair.first, pair.second);
                    }, e -> {
                        // Auth errors open the sign-in dialog; every error is logged, and the
                        // stream stays ended until the next onStart subscribes again.
                        if (AuthenticationHelper.isAuthError(e)) {
                            AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                        }
                        Timber.w(e, "Error listening for player and playlist");
                    })
            );

        }
    }

    private void disconnectPlayerService() {
        // clear() disposes the current subscriptions but, unlike dispose(), still accepts new ones
        // later.
        subscriptions.clear();
        playingSongUpdateDelegate.onStop();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Edit mode is dropped on stop, so a restarted fragment shows the normal buttons.
        setEditMode(false);

        // A null token removes every pending callback and message, including the delayed selection
        // and the menu invalidation.
        handler.removeCallbacksAndMessages(null);
        disconnectPlayerService();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Anchor view for showSnackbar.
        currentPlaylistContainer = view.findViewById(R.id.current_playlist_container); // for snackbar

        backgroundImage = view.findViewById(R.id.image_background);

        currentPlaylist = view.findViewById(R.id.now_playing_list);
        // Reapplies the edit mode kept in the field when the view is recreated.
        currentPlaylist.setDragMode(editMode);
        currentPlaylist.setDropListener(onDrop);
        currentPlaylist.setDragListener(onDrag);

        buttons = view.findViewById(R.id.current_playlist_buttons);

        saveButton = buttons.findViewById(R.id.save);
        // Save, clear and edit start disabled; refreshDisplay enables them once the queue has
        // rows.
        if (saveButton != null) {
            saveButton.setEnabled(false);
            saveButton.setOnClickListener(v -> showPlaylistSaveDialog());
        }

        clearButton = buttons.findViewById(R.id.clear);
        if (clearButton != null) {
            clearButton.setEnabled(false);
            clearButton.setOnClickListener(v -> playlistClearRequest());
        }

        editButton = buttons.findViewById(R.id.edit);
        if (editButton != null) {
            editButton.setEnabled(false);
            editButton.setOnClickListener(v -> setEditMode(true));
        }

        shuffleButton = buttons.findViewById(R.id.shuffle);
        // Shuffle is toggled relative to the last known status, so a click sends nothing before
        // the first status arrives.
        if (shuffleButton != null) {
            shuffleButton.setOnClickListener(v -> {
                if (player != null) {
                    PlayerManager.getInstance().shuffle(!player.isShuffle());
                }
            });
        }

        repeatButton = buttons.findViewById(R.id.repeat);
        repeatButton.setImageLevel(2);
        if (repeatButton != null) {
            repeatButton.setOnClickListener(v -> {
                if (player != null) {
                    // Repeat modes are "All", "Track", and "Off", defined by values 0, 1, and 2 respectively
                    int repeatMode = player.getRepeat() + 2;
                    PlayerManager.getInstance().repeat(repeatMode);
                }
            });
        }

        restartPlayQueueButton = view.findViewById(R.id.replay_play_queue_button);
        // Restart is sent only once a status has been received.
        restartPlayQueueButton.setOnClickListener(v -> {
            if (player != null) {
                PlayerManager.getInstance().restartPlayQueue();
            }
        });

        browseMusicButton = view.findViewById(R.id.browse_music_button);
        browseMusicButton.setOnClickListener(v -> {
            // The cast requires the host activity to implement Contract.
            Contract activity = (Contract) getActivity();
            if (activity != null) {
                activity.onBrowseMusicButtonClicked();
            }
        });

        // This button belongs to the edit-mode button set and leaves edit mode.
        View closeActionModeButton = buttons.findViewById(R.id.action_mode_close_button);
        if (closeActionModeButton != null) {
            closeActionModeButton.setOnClickListener(v -> setEditMode(false));
        }

        // Posted so the menu is rebuilt after the current view setup finishes.
        postInvalidateOptionMenu();
    }

    private void playlistClearRequest() {
        // Clears the queue on the player: success shows a snackbar, failure an error dialog; the
        // subscription is held so onStop disposes it.
        Runnable clearAction = () -> subscriptions.add(
                PlayerManager.getInstance().clearCurrentPlaylist()
                        .toObservable()
                        .subscribeWith(new DisposableObserver<Object>() {
                            @Override
                            public void onError(Throwable e) {
                                ErrorDialogFragment.showError(getParentFragmentManager(), e);
                            }

                            @Override
                            public void onComplete() {
                                showSnackbar(getString(R.string.msg_playlist_cleared));
                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        })
        );

        // With unsaved changes the user is asked first: Save opens the save dialog and clears only
        // after the save completes, Clear clears at once, and dismissing the dialog does neither.
        if (currentPlaylistAdapter.getPlaylist().isModified()) {
            DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        showPlaylistSaveDialog(clearAction);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        clearAction.run();
                        break;
                }
                dialog.dismiss();
            };

            // Inflated with no parent because the layout becomes the dialog's content view.
            @SuppressLint("InflateParams") View layout = LayoutInflater.from(getContext())
                    .inflate(R.layout.fragment_savequeue_dialog, null);
            ((TextView) layout.findViewById(R.id.message)).setText(R.string.playlist_modified_clear_message);

            if (getContext() != null) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.playlist_modified_load_request)
                        .setView(layout)
                        .setPositiveButton(R.string.dialog_save, onClickListener)
                        .setNegativeButton(R.string.dialog_clear, onClickListener)
                        .show();
            }
        } else {
            clearAction.run();
        }
    }

    private void showPlaylistSaveDialog() {
        showPlaylistSaveDialog(null);
    }

    /**
     * Save dialog prefilled with the current queue name when it is not blank; callback, when
     * given, runs only after the save succeeds.
     */
    private void showPlaylistSaveDialog(Runnable callback) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_simple_edittext_dialog, null);
        EditText editText = view.findViewById(R.id.edittext_dialog_value);

        String playlistName = currentPlaylistAdapter.getPlaylist().getName();
        if (StringUtils.isNotBlank(playlistName)) {
            editText.setText(playlistName);
        }

        editText.setHint(R.string.save_playlist_hint);

        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Input is trimmed, so " Mix " is saved as "Mix"; a blank or all-space entry
                    // closes the dialog without saving.
                    String name = editText.getText().toString().trim();

                    if (StringUtils.isNotBlank(name)) {
                        subscriptions.add(PlayerManager.getInstance().saveCurrentPlaylist(name).toObservable()
                                .subscribeWith(new DisposableObserver<Object>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        ErrorDialogFragment.showError(getParentFragmentManager(), e);
                                    }

                                    @Override
                                    public void onComplete() {
                                        showSnackbar(getString(R.string.msg_playlist_saved, name));
                                        if (callback != null) {
                                            callback.run();
                                        }
                                    }

                                    @Override
                                    public void onNext(Object o) {

                                    }
                                })
                        );
                    }
                    break;
            }
            // Both buttons close the dialog; Cancel does nothing else.
            dialog.dismiss();
        };

        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.save_playlist_title)
                    .setView(view)
                    .setPositiveButton(R.string.dialog_save, onClickListener)
                    .setNegativeButton(R.string.dialog_cancel, onClickListener)
                    .show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_current_playlist, container, false);
    }

    /**
     * Posted to the main handler so it can be called from any callback and runs after the current
     * work; skipped when the fragment is detached.
     */
    private void postInvalidateOptionMenu() {
        handler.post(() -> {
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        });
    }

    /**
     * Refresh the display with the new player status. Called when the playlist or player status is updated.
     *
     * @param playlist the playlist to display
     */
    private void refreshDisplay(Player status, CurrentPlaylist playlist) {
        // Works on a local copy of the adapter; the flag collects whether any change needs a list
        // redraw and a background reload.
        CurrentPlaylistAdapter adapter = currentPlaylistAdapter;
        boolean notifyDataSetChanged = false;

        if (playlist != null) {
            // First playlist: the adapter is created and bound, the current song is selected at
            // once rather than after a delay, and scroll events go to the adapter.
            if (adapter == null) {
                // Initialize the adapter for the first time
                adapter = new CurrentPlaylistAdapter(getActivity(), this, R.layout.playlist_song_row, playlist);
                currentPlaylistAdapter = adapter;
                currentPlaylist.setAdapter(adapter);
                setSelectionToCurrentSong();
                currentPlaylist.setOnScrollListener(adapter);

                if (editMode) {
                    adapter.setEditMode(true);
                }
                notifyDataSetChanged = true;

                // With a stream URL present no queue row is marked as playing, so -1 is used
                // instead of the song index.
                adapter.setAutoFillIndex(status.getAutofillIndex());
                adapter.setCurrentPlayingIndex(
                        status.getStreamURL() != null ? -1 : status.getCurrentSongIndex()
                );
            } else {
                CurrentPlaylist currentPlaylist = adapter.getPlaylist();
                // The playlist is replaced only when it is not equal to the shown one; rows
                // missing for the visible range are then requested and the selection is
                // rescheduled after the delay.
                if (!currentPlaylist.equals(playlist)) {
                    adapter.setPlaylist(playlist);
                    adapter.setAutoFillIndex(status.getAutofillIndex());
                    adapter.setCurrentPlayingIndex(
                            status.getStreamURL() != null ? -1 : status.getCurrentSongIndex()
                    );
                    adapter.requestDataIfNeeded(this.currentPlaylist);
                    setSelectionToCurrentSongWithDelay();
                    notifyDataSetChanged = true;
                }
            }

            // Reflect changes in auto fill and playing indices separate from the playlist
            if (adapter.getAutoFillIndex() != status.getAutofillIndex()) {
                adapter.setAutoFillIndex(status.getAutofillIndex());
                notifyDataSetChanged = true;
            }
            if (adapter.getCurrentPlayingIndex() != status.getCurrentSongIndex()) {
                adapter.setCurrentPlayingIndex(status.getStreamURL() != null ? -1 : status.getCurrentSongIndex());
                notifyDataSetChanged = true;
            }
        } else if (adapter != null) {
            adapter.setPlaylist(new CurrentPlaylist());
            adapter.setAutoFillIndex(-1);
            adapter.setCurrentPlayingIndex(status.getStreamURL() != null ? -1 : status.getCurrentSongIndex());
            notifyDataSetChanged = true;
        }

        // The background artwork is reloaded only when the list changed; a no-cover status clears
        // it instead of loading.
        if (adapter != null && notifyDataSetChanged) {
            adapter.notifyDataSetChanged();

            if (status.getNoCoverBackground()) {
                backgroundImage.setImageDrawable(null);
            } else {
                ArtworkUtil.loadArtworkBlur(status.getImage(), backgroundImage);
            }
        }

        if (shuffleButton != null) {
            // The shuffle drawable is chosen by level, 1 for on and 0 for off, with a matching
            // description for accessibility.
            shuffleButton.setImageLevel(status.isShuffle() ? 1 : 0);
            int resId = status.isShuffle() ? R.string.desc_shuffle_on : R.string.desc_shuffle_off;
            shuffleButton.setContentDescription(getString(resId));
        }

        if (repeatButton != null) {
            // The repeat level follows the status value directly; a value other than 0, 1 or 2
            // keeps the previous description, since resId stays 0.
            repeatButton.setImageLevel(status.getRepeat());
            final int resId;
            switch (status.getRepeat()) {
                case 1:
                    resId = R.string.desc_repeat_track;
                    break;
                case 0:
                    resId = R.string.desc_repeat_all;
                    break;
                case 2:
                    resId = R.string.desc_repeat_off;
                    break;
                default:
                    resId = 0;
                    break;
            }
            if (resId != 0) {
                repeatButton.setContentDescription(getString(resId));
            }
        }

        // All three queue actions need a non-empty adapter, so they stay disabled until one
        // exists.
        boolean enableSaveQueue =  adapter != null && !adapter.isEmpty();

        if (saveButton != null) {
            saveButton.setEnabled(enableSaveQueue);
        }
        if (clearButton != null) {
            clearButton.setEnabled(enableSaveQueue);
        }
        if (editButton != null) {
            editButton.setEnabled(enableSaveQueue);
        }

        // At the end of the queue the browse button is shown; with rows left it becomes secondary
        // beside restart and the list scrolls to the last row (count 5 scrolls to position 4),
        // while an empty list makes browse primary and hides restart.
        if (status.getPlayQueueEnded()) {
            browseMusicButton.setVisibility(View.VISIBLE);

            // Reflect play queue end detection
            if (adapter != null && adapter.getCount() > 0) {
                browseMusicButton.setBackgroundColor(ContextCompat.getColor(
                        browseMusicButton.getContext(), R.color.button_color_secondary));
                restartPlayQueueButton.setVisibility(View.VISIBLE);
                currentPlaylist.smoothScrollToPosition(adapter.getCount() - 1);
            } else {
                browseMusicButton.setBackgroundColor(ContextCompat.getColor(
                        browseMusicButton.getContext(), R.color.button_color_primary));
                restartPlayQueueButton.setVisibility(View.GONE);
            }
        } else {
            browseMusicButton.setVisibility(View.GONE);
            restartPlayQueueButton.setVisibility(View.GONE);
        }

        // An idle player clears the playing marker even after the index was set above.
        if (status.getState() == Player.STATE_IDLE) {
            currentPlaylistAdapter.resetCurrentPlayingIndex();
        }
    }


    /**
     * Reads player when it runs, not when posted, so a delayed post selects whatever song is
     * current when it fires; a missing song or a negative index selects nothing.
     */
    private final Runnable selectCurrentSong = new Runnable() {
        @Override
        public void run() {
            if (player != null && currentPlaylist != null) {
                Song song = player.getCurrentSong();

                if (song != null) {
                    int currentIndex = song.getIndex();
                    if (currentIndex >= 0) {
                        currentPlaylist.setSelection(currentIndex);
                    }
                }
            }
        }
    };

    /**
     * Posts the selection of the currently playing track in the list.
     */
    private void setSelectionToCurrentSong() {
        // Posted rather than run inline, so it runs after refreshDisplay has returned.
        handler.post(selectCurrentSong);
    }

    /**
     * Schedules the currently playing track to be selected after a delay, unless in edit mode.
     * The actual track to select isn't calculated until the timer fires.
     */
    private void setSelectionToCurrentSongWithDelay() {
        // Skipped in edit mode so the list is not scrolled during edits; removing first means
        // repeated calls restart the one-second timer and only one selection runs.
        if (!editMode) {
            handler.removeCallbacks(selectCurrentSong);
            handler.postDelayed(selectCurrentSong, 1000);
        }
    }

    @Override
    public void setEditMode(boolean editMode) {
        // No-op when the state is unchanged, which keeps showNext and showPrevious balanced on the
        // two-view switcher.
        if (editMode != this.editMode) {
            this.editMode = editMode;

            resumeEditMode();

            // resumeEditMode shows the edit buttons when entering; leaving switches back here.
            if (!editMode) {
                buttons.showPrevious();
            }

            // The end-of-queue buttons are hidden while editing and restored on exit with the same
            // rules as in refreshDisplay.
            if (currentPlaylistAdapter != null) {
                if (player != null && player.getPlayQueueEnded() && !editMode) {
                    browseMusicButton.setVisibility(View.VISIBLE);
                    if (currentPlaylistAdapter.getCount() > 0) {
                        browseMusicButton.setBackgroundColor(ContextCompat.getColor(
                                browseMusicButton.getContext(), R.color.button_color_secondary));
                        restartPlayQueueButton.setVisibility(View.VISIBLE);
                        currentPlaylist.smoothScrollToPosition(currentPlaylistAdapter.getCount() - 1);
                    } else {
                        browseMusicButton.setBackgroundColor(ContextCompat.getColor(
                                browseMusicButton.getContext(), R.color.button_color_primary));
                        restartPlayQueueButton.setVisibility(View.GONE);
                    }
                } else {
                    browseMusicButton.setVisibility(View.GONE);
                    restartPlayQueueButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Applies the current edit mode to the list, the adapter and the buttons.
     */
    private void resumeEditMode() {
        // The null checks let this run before the view or the adapter exists.
        if (currentPlaylist != null) {
            currentPlaylist.setDragMode(editMode);
        }

        if (null != currentPlaylistAdapter) {
            currentPlaylistAdapter.setEditMode(editMode);
            currentPlaylistAdapter.notifyDataSetChanged();
        }

        if (editMode) {
            buttons.showNext();
        }
    }

    @Override
    public DragListView getListView() {
        return currentPlaylist;
    }

    /**
     * Called while a row is dragged: it only reorders the adapter and marks the drop position;
     * nothing is sent to the player yet.
     */
    private final DragListView.DragListener onDrag = new DragListView.DragListener() {
        @Override
        public void drag(int startPosition, int dropPosition) {
            Timber.i("Moving song from %d to %d", startPosition, dropPosition);
            CurrentPlaylistAdapter adapter = currentPlaylistAdapter;
            adapter.move(startPosition, dropPosition);
            adapter.setDragPos(dropPosition);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * On release the drag marker is cleared, the adapter is told its playlist changed, and the
     * move is sent to the player; the final redraw happens immediately, while the move's result
     * arrives later.
     */
    private final DragListView.DropListener onDrop = new DragListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            Timber.i("Doing actual move of song from position %d to position %d", from, to);
            CurrentPlaylistAdapter adapter = currentPlaylistAdapter;
            adapter.setDragPos(-1);

            adapter.playlistChanged();

            subscriptions.add(PlayerManager.getInstance().move(from, to)
                    .subscribe(() -> {
                    }, e -> {
                        Timber.w(e, "Could not move track");

                        // move is failed, move back the item
                        adapter.move(to, from);
                        adapter.notifyDataSetChanged();
                    })
            );
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Long snackbar anchored to the playlist container, styled by the shared helper before it is
     * shown.
     */
    private void showSnackbar(String msg) {
        Snackbar snackbar = Snackbar.make(currentPlaylistContainer, msg, Snackbar.LENGTH_LONG);
        SnackbarStyleUtilKt.unifyStyle(snackbar).show();
    }

    @Override
    public void playQueueSongOverflowMenuTapped(Song song) {
        // Service-specific entries for a play-queue song, with delete appended last, are collected
        // into one list; the menu opens only when the activity implements
        // ContextMenuControllerContract.
        subscriptions.add(
                Menu.contextMenuEntries(song.getService(), MenuContext.PLAYQUEUE, MenuContext.SONG)
                        .concatWith(Observable.just(deleteFromQueueMenuEntry))
                        .toList()
                        .subscribe(entries -> {
                            if (getActivity() instanceof ContextMenuControllerContract) {
                                ((ContextMenuControllerContract) getActivity()).onContextMenuClicked(song, entries);
                            }
                        }, e -> {
                            Timber.w("Error getting menu entries");
                            // Include the Delete option even in error cases for play queue
                            if (getActivity() instanceof ContextMenuControllerContract) {
                                // On error the menu still opens, holding only the delete entry.
                                List<MenuEntry> menuEntries = new ArrayList<>(1);
                                menuEntries.add(deleteFromQueueMenuEntry);
                                ((ContextMenuControllerContract) getActivity()).onContextMenuClicked(song, menuEntries);
                            }
                        })
        );
    }

    @Override
    public boolean isCurrentTrack(int position) {
        // The delegate decides by position, and an idle player means no row counts as the current
        // track.
        return playingSongUpdateDelegate.isCurrentTrack(position) && player.getState() != Player.STATE_IDLE;
    }

    @Override
    public void setStatusUpdateListener(StatusUpdateListener listener, int position) {
        playingSongUpdateDelegate.setStatusUpdateListener(listener, position);
    }

    @Override
    public void onClearAutoFill() {
        ClearAutofillDialogFragment dialog = new ClearAutofillDialogFragment();
        dialog.show(getParentFragmentManager(), "dialog");
    }

    @Override
    public void notifyTrackChanged() {
        // Only redraws the rows, and does nothing before the adapter exists.
        if (currentPlaylistAdapter != null) {
            currentPlaylistAdapter.notifyDataSetChanged();
        }
    }
}
