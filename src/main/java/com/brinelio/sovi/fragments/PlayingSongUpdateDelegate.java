package com.brinelio.sovi.fragments;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brinelio.sovi.adapters.StatusUpdateListener;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.model.player.Player;
import com.brinelio.sovi.model.player.SongCursor;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import timber.log.Timber;

/**
 * Keeps one list row, set through setStatusUpdateListener, in step with the player: playing state
 * on every status change and the song position once a second while playing. All view work goes
 * through a main-looper Handler.
 */
public class PlayingSongUpdateDelegate {
    private final PlayingSongUpdateListener client;
    private final Handler mHandler;

    private StatusUpdateListener progressListener;
    private int progressPosition;

    private Player lastStatus;

    private final CompositeDisposable mSubscriptions = new CompositeDisposable();

    private final UpdateTask mUpdateTask = new UpdateTask();

    /**
     * -1 for streams and before the first track change; isCurrentTrack compares against this
     * value.
     */
    private volatile int currentSongIndex = -1;

    public PlayingSongUpdateDelegate(PlayingSongUpdateListener client) {
        this.client = client;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Update the song cursor's position and total length and start the ticker if the status is playing.
     */
    private void updateCursor(Player status) {
        // Drop any pending tick first so at most one tick is ever queued. Without this, every
        // status update would start another self-repeating chain and the ticks would multiply.
        mHandler.removeCallbacks(mUpdateTask);

        final SongCursor cursor = status.getSongCursor();
        onPositionUpdate(cursor.getPosition(), cursor.getLength());

        // Start the ticker, if the status is playing.
        if (status.isPlayingOrStreaming()) {
            // UpdateTask calls back into updateCursor, which posts it again. This repeats every
            // 1000 ms until a status arrives that is not playing, or onStop removes it.
            mHandler.postDelayed(mUpdateTask, 1000);
        }
    }

    /**
     * Update the stateful fields for the child view.
     */
    private void updatePlayingState(boolean playing) {
        if (progressListener == null) {
            return;
        }

        View target = getViewByPosition(progressPosition);
        if (target != null) {
            progressListener.onPlayingStateUpdate(target, playing);
        }
    }

    public void onStart() {
        // Subscribe to track changes of the player.
        mSubscriptions.add(NetworkHelper.getInstance()
                .retryWhenNetworkAvailable(PlayerManager.getInstance().playerTrackChanged())
                .subscribe(status -> {
            // Cache the player status so it can be reused for the playing state.
            lastStatus = status;

            // Update the current song index; streams have no index in the play queue.
            currentSongIndex = status.getStreamURL() != null ? -1 : status.getCurrentSongIndex();

            // Notify the client of the track change.
            client.notifyTrackChanged();

            // Update the cursor for the current status.
            mUpdateTask.setPlayer(status);
            // setPlayer runs before updateCursor so any tick posted here reads this status, not an
            // older one.
            updateCursor(status);

            // Update playing state.
            updatePlayingState(status.isPlayingOrStreaming());
        }, error -> Timber.w(error, "Error getting the current song")));

        // Subscribe to status messages from the player.
        mSubscriptions.add(NetworkHelper.getInstance()
                .retryWhenNetworkAvailable(PlayerManager.getInstance().status())
                .distinctUntilChanged(Player::isPlayingOrStreaming)
                .subscribe(status -> {
            // Update the cached player.
            lastStatus = status;

            // Because of distinctUntilChanged, only statuses that flip the playing state reach
            // this point. Plain position changes come through the ticker or track changes instead.
            mUpdateTask.setPlayer(status);

            // Update the cursor for the current status.
            updateCursor(status);

            // Update playing state.
            updatePlayingState(status.isPlayingOrStreaming());
        }, error -> Timber.w(error, "Error updating status")));
    }

    public void onStop() {
        // Unsubscribe from the player.
        mSubscriptions.clear();
        // Stop the ticker too; clearing the subscriptions does not remove a tick already posted.
        // clear() leaves the composite usable for the next onStart.
        mHandler.removeCallbacks(mUpdateTask);
    }

    public boolean isCurrentTrack(int currentSongIndex) {
        return this.currentSongIndex == currentSongIndex;
    }

    /**
     * Set a StatusUpdateListener for playing status and song cursor updates on a specific position long the child
     * view's adapter.
     *
     * @param listener the listener
     * @param position the position the child view appears within the adapter
     */
    public void setStatusUpdateListener(final StatusUpdateListener listener, int position) {
        // Only one row is tracked at a time; a new call replaces the previous listener and
        // position.
        progressPosition = position;

        progressListener = listener;

        // Update the initial visible state.
        if (lastStatus != null) {
            // Posted so the row lookup runs on the main thread. It reads lastStatus when it runs,
            // not when posted.
            mHandler.post(() -> updatePlayingState(lastStatus.isPlayingOrStreaming()));
        }
    }

    /**
     * Pass the given position and duration of the {@code Player}'s {@code SongCursor} to the listener's view.
     */
    private void onPositionUpdate(long currentPosition, long duration) {

        if (progressListener == null) {
            return;
        }

        View target = getViewByPosition(progressPosition);
        if (target != null) {
            progressListener.onPositionUpdate(target, currentPosition, duration);
        }
    }

    /**
     * Retrieve a view by an adapter position.
     *
     * @param adapterPosition the position of the view within the adapter
     * @return the list item view or null
     */
    private View getViewByPosition(int adapterPosition) {
        // Obtain a reference to the list view.
        ListView listView = client.getListView();
        if (listView == null) {
            return null;
        }
        final int firstPosition = listView.getFirstVisiblePosition();
        // Example: first visible position 10 with 5 children gives last visible position 14.
        final int lastVisibleIndex = listView.getChildCount() + firstPosition - 1;

        // Rows scrolled out of view get no update.
        if (adapterPosition < firstPosition || adapterPosition > lastVisibleIndex) {
            return null;
        }

        // Example: position 12, one header, first visible 10 gives child index 3.
        return listView.getChildAt(adapterPosition + listView.getHeaderViewsCount() - firstPosition);
    }

    public interface PlayingSongUpdateListener {

        void notifyTrackChanged();

        ListView getListView();
    }

    /**
     * Update task that refreshes the song cursor of the last known player status; it reschedules itself every
     * second while the player is playing.
     */
    private class UpdateTask implements Runnable {

        private Player player;

        public void setPlayer(Player player) {
            this.player = player;
        }

        @Override
        public void run() {
            // Only posted by updateCursor, which always runs after setPlayer, so player is set
            // here.
            updateCursor(player);
        }
    }
}
