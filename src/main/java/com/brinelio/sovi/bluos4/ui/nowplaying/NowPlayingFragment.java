/*
 * Drives the now-playing screen for the selected player. onStart subscribes to track changes, to
 * status combined with the play queue, to the context menu and to sync status, and each status
 * goes through playerStatusChanged into refreshDisplayImpl, which redraws artwork, titles, volume,
 * progress and the quality and Dolby indicators. A horizontal up-next strip shows either the play
 * queue, paged in through AsyncListUtil, or a station schedule fetched while a stream plays. One
 * main-thread handler carries the delayed messages that re-centre the strip, refresh its track and
 * re-fetch the schedule, and it also runs the one-second progress task. onStop cancels all of
 * these, and the next onStart rebuilds them.
 */
package com.brinelio.sovi.bluos4.ui.nowplaying;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.AsyncListUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.MainActivity;
import com.brinelio.sovi.adapters.CurrentPlaylistAdapter;
import com.brinelio.sovi.adapters.StatusUpdateListener;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseResult;
import com.brinelio.sovi.browse.menu.ContextMenuControllerContract;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.fragments.TransportControlsFragment;
import com.brinelio.sovi.fragments.dialogs.ClearAutofillDialogFragment;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.helper.ArtworkUtil;
import com.brinelio.sovi.helper.ContextUtil;
import com.brinelio.sovi.helper.HapticFeedbackHelper;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.NoLeakRunnable;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.component.ActionModel;
import com.brinelio.sovi.model.component.ContextMenuResultModel;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.CurrentPlaylist;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.ItemsResult;
import com.brinelio.sovi.model.content.Quality;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.NodeService;
import com.brinelio.sovi.model.player.Player;
import com.brinelio.sovi.model.player.PlayerActionButton;
import com.brinelio.sovi.util.TextViewUtil;
import com.brinelio.sovi.util.TimeUtil;
import com.brinelio.sovi.util.VolumeUtils;
import com.brinelio.sovi.view.NoSkipSeekBar;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import timber.log.Timber;

public class NowPlayingFragment extends Fragment {

    /**
     * Message codes for mHandler. MESSAGE_SCHEDULE_UPDATE carries a Runnable in msg.obj, which the
     * handler runs. The two up-next codes are empty messages, and the code is their only payload.
     */
    private static final int MESSAGE_SCHEDULE_UPDATE = 1;

    private static final int MESSAGE_REFRESH_UP_NEXT_TRACK = 3;
    private static final int MESSAGE_REFRESH_UP_NEXT_POSITION = 4;

    /**
     * Re-centres the up-next strip and re-arms the next track refresh. MessageHandler runs it when
     * a MESSAGE_REFRESH_UP_NEXT_POSITION message arrives.
     */
    private final Runnable mResetPositionTask = new ResetPositionTask(this);

    private RecyclerView mUpNext;
    private UpNextAdapter mUpNextAdapter;
    private NoSkipSeekBar mVolumeControl;
    private SeekBar mScrubControl;
    private ProgressBar mProgressBar;
    private TextView mScrubPosition;
    private TextView mScrubTimeRemaining;
    private ImageView volumeIndicator;

    private Player mPlayer;
    /**
     * URL of the stream whose schedule is loaded or being loaded. playerTrackChanged compares each
     * new stream URL against it to decide between resetting the schedule and keeping a pending
     * refresh. It is null while nothing is streaming.
     */
    private volatile String mScheduleStationUrl;
    /**
     * The schedule request currently running. updateSchedule disposes it before starting another,
     * and onStop disposes it separately because it is not added to mSubscriptions.
     */
    private Disposable mScheduleUpdateSubscription;

    private ImageView mServicesIcon;

    /**
     * Bound to the main looper, so every message and posted task, including updateTask and the
     * schedule Runnables, runs on the UI thread.
     */
    private final Handler mHandler = new MessageHandler(Looper.getMainLooper(), this);
    /**
     * Kept apart from mHandler so that refreshVolumeControl can drop all pending volume updates
     * with removeCallbacksAndMessages(null) without cancelling up-next or progress messages.
     */
    private final Handler mVolumeHandler = new Handler(Looper.getMainLooper());
    private final UpdateTask updateTask = new UpdateTask(this);
    /**
     * elapsedRealtime of the last volume gesture or drag step. When a status arrives within 2 s of
     * it, refreshVolumeControl delays applying the player's volume by 1 s, so the thumb does not
     * jump back under the user's finger.
     */
    private long mLastUserVolumeUpdate;
    /**
     * True while the user holds the scrub thumb. During that time refreshProgressState stops
     * moving the thumb to the cursor position.
     */
    private boolean mIgnoreScrubPositionUpdates;
    private final CompositeDisposable mSubscriptions = new CompositeDisposable();

    private ConstraintLayout nowPlayingScreen;
    private View currentSongContainer;
    private ImageView coverArt;
    private View playerControls;
    private View scrubControlContainer;
    private TextView currentSong;
    private TextView currentArtistAndAlbum;
    private TextView streamFormat;
    private ImageView qualityIndicator;
    private ImageView dolbyProcessingIndicator;
    private TextView playerName;
    private View playerInfoContainer;
    private ImageView playerIcon;
    private String currentPlayerIconUrl;
    private View space1;
    private View space2;
    private View space3;
    private View playQueueEmptyView;
    private View mOverflow;
    private View horizontalContainer;
    private TextView playerInfoTitleEmptyPlayQueue;
    private TextView playerInfoSubTitleEmptyPlayQueue;
    private NowPlayingViewModel nowPlayingViewModel;

    private View bluetoothBarContainer;
    private TextView bluetoothOutputName;
    private ImageView bluetoothOutputCodec;
    private View bluetoothOutputNameCodecSpacer;

    boolean mShowRepeatAndShuffle = true;
    private boolean showStreamFormat = false;
    private View trackAndPlayerInfoRow;
    private View trackInfoContainer;
    /**
     * Reset at the start of each refreshDisplayImpl pass. The helpers set it when they put
     * something into the track info row (service icon, stream format or quality icon), and the row
     * is shown at the end of the pass only if one of them did.
     */
    private boolean trackInfoContainerDirty;
    private LinearLayout fixedVolumeLayout;
    private LinearLayout nonFixedVolumeLayout;

    /**
     * Holds the fragment only weakly, so queued delayed messages do not keep a destroyed fragment
     * alive. Messages that arrive after the fragment is collected, or while its activity is
     * finishing, are dropped.
     */
    private static final class MessageHandler extends Handler {
        private final WeakReference<NowPlayingFragment> fragmentRef;

        MessageHandler(Looper looper, NowPlayingFragment fragment) {
            super(looper);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            NowPlayingFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_SCHEDULE_UPDATE:
                    ((Runnable) msg.obj).run();
                    break;
                // After a track refresh, a re-centre follows five seconds later unless one is
                // already queued, so the strip scrolls to the newly highlighted item.
                case MESSAGE_REFRESH_UP_NEXT_TRACK:
                    fragment.refreshUpNextTrack();
                    if (!hasMessages(MESSAGE_REFRESH_UP_NEXT_POSITION)) {
                        sendEmptyMessageDelayed(MESSAGE_REFRESH_UP_NEXT_POSITION, 5000);
                    }
                    break;
                case MESSAGE_REFRESH_UP_NEXT_POSITION:
                    fragment.mResetPositionTask.run();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    private static class ResetPositionTask extends NoLeakRunnable<NowPlayingFragment> {

        ResetPositionTask(NowPlayingFragment fragment) {
            super(fragment);
        }

        /**
         * Returns at once while the strip is missing or hidden. Otherwise it scrolls to the
         * playing song's index; a negative index is mapped to the next schedule item by
         * UpNextLayoutManager. It then queues a track refresh for the moment the schedule next
         * changes, as reported by getScheduleUpdateTime, and does nothing more when there is no
         * schedule.
         */
        @Override
        public void run(NowPlayingFragment fragment) {
            if (fragment.mUpNext == null || fragment.mUpNext.getVisibility() != View.VISIBLE) {
                return;
            }
            // Drops any copy of this runnable already posted to the handler, so it does not run a
            // second time.
            fragment.mHandler.removeCallbacks(this);
            if (fragment.mPlayer != null) {
                Song currentSong = fragment.mPlayer.getPlayingSong();
                if (currentSong != null) {
                    fragment.mUpNext.smoothScrollToPosition(currentSong.getIndex());
                }
            }

            UpNextAdapter adapter = (UpNextAdapter) fragment.mUpNext.getAdapter();
            if (adapter == null) {
                return;
            }
            Date scheduleUpdateTime = adapter.getScheduleUpdateTime();
            if (scheduleUpdateTime == null) {
                return;
            }
            // The delay is never under one minute, and one extra second is added. Example: an
            // update due in 10 s gives 61 s, and one due in 5 min gives 301 s.
            long delay = Math.max(scheduleUpdateTime.getTime() - System.currentTimeMillis(), 60000);
            fragment.mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_UP_NEXT_TRACK, delay + 1000);
        }
    }

    /**
     * Progress ticker. While the player it holds is playing or streaming, it re-posts itself one
     * second ahead and then refreshes the progress texts, so the chain ends on its own once
     * playback stops. refreshGenericState swaps in the latest player and restarts the chain.
     */
    private static class UpdateTask extends NoLeakRunnable<NowPlayingFragment> {

        private Player player;

        UpdateTask(NowPlayingFragment fragment) {
            super(fragment);
        }

        public void setPlayer(Player player) {
            this.player = player;
        }

        @Override
        public void run(NowPlayingFragment fragment) {
            if (player != null && player.isPlayingOrStreaming()) {
                fragment.mHandler.postDelayed(this, 1000);
                fragment.refreshProgressState(player);
            }
        }
    }

    /**
     * One cell of the up-next strip, bound either to a queue Song or to a schedule Item. Only Song
     * cells react to taps, because binding an Item clears song.
     */
    private static class UpNextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView topText;
        private final TextView bottomText;
        private final ImageView coverArt;
        private final View nowPlayingOverlay;
        private final View autoFillContainer;
        private final View songItemContainer;
        private final DateFormat timePrinter;

        private Song song;

        private UpNextViewHolder(View view, Context context, FragmentManager fragmentManager) {
            super(view);
            view.setOnClickListener(this);
            nowPlayingOverlay = view.findViewById(R.id.now_playing_overlay);
            autoFillContainer = view.findViewById(R.id.auto_fill_container);
            songItemContainer = view.findViewById(R.id.song_item_container);

            ImageButton clearAutoFillButton = view.findViewById(R.id.clear_auto_fill);
            clearAutoFillButton.setOnClickListener(v -> new ClearAutofillDialogFragment().show(fragmentManager, "dialog"));

            View info = view.findViewById(com.xwray.groupie.R.id.info);
            topText = info.findViewById(R.id.top_text);
            bottomText = info.findViewById(R.id.bottom_text);
            coverArt = view.findViewById(R.id.cover_art);

            // The time format follows the device locale and its 12/24-hour setting. It prints the
            // start times of schedule items.
            timePrinter = android.text.format.DateFormat.getTimeFormat(context);
        }

        static UpNextViewHolder createViewHolder(ViewGroup parent, Context context, FragmentManager fragmentManager) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.upnext_cell, parent, false);
            return new UpNextViewHolder(itemView, context, fragmentManager);
        }

        /**
         * Song binding. isAutofillFirstItem shows the clear-autofill header on this cell, and
         * isAutofillItem dims the cell to half opacity.
         */
        void bindView(Song song, boolean isPlaying, boolean isAutofillFirstItem, boolean isAutofillItem) {
            this.song = song;
            topText.setText(song.getName());
            bottomText.setText(song.getArtistAndAlbumName());

            int cellSize = coverArt.getResources().getDimensionPixelSize(R.dimen.upnext_cell_size);
            GlideApp.with(coverArt)
                    .load(song.getImageURL())
                    .apply(new RequestOptions()
                            .error(R.drawable.album_cover_default)
                            .override(cellSize, cellSize)
                            .centerCrop())
                    .into(coverArt);

            setIsPlaying(isPlaying);
            setIsAutofillPosition(isAutofillFirstItem);
            setIsAutofillItem(isAutofillItem);
        }

        /**
         * Schedule binding sets song to null, so a tap on this cell does nothing. The bottom line
         * is written only when the item has a start time.
         */
        void bindView(Item item, boolean isPlaying) {
            this.song = null;
            topText.setText(item.getText());
            Date scheduleStart = item.getScheduleStart();
            if (scheduleStart != null) {
                bottomText.setText(timePrinter.format(scheduleStart));
            }

            int cellSize = coverArt.getResources().getDimensionPixelSize(R.dimen.upnext_cell_size);
            GlideApp.with(coverArt)
                    .load(item.getImage())
                    .apply(new RequestOptions()
                            .error(R.drawable.album_cover_default)
                            .override(cellSize, cellSize)
                            .centerCrop())
                    .into(coverArt);

            setIsPlaying(isPlaying);
            setIsAutofillPosition(false);
            setIsAutofillItem(false);
        }

        private void setIsPlaying(boolean isPlaying) {
            if (isPlaying) {
                nowPlayingOverlay.setVisibility(View.VISIBLE);
            } else {
                nowPlayingOverlay.setVisibility(View.GONE);
            }
        }

        private void setIsAutofillPosition(boolean isAutofillPosition) {
            if (isAutofillPosition) {
                autoFillContainer.setVisibility(View.VISIBLE);
            } else {
                autoFillContainer.setVisibility(View.GONE);
            }
        }

        private void setIsAutofillItem(boolean autofillItem) {
            if (autofillItem) {
                songItemContainer.setAlpha(0.5f);
            } else {
                songItemContainer.setAlpha(1.0f);
            }
        }

        /**
         * Jumps playback to this song's queue index, passing -1 as the position argument, with
         * haptic confirmation.
         */
        @Override
        public void onClick(View view) {
            if (song != null) {
                HapticFeedbackHelper.confirm(view);
                PlayerManager.getInstance().play(song.getIndex(), -1);
            }
        }
    }

    /**
     * Horizontal layout manager whose smooth scrolls stop the target a quarter cell in from the
     * start edge, run at a fixed slow speed with a half-second minimum, and treat a negative
     * target as the next schedule item.
     */
    private static class UpNextLayoutManager extends LinearLayoutManager {

        private static final int MAX_SMOOTH_SCROLL_DISTANCE = 30;

        private final int startOffset;

        UpNextLayoutManager(Context context) {
            super(context, RecyclerView.HORIZONTAL, false);
            // A quarter of the cell size; for example, a 96 px cell gives 24 px.
            startOffset = context.getResources().getDimensionPixelOffset(R.dimen.upnext_cell_size) / 4;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int targetPosition) {
            final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                private static final float MILLISECONDS_PER_INCH = 50f;
                private static final int MIN_SCROLL_MILLISECONDS = 500;

                @Override
                @Nullable
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return UpNextLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                // Always snaps to the start, whatever preference is requested, and then adds
                // startOffset. The scroller moves by the negated dx, so the item comes to rest
                // startOffset pixels in from the start edge instead of flush against it.
                @Override
                public int calculateDxToMakeVisible(View view, int snapPreference) {
                    return super.calculateDxToMakeVisible(view, SNAP_TO_START) + startOffset;
                }

                // Milliseconds per pixel: 50 ms per inch divided by the screen density. For
                // example, 50 / 440 dpi is about 0.11 ms per pixel.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }

                // Even short scrolls take at least 500 ms.
                @Override
                protected int calculateTimeForScrolling(int dx) {
                    return Math.max(super.calculateTimeForScrolling(dx), MIN_SCROLL_MILLISECONDS);
                }
            };

            // A negative target is replaced by the next schedule position. When that item directly
            // follows the now-playing one, the now-playing item is targeted instead; for example,
            // next 5 and now-playing 4 gives 4. With no adapter, no schedule or no future item,
            // the scroll is skipped.
            int position = targetPosition;
            if (position < 0) {
                UpNextAdapter adapter = (UpNextAdapter) recyclerView.getAdapter();
                if (adapter == null) {
                    return;
                }
                if ((position = adapter.getSchedulePositionNext()) < 0) {
                    return;
                }
                if (position > 0 && position - 1 == adapter.getNowPlayingPosition()) {
                    position -= 1;
                }
            }
            final int positionFinal = position;

            // Posted to the RecyclerView instead of run inline. If the target is more than 30
            // items from the first visible one, the list first jumps to three items before it, so
            // only a short stretch is animated. Example: first visible 0 and target 50 jumps to
            // 47, then animates.
            recyclerView.post(() -> {
                if (Math.abs(findFirstVisibleItemPosition() - positionFinal) > MAX_SMOOTH_SCROLL_DISTANCE) {
                    scrollToPosition(Math.max(0, positionFinal - 3));
                }
                smoothScroller.setTargetPosition(positionFinal);
                startSmoothScroll(smoothScroller);
            });
        }
    }

    /**
     * Adapter for the strip, with two modes. When mSchedule is non-null it shows schedule Items;
     * otherwise it shows the play queue through AsyncListUtil, which loads songs from
     * PlayerManager in tiles of 20. mNowPlayingPosition marks the highlighted cell in either mode,
     * and autofillIndex marks where autofilled songs begin.
     */
    private static class UpNextAdapter extends RecyclerView.Adapter<UpNextViewHolder> implements CurrentPlaylistAdapter.Contract {

        private static final int NO_POSITION = -1;
        /**
         * Sentinel that fillData compares by identity, to detect that the playlist request ended
         * without emitting anything.
         */
        private static final CurrentPlaylist NO_PLAYLIST = new CurrentPlaylist();

        private final Context context;
        private final FragmentManager fragmentManager;
        private final AsyncListUtil asyncListUtil;
        private CurrentPlaylist playlist;
        private List<Item> mSchedule;
        private int mNowPlayingPosition = NO_POSITION;
        private Song currentSong;
        private RecyclerView mRecyclerView;
        private RecyclerView.OnScrollListener asyncUtilScrollListener;
        /**
         * Starts at 0 until refreshUpNextAutofillPosition copies in the player's value.
         * NO_POSITION means there is no autofill section.
         */
        private int autofillIndex;

        UpNextAdapter(Context context, CurrentPlaylist playlist, FragmentManager fragmentManager) {
            this.context = context;
            this.playlist = playlist;
            this.fragmentManager = fragmentManager;

            asyncListUtil = new AsyncListUtil<>(Song.class, 20, new AsyncListUtil.DataCallback<Song>() {
                @Override
                public int refreshData() {
                    // The count AsyncListUtil works with is the length of the adapter's current
                    // playlist, which setPlaylist replaces before it calls refresh.
                    return UpNextAdapter.this.playlist.getLength();
                }

                // AsyncListUtil calls this off the UI thread, so the blocking wait does not stall
                // the screen. It requests the inclusive range startPosition to startPosition +
                // itemCount − 1 (start 20 and count 20 give songs 20 to 39) and copies them in by
                // their offset within the returned page. On an empty result or an error, the tile
                // keeps its nulls and onBindViewHolder falls back.
                @Override
                public void fillData(Song[] data, int startPosition, int itemCount) {
                    try {
                        CurrentPlaylist playlist = PlayerManager.getInstance().playlist(startPosition, startPosition + itemCount - 1)
                                .blockingFirst(NO_PLAYLIST);
                        if (playlist == NO_PLAYLIST) {
                            return;
                        }
                        for (int i = 0; i < itemCount; i++) {
                            data[i] = playlist.getSong(i);
                        }
                    } catch (Throwable e) {
                        Timber.w(e, "Error loading songs");
                    }
                }

                // Drops the song references of a tile that AsyncListUtil is recycling.
                @Override
                public void recycleData(Song[] data, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        data[i] = null;
                    }
                }
            }, new AsyncListUtil.ViewCallback() {
                // Reports the visible range so AsyncListUtil loads tiles around it. Without a
                // RecyclerView or a layout manager, the range is left as it was passed in.
                @Override
                public void getItemRangeInto(int[] outRange) {
                    if (mRecyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            outRange[0] = layoutManager.findFirstVisibleItemPosition();
                            outRange[1] = layoutManager.findLastVisibleItemPosition();
                        }
                    }
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onDataRefresh() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemLoaded(int position) {
                    notifyItemChanged(position);
                }
            });
        }

        /**
         * Each scroll tells AsyncListUtil that the visible range moved, so tiles for newly visible
         * positions get loaded. The listener is removed again on detach.
         */
        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            mRecyclerView = recyclerView;
            asyncUtilScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    asyncListUtil.onRangeChanged();
                }
            };
            mRecyclerView.addOnScrollListener(asyncUtilScrollListener);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            recyclerView.removeOnScrollListener(asyncUtilScrollListener);
            mRecyclerView = null;
        }

        /**
         * The Glide request is cleared only while the view's context is alive, but the drawable is
         * always dropped, so a reused cell never shows the previous artwork.
         */
        @Override
        public void onViewRecycled(@NonNull UpNextViewHolder holder) {
            super.onViewRecycled(holder);
            if (ContextUtil.isAlive(holder.coverArt.getContext())) {
                GlideApp.with(holder.coverArt).clear(holder.coverArt);
            }
            holder.coverArt.setImageDrawable(null);
        }

        /**
         * Performs the same cleanup as onViewRecycled and returns true, so the RecyclerView
         * recycles the holder anyway.
         */
        @Override
        public boolean onFailedToRecycleView(@NonNull UpNextViewHolder holder) {
            if (ContextUtil.isAlive(holder.coverArt.getContext())) {
                GlideApp.with(holder.coverArt).clear(holder.coverArt);
            }
            holder.coverArt.setImageDrawable(null);
            return true;
        }

        boolean hasSchedule() {
            return mSchedule != null && !mSchedule.isEmpty();
        }

        int getNowPlayingPosition() {
            return mNowPlayingPosition;
        }

        /**
         * Finds the item running now: among items that have started and not yet ended, the one
         * that ends earliest wins. The loop stops at the first item that starts in the future, so
         * items after it are never checked. Example: at 10:40, with A 10:00–11:00 and B
         * 10:30–10:45 both running, B is chosen. Returns NO_POSITION when there is no schedule or
         * nothing is running.
         */
        private int getSchedulePositionNow() {
            if (!hasSchedule()) {
                return NO_POSITION;
            }
            Date now = new Date();
            Date schedulePositionActiveUntil = null;
            int nowPosition = NO_POSITION;

            final int scheduleSize = mSchedule.size();
            for (int i = 0; i < scheduleSize; ++i) {
                Item item = mSchedule.get(i);

                Date scheduleStart = item.getScheduleStart();
                if (scheduleStart != null && now.after(scheduleStart)) {
                    Date scheduleEnd = item.getScheduleEnd();
                    if (now.before(scheduleEnd)) {
                        if (schedulePositionActiveUntil == null ||
                                schedulePositionActiveUntil.after(scheduleEnd)) {
                            schedulePositionActiveUntil = scheduleEnd;
                            nowPosition = i;
                        }
                    }
                }

                if (scheduleStart != null && now.before(scheduleStart)) {
                    // Stop at the first item that starts in the future.
                    break;
                }
            }
            return nowPosition;
        }

        /**
         * Finds the upcoming item: among items that start after now, the one that ends earliest,
         * keeping the first on a tie. Example: at 10:40, with C 11:00–12:00 and D 11:00–11:30, D
         * is chosen. Returns NO_POSITION when there is no schedule or no future item.
         */
        int getSchedulePositionNext() {
            if (!hasSchedule()) {
                return NO_POSITION;
            }
            Date now = new Date();
            Date schedulePositionStartsAt = null;
            Date schedulePositionActiveUntil = null;
            int nowPosition = NO_POSITION;
            final int scheduleSize = mSchedule.size();
            for (int i = 0; i < scheduleSize; ++i) {
                Item item = mSchedule.get(i);
                Date scheduleStart = item.getScheduleStart();
                if (scheduleStart != null && now.before(scheduleStart)) {
                    Date scheduleEnd = item.getScheduleEnd();
                    if (schedulePositionActiveUntil == null || schedulePositionActiveUntil.after(scheduleEnd)) {
                        schedulePositionActiveUntil = scheduleEnd;
                        schedulePositionStartsAt = scheduleStart;
                        nowPosition = i;
                    }
                } else if (scheduleStart != null && schedulePositionStartsAt != null && scheduleStart.after(schedulePositionStartsAt)) {
                    break;
                }
            }
            return nowPosition;
        }

        /**
         * The next moment the strip's content changes: the earlier of the upcoming item's start
         * and the current item's end. Example: next starts at 11:00 and current ends at 10:58,
         * giving 10:58. Returns null with no schedule or when neither date is known.
         * ResetPositionTask and handleScheduleResult both time their follow-up messages from it.
         */
        Date getScheduleUpdateTime() {
            if (!hasSchedule()) {
                return null;
            }
            Date schedulePositionActiveUntil = null;
            int positionNextItem = getSchedulePositionNext();
            if (positionNextItem >= 0) {
                Item item = mSchedule.get(positionNextItem);
                schedulePositionActiveUntil = item.getScheduleStart();
            }
            // If there is a current schedule item we also return the end date of the item as a
            // potential time for schedule and up-next refreshes.
            if (mNowPlayingPosition >= 0) {
                Item item = mSchedule.get(mNowPlayingPosition);
                Date scheduleEnd = item.getScheduleEnd();
                if (scheduleEnd != null && (schedulePositionActiveUntil == null || scheduleEnd.before(schedulePositionActiveUntil))) {
                    schedulePositionActiveUntil = scheduleEnd;
                }
            }
            return schedulePositionActiveUntil;
        }

        /**
         * Schedule mode wins even when the list is empty, which gives zero cells. Only a null
         * schedule falls through to the queue count.
         */
        @Override
        public int getItemCount() {
            if (mSchedule != null) {
                return mSchedule.size();
            }
            return asyncListUtil.getItemCount();
        }

        /**
         * Any earlier Glide load is cleared before rebinding. In queue mode, a song not yet loaded
         * is taken from the adapter's own playlist when that playlist reaches this position.
         * Otherwise a placeholder labelled with the loading string is shown until onItemLoaded
         * rebinds the cell.
         */
        @Override
        public void onBindViewHolder(@NonNull UpNextViewHolder holder, int position) {
            if (!ContextUtil.isAlive(holder.coverArt.getContext())) {
                return;
            }
            GlideApp.with(holder.coverArt).clear(holder.coverArt);
            if (mSchedule != null) {
                Item item = mSchedule.get(position);
                holder.bindView(item, mNowPlayingPosition == position);
            } else {
                Song song = (Song) asyncListUtil.getItem(position);
                if (song == null && playlist != null && playlist.getLength() > position) {
                    song = playlist.getSong(position);
                }
                if (song == null) {
                    song = new Song(position, context.getString(R.string.loading));
                }
                // Example: with autofillIndex 6, cell 6 shows the clear-autofill header and cells
                // 6 onward are dimmed. With NO_POSITION, no cell is dimmed and none gets the
                // header.
                holder.bindView(song, mNowPlayingPosition == position,
                        autofillIndex == position, autofillIndex != NO_POSITION && position >= autofillIndex);
            }
        }

        @NonNull
        @Override
        public UpNextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return UpNextViewHolder.createViewHolder(parent, context, fragmentManager);
        }

        public CurrentPlaylist getPlaylist() {
            return playlist;
        }

        /**
         * In queue mode the highlight follows the current song's index. refresh makes
         * AsyncListUtil read the new length and reload its tiles.
         */
        public void setPlaylist(CurrentPlaylist playlist) {
            this.playlist = playlist;
            if (mSchedule == null) {
                mNowPlayingPosition = currentSong != null ? currentSong.getIndex() : NO_POSITION;
            }
            asyncListUtil.refresh();
        }

        /**
         * A null or empty schedule is ignored while none is set, so it cannot switch the adapter
         * into schedule mode. Once a schedule is set, any value replaces it, and null returns the
         * adapter to queue mode. The highlight is then recomputed from the clock.
         */
        void setSchedule(List<Item> schedule) {
            if (mSchedule == null && (schedule == null || schedule.isEmpty())) {
                return;
            }
            mSchedule = schedule;
            mNowPlayingPosition = getSchedulePositionNow();
            asyncListUtil.refresh();
        }

        /**
         * A song with an index of 0 or more puts the adapter in queue mode: the schedule is
         * dropped and that index is highlighted. A negative index keeps the schedule and
         * highlights the item running now. A null song clears the highlight.
         */
        @SuppressLint("NotifyDataSetChanged")
        void setCurrentSong(Song song) {
            currentSong = song;
            if (song != null) {
                if ((mNowPlayingPosition = currentSong.getIndex()) < 0) {
                    mNowPlayingPosition = getSchedulePositionNow();
                } else {
                    mSchedule = null;
                }
            } else {
                mNowPlayingPosition = NO_POSITION;
            }
            notifyDataSetChanged();
        }

        @Override
        public void setStatusUpdateListener(StatusUpdateListener statusUpdateListener, int playlistLength) {

        }

        @Override
        public boolean isCurrentTrack(int position) {
            return currentSong != null && currentSong.getIndex() == position;
        }

        @Override
        public ListView getListView() {
            return null;
        }

        @Override
        public void playQueueSongOverflowMenuTapped(Song song) {

        }

        /**
         * Opens the same clear-autofill dialog as the cell's button.
         */
        @Override
        public void onClearAutoFill() {
            new ClearAutofillDialogFragment().show(fragmentManager, "dialog");
        }

        int getAutofillIndex() {
            return autofillIndex;
        }

        @SuppressLint("NotifyDataSetChanged")
        void setAutofillIndex(int autofillIndex) {
            this.autofillIndex = autofillIndex;
            notifyDataSetChanged();
        }
    }

    /**
     * Both scrub markers start at -1, meaning no user seek is pending, before
     * NowPlayingFragmentState restores any saved values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.i("onCreate");
        super.onCreate(savedInstanceState);
        adjustedScrubPosition = -1;
        mScrubFromPosition = -1;

        NowPlayingFragmentState.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        NowPlayingFragmentState.saveInstanceState(this, outState);
    }

    /**
     * Reapplies the repeat/shuffle flag, then opens four streams: track changes, status combined
     * with the queue, the context menu, and sync status. The network-bound streams are wrapped in
     * retryWhenNetworkAvailable, and an auth error shows the auth dialog. Every subscription goes
     * into mSubscriptions, which onStop clears.
     */
    @Override
    public void onStart() {
        super.onStart();
        showRepeatAndShuffle(mShowRepeatAndShuffle);
        if (getContext() != null) {
            mSubscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().playerTrackChanged())
                    .subscribe(player -> {
                        // A track change first redraws the status with a null playlist, which
                        // refreshDisplayImpl never treats as an empty queue. It then runs the
                        // up-next track handling.
                        playerStatusChanged(player, null);
                        playerTrackChanged(player);
                    }, e -> {
                        if (AuthenticationHelper.isAuthError(e)) {
                            AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                        }
                        Timber.w(e, "Error updating player track");
                    }));
            // combineLatest emits once both status and playlist have emitted, and again whenever
            // either of them changes.
            mSubscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(Observable.combineLatest(PlayerManager.getInstance().status(),
                    PlayerManager.getInstance().playlist(), Pair::new))
                    .subscribe(statusAndPlaylist -> {
                        if (statusAndPlaylist.first != null) {
                            playerStatusChanged(statusAndPlaylist.first, statusAndPlaylist.second);
                            // The queue goes to the strip only when nothing is streaming. Streams
                            // get their up-next content from the schedule path in
                            // playerTrackChanged.
                            if (statusAndPlaylist.first.getStreamURL() == null) {
                                refreshPlaylist(statusAndPlaylist.first, statusAndPlaylist.second);
                            }
                        }
                    }, e -> {
                        if (AuthenticationHelper.isAuthError(e)) {
                            AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                        }
                        Timber.w(e, "Error getting current playlist or status");
                    }));
            fetchNowPlayingContextMenu();
            mSubscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().syncStatus())
                    .subscribe(this::onSyncStatus, e -> {
                        if (AuthenticationHelper.isAuthError(e)) {
                            AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                        }
                        Timber.w(e, "Error getting player SyncStatus");
                    }));
        }
    }

    /**
     * Removing every handler message stops the progress ticker, the re-centres, the track
     * refreshes and any pending schedule fetch. clear() disposes the current subscriptions but
     * leaves the composite usable for the next onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        mVolumeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        if (mScheduleUpdateSubscription != null) {
            mScheduleUpdateSubscription.dispose();
        }
        mSubscriptions.clear();
    }

    /**
     * Binds views and listeners. Phone landscape layouts get no browse button and no artwork tap
     * or long-press handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fixedVolumeLayout = view.findViewById(R.id.fixed_volume_layout);
        nonFixedVolumeLayout = view.findViewById(R.id.non_fixed_volume_layout);

        nowPlayingScreen = view.findViewById(R.id.now_playing_screen);

        scrubControlContainer = view.findViewById(R.id.scrub_control_container);
        space1 = view.findViewById(R.id.space1);
        space2 = view.findViewById(R.id.space2);
        space3 = view.findViewById(R.id.space3);

        playerControls = view.findViewById(R.id.player_controls);
        playQueueEmptyView = view.findViewById(R.id.play_queue_empty_view);
        horizontalContainer = view.findViewById(R.id.horizontal_container);
        Button browseMusicButton = view.findViewById(R.id.browse_music_button);
        if (getResources().getBoolean(R.bool.is_phone_landscape)) {
            browseMusicButton.setVisibility(View.GONE);
        } else {
            browseMusicButton.setOnClickListener(v -> getContract().onBrowseMusicClicked());
        }

        coverArt = view.findViewById(R.id.cover_art);
        trackAndPlayerInfoRow = view.findViewById(R.id.track_and_player_info_row);

        trackInfoContainer = view.findViewById(R.id.track_info_container);
        currentSongContainer = view.findViewById(R.id.current_song_container);
        currentSong = view.findViewById(R.id.current_song);
        currentSong.setSelected(true);
        currentArtistAndAlbum = view.findViewById(R.id.current_artist_and_album);
        currentArtistAndAlbum.setSelected(true);
        trackInfoContainer.setOnClickListener(v -> toggleStreamFormat());
        playerInfoContainer = view.findViewById(R.id.player_info_container);
        dolbyProcessingIndicator = view.findViewById(R.id.dolby_processing);
        qualityIndicator = view.findViewById(R.id.quality_indicator);
        streamFormat = view.findViewById(R.id.stream_format);
        playerInfoContainer.setOnClickListener(v -> showPlayerSelectionDialog());
        playerName = view.findViewById(R.id.player_name);
        playerInfoTitleEmptyPlayQueue = view.findViewById(R.id.info_title);
        playerIcon = view.findViewById(R.id.player_icon);
        playerInfoSubTitleEmptyPlayQueue = view.findViewById(R.id.info_subtitle);
        volumeIndicator = view.findViewById(R.id.volume_indicator);
        mVolumeControl = view.findViewById(R.id.volume_control);
        // Each user step sends the volume to the player, and release sends it again. Every call
        // stamps mLastUserVolumeUpdate, so incoming statuses do not fight the drag.
        mVolumeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser) {
                    mLastUserVolumeUpdate = SystemClock.elapsedRealtime();
                    PlayerManager.getInstance().volume(value);
                    HapticFeedbackHelper.progressive(mVolumeControl, value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mLastUserVolumeUpdate = SystemClock.elapsedRealtime();
                HapticFeedbackHelper.gestureStart(mVolumeControl);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mLastUserVolumeUpdate = SystemClock.elapsedRealtime();
                PlayerManager.getInstance().volume(seekBar.getProgress());
                HapticFeedbackHelper.gestureEnd(mVolumeControl);
            }
        });
        // Key presses and the up/down buttons move the volume two units per step.
        mVolumeControl.setKeyProgressIncrement(2);
        mVolumeControl.setDecrementButton(view.findViewById(R.id.volume_down));
        mVolumeControl.setIncrementButton(view.findViewById(R.id.volume_up));
        volumeIndicator.setOnClickListener(v -> PlayerManager.getInstance().toggleMute(true));

        mProgressBar = view.findViewById(R.id.progress_bar);
        mScrubControl = view.findViewById(R.id.scrub_control);
        // While the user drags, only adjustedScrubPosition changes, and the display redraws to
        // preview the chosen time. The seek itself is sent once, on release.
        mScrubControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    adjustedScrubPosition = progress;
                    if (mPlayer != null) {
                        refreshDisplayImpl(mPlayer, null);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIgnoreScrubPositionUpdates = true;
            }

            // On release, a stream is restarted from its URL, preset and image at the chosen
            // second, and a queue song is replayed by index at that second. mScrubFromPosition
            // records the cursor position at release, so refreshProgressState can tell when the
            // player has moved and drop the preview value.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIgnoreScrubPositionUpdates = false;
                if (mPlayer != null && adjustedScrubPosition > -1) {
                    String streamURL = mPlayer.getStreamURL();
                    Song currentSong = mPlayer.getCurrentSong();
                    if (StringUtils.isNotBlank(streamURL)) {
                        Item item = new Item();
                        item.setURL(streamURL);
                        item.setPresetId(mPlayer.getPresetId());
                        item.setImage(mPlayer.getImage());
                        PlayerManager.getInstance().play(item, adjustedScrubPosition);
                    } else if (currentSong != null && currentSong.getIndex() > -1) {
                        PlayerManager.getInstance().play(currentSong.getIndex(), adjustedScrubPosition);
                    }
                    mScrubFromPosition = (int) mPlayer.getSongCursor().getPosition();
                }
            }
        });
        mScrubPosition = view.findViewById(R.id.scrub_position);
        mScrubTimeRemaining = view.findViewById(R.id.scrub_time_remaining);

        if (!view.getContext().getResources().getBoolean(R.bool.is_phone_landscape)) {
            // Long-press on the song text or the artwork opens the now-playing context menu. It is
            // ignored until the first status arrives.
            View.OnLongClickListener mContextMenuListener = v -> {
                if (mPlayer == null) {
                    return false;
                }
                contextMenuControllerContract.onContextMenuClicked(mPlayer.getPlayingSong(), mNowPlayingContextMenu);
                return true;
            };
            currentSongContainer.setOnLongClickListener(mContextMenuListener);
            coverArt.setOnLongClickListener(mContextMenuListener);
            // Tap order on the artwork: first the app package action from the status, then the
            // first context menu entry that carries an Android action and package, then the
            // contract's artwork handler.
            View.OnClickListener onClickListener = v -> {
                if (packageAction != null) {
                    getContract().onActionClicked(packageAction);
                    return;
                }
                MenuEntry redirectMenuEntry = getAppRedirectMenuEntry();
                if (redirectMenuEntry != null) {
                    contextMenuControllerContract.onMenuItemClicked(mPlayer.getPlayingSong(), redirectMenuEntry);
                    return;
                }
                getContract().onNowPlayingArtworkClicked();
            };
            coverArt.setOnClickListener(onClickListener);
        }

        mOverflow = view.findViewById(R.id.overflow);
        if (mOverflow != null) {
            mOverflow.setOnClickListener(v -> contextMenuControllerContract.onContextMenuClicked(mPlayer != null ? mPlayer.getPlayingSong() : null, mNowPlayingContextMenu));
        }

        // The adapter is created only when the layout has a strip, and refreshPlaylist attaches it
        // later. onCreateView runs before this method, so mUpNext is already set here.
        if (mUpNext != null) {
            mUpNextAdapter = new UpNextAdapter(getContext(), new CurrentPlaylist(), getParentFragmentManager());
        }
        mServicesIcon = view.findViewById(R.id.music_service_indicator);
        bluetoothBarContainer = view.findViewById(R.id.bluetooth_bar_container);
        View bluetoothBar = view.findViewById(R.id.bluetooth_bar);
        // The Bluetooth name, codec and spacer views exist only when the layout has the bar.
        // updateBluetoothInfo returns early when the container is missing.
        if (bluetoothBar != null) {
            bluetoothOutputName = view.findViewById(R.id.bluetooth_name);
            TextViewUtil.setTintedDrawableLeft(bluetoothOutputName, R.drawable.ic_bt_headphones_small, R.color.title_color);
            bluetoothOutputCodec = view.findViewById(R.id.bluetooth_codec);
            bluetoothOutputNameCodecSpacer = view.findViewById(R.id.bluetooth_space1);
        }

        // Tablet portrait layout: the artwork's bottom is pinned to a guideline, and the controls
        // get height 0, which ConstraintSet treats as match-constraints.
        if (getResources().getBoolean(R.bool.is_tablet) && !getResources().getBoolean(R.bool.is_tablet_landscape)) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(nowPlayingScreen);
            constraintSet.connect(R.id.cover_art, ConstraintSet.BOTTOM, R.id.portrait_view_guideline, ConstraintSet.TOP, 0);
            constraintSet.constrainHeight(R.id.player_controls, 0);
            constraintSet.applyTo(nowPlayingScreen);
        }
        nowPlayingViewModel = new ViewModelProvider(requireActivity()).get(NowPlayingViewModel.class);

        // The view model delivers the preference as a string, and only "true" shows the format
        // text.
        nowPlayingViewModel.getSampleRateFlow().observe(getViewLifecycleOwner(), sampleRateDisplayPreference -> {
            streamFormat.setVisibility("true".equals(sampleRateDisplayPreference) ? View.VISIBLE : View.GONE);
        });
        // A downward swipe on the artwork reaches the activity through mOptionalContract.
        GestureDetector detector = new GestureDetector(requireContext(),
                new SwipeDownGestureDetector(requireContext(), mOptionalContract::onSwipeDown));
        coverArt.setOnTouchListener((element, event) -> detector.onTouchEvent(event));
    }

    /**
     * Passes each callback on to the host activity when it implements Contract; otherwise the call
     * is dropped. The exception is an artwork tap, which falls back to showing the main activity.
     */
    private final Contract mOptionalContract = new Contract() {
        @Override
        public void onNowPlayingArtworkClicked() {
            if (getActivity() instanceof Contract) {
                ((Contract) getActivity()).onNowPlayingArtworkClicked();
            } else {
                MainActivity.showMainActivity(getActivity());
            }
        }

        @Override
        public void onBrowseMusicClicked() {
            if (getActivity() instanceof Contract) {
                ((Contract) getActivity()).onBrowseMusicClicked();
            }
        }

        @Override
        public Unit onSwipeDown() {
            if (getActivity() instanceof Contract) {
                ((Contract) getActivity()).onSwipeDown();
            }
            // Returns Unit so that the method reference fits the Kotlin function type that
            // SwipeDownGestureDetector takes.
            return Unit.INSTANCE;
        }

        @Override
        public void onNowPlayingContextMenuClicked(String uri) {
            if (getActivity() instanceof Contract) {
                ((Contract) getActivity()).onNowPlayingContextMenuClicked(uri);
            }
        }

        @Override
        public void onActionClicked(ActionModel actionModel) {
            if (getActivity() instanceof Contract) {
                ((Contract) getActivity()).onActionClicked(actionModel);
            }
        }
    };

    /**
     * Toggles only when there is format text to show. The new preference goes to the view model,
     * and its observer in onViewCreated sets the visibility.
     */
    private void toggleStreamFormat() {
        if (StringUtils.isNotBlank(streamFormat.getText())) {
            showStreamFormat = !showStreamFormat;
            nowPlayingViewModel.setSampleRateDisplayPreference(showStreamFormat);
        }
    }

    private void showPlayerSelectionDialog() {
        PlayerDiscoveryActivity.show(requireActivity());
    }

    /**
     * Returns the first menu entry whose request carries both the androidAction and the
     * androidPackage attributes, or null if there is none.
     */
    private MenuEntry getAppRedirectMenuEntry() {
        for (MenuEntry menuEntry : mNowPlayingContextMenu) {
            if (menuEntry.getRequestElement().getAttribute("androidAction") != null &&
                    menuEntry.getRequestElement().getAttribute("androidPackage") != null) {
                return menuEntry;
            }
        }
        return null;
    }

    /**
     * Asks the selected master for a URI for a server-side now-playing menu and loads it. The
     * result goes to checkContextMenuEntries.
     */
    private void fetchNowPlayingContextMenu() {
        String configUri = PlayerManager.getInstance().getSelectedMaster()
                .getUiConfigurationUriForId("nowPlayingContextMenu");

        mSubscriptions.add(PlayerManager.getInstance().contextMenu(configUri)
                .subscribe(this::checkContextMenuEntries, e -> {
                    if (AuthenticationHelper.isAuthError(e)) {
                        AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                    }
                    Timber.w(e, "Error getting player status for context menu");
                }));
    }

    /**
     * If the server menu is empty, a menu is built locally from the status. It holds the service's
     * queue and now-playing entries that are enabled for the playing song and are not search
     * requests, and any player action buttons are put in front. Menu errors give an empty list
     * instead of failing. A non-empty server menu only reveals the overflow button.
     */
    private void checkContextMenuEntries(ContextMenuResultModel searchEntries) {
        if (searchEntries.getItems().isEmpty()) {
            mSubscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().status())
                    .flatMap(player -> {
                                Observable<MenuEntry> entries = Menu.contextMenuEntries(player.getService(), MenuContext.PLAYQUEUE, MenuContext.NOWPLAYING)
                                        .filter(menuEntry -> player.getPlayingSong() != null && menuEntry.isEnabled(player.getPlayingSong()) && !menuEntry.isSearchRequest())
                                        .doOnError(e -> {
                                            if (AuthenticationHelper.isAuthError(e)) {
                                                AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                                            }
                                            Timber.w(e, "Error getting player status for context menu");
                                        })
                                        .onErrorResumeWith(Observable.empty());
                                if (player.getPlayerAction() != null) {
                                    for (PlayerActionButton playerActionButton : player.getPlayerAction().getContextMenuButtons()) {
                                        // Each startWithItem puts its button first, so buttons A
                                        // and B end up in the order B, A, followed by the menu
                                        // entries.
                                        entries = entries.startWithItem(MenuEntry.fromPlayerAction(playerActionButton));
                                    }
                                }
                                // Collects the entries into one list for each status emission, so
                                // every new status replaces mNowPlayingContextMenu.
                                return entries.toList().toObservable();
                            }
                    )
                    .subscribe(this::UpdateContextMenu, e -> {
                        if (AuthenticationHelper.isAuthError(e)) {
                            AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                        }
                        Timber.w(e, "Error getting player status for context menu");
                    }));
        } else if (mOverflow != null) {
            mOverflow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With an empty list the overflow becomes INVISIBLE, not GONE, so it keeps its space in the
     * layout.
     */
    private void UpdateContextMenu(List<MenuEntry> list) {
        mNowPlayingContextMenu = list;
        if (mOverflow != null) {
            mOverflow.setVisibility(mNowPlayingContextMenu.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Starts empty so that getAppRedirectMenuEntry and the menu listeners can iterate over it
     * before any menu has loaded.
     */
    private List<MenuEntry> mNowPlayingContextMenu = new ArrayList<>(16);

    private final ContextMenuControllerContract contextMenuControllerContract = new ContextMenuControllerContract() {
        // A server-side menu URI takes precedence and is opened through the contract, ignoring the
        // entries passed in. Without one, the activity handles the entries if it implements the
        // controller contract.
        @Override
        public void onContextMenuClicked(ContextSourceItem selected, List<MenuEntry> items) {
            String configUri = PlayerManager.getInstance().getSelectedMaster()
                    .getUiConfigurationUriForId("nowPlayingContextMenu");
            if (configUri != null) {
                getContract().onNowPlayingContextMenuClicked(configUri);
            } else if (getActivity() instanceof ContextMenuControllerContract) {
                ((ContextMenuControllerContract) getActivity()).onContextMenuClicked(selected, items);
            }
        }

        @Override
        public void onPerformMenuAction(MenuEntry menuEntry, ContextSourceItem selected, Completable action) {
        }

        @Override
        public void onMenuActionConfirmed(ContextSourceItem selected, MenuEntry action) {
        }

        @Override
        public void onMenuItemClicked(ContextSourceItem selected, MenuEntry menuEntry) {
            if (getActivity() instanceof ContextMenuControllerContract) {
                ((ContextMenuControllerContract) getActivity()).onMenuItemClicked(selected, menuEntry);
            }
        }
    };

    /**
     * Installs the strip's layout manager and a drag listener. A drag cancels any queued
     * re-centre, and when the drag ends a re-centre is queued 10 s later, so the strip returns to
     * the playing item after the user stops browsing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.i("onCreateView");
        View root = inflater.inflate(R.layout.bluos4_fragment_now_playing, container, false);
        mUpNext = root.findViewById(R.id.upnext);
        if (mUpNext != null) {
            mUpNext.setLayoutManager(new UpNextLayoutManager(getActivity()));
            mUpNext.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private boolean isDragging;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            if (isDragging) {
                                isDragging = false;
                                mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_UP_NEXT_POSITION, 10000);
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            if (!isDragging) {
                                isDragging = true;
                                mHandler.removeMessages(MESSAGE_REFRESH_UP_NEXT_POSITION);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return root;
    }

    /**
     * Shows the default cover and passes an empty background URL to the view model.
     */
    private void setCoverDefault() {
        coverArt.setImageDrawable(ContextCompat.getDrawable(coverArt.getContext(), R.drawable.album_cover_default));
        nowPlayingViewModel.setBackgroundImageURL("");
    }

    /**
     * A blank URL falls back to the default cover. noCoverBackground keeps the artwork out of the
     * background by passing an empty URL instead.
     */
    private void setCurrentArtwork(String url, boolean noCoverBackground) {
        if (StringUtils.isBlank(url)) {
            setCoverDefault();
        } else {
            ArtworkUtil.loadArtwork(url, coverArt);
            nowPlayingViewModel.setBackgroundImageURL(noCoverBackground ? "" : url);
        }
    }

    boolean scaleDownViews = false;

    public Contract getContract() {
        return mOptionalContract;
    }

    /**
     * Full redraw for one status. An idle player with a known zero-length queue switches to the
     * empty-queue layout and the default cover. Otherwise the service icon, progress, titles
     * (stream or queue path) and autofill highlight are refreshed.
     */
    private void refreshDisplayImpl(Player player, CurrentPlaylist playlist) {
        trackInfoContainerDirty = false;

        refreshVolumeControl(player);

        boolean playListIsEmpty = player.getState() == Player.STATE_IDLE
                && playlist != null
                && playlist.getLength() == 0;
        togglePlayQueueEmptyView(playListIsEmpty);

        if (playListIsEmpty) {
            setCoverDefault();
        } else {
            updateServicesIcon(player);
            refreshGenericState(player);
            if (StringUtils.isNotBlank(player.getStreamURL())) {
                refreshStreamingState(player);
            } else {
                refreshPlayingState(player);
            }

            refreshUpNextAutofillPosition(player);

            // The row's visibility is decided here, after every helper has run, and it overrides
            // any visibility that setQualityIndicator or setDolbyProcessingIndicator set on the
            // same container during this pass.
            trackInfoContainer.setVisibility(trackInfoContainerDirty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * When showAar is true, the empty-queue layout is shown: the container fills the height at a
     * fixed width, the song info, scrub bar, spacers and controls are hidden, and the empty view
     * appears. Title sizes are in sp and depend on orientation.
     */
    private void togglePlayQueueEmptyView(boolean showAar) {

        if (horizontalContainer != null) {
            ViewGroup.LayoutParams layoutParams = horizontalContainer.getLayoutParams();
            layoutParams.height = showAar ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = showAar ? (int) getResources().getDimension(R.dimen.horizontal_container_empty_view_width) : ViewGroup.LayoutParams.MATCH_PARENT;
            horizontalContainer.setLayoutParams(layoutParams);
        }

        trackAndPlayerInfoRow.setVisibility(View.VISIBLE);

        int gone = showAar ? View.GONE : View.VISIBLE;
        coverArt.setVisibility(View.VISIBLE);
        scrubControlContainer.setVisibility(gone);
        currentSongContainer.setVisibility(gone);
        if (space1 != null) {
            space1.setVisibility(gone);
        }
        if (space2 != null) {
            space2.setVisibility(gone);
        }
        if (space3 != null) {
            space3.setVisibility(gone);
        }
        int visible = showAar ? View.VISIBLE : View.GONE;
        playerControls.setVisibility(gone);
        playQueueEmptyView.setVisibility(visible);
        currentArtistAndAlbum.setVisibility(showAar ? View.GONE : View.VISIBLE);
        playerInfoContainer.setVisibility(View.VISIBLE);
        if (showAar) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                playerInfoTitleEmptyPlayQueue.setTextSize(22);
                playerInfoSubTitleEmptyPlayQueue.setTextSize(17);
            } else {
                playerInfoTitleEmptyPlayQueue.setTextSize(33);
                playerInfoSubTitleEmptyPlayQueue.setTextSize(25);
            }
        }
        // On small phones with a font scale above 1.3, the empty view wraps its content. For
        // example, a scale of 1.5 qualifies and 1.3 does not.
        boolean isReallySmall = getResources().getBoolean(R.bool.is_small_phone);
        boolean fontIsReallyBig = getResources().getConfiguration().fontScale > 1.3f;
        if (showAar && isReallySmall && fontIsReallyBig) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(nowPlayingScreen);
            constraintSet.constrainHeight(R.id.play_queue_empty_view, ConstraintSet.WRAP_CONTENT);
            constraintSet.applyTo(nowPlayingScreen);
        }
    }

    /**
     * Icon source: a bundled drawable matched from the status icon URL. When the status has no
     * icon URL, the service's own small icon URL and drawable are used. A remote load happens only
     * when no drawable matched. Any icon shown marks the info row dirty.
     */
    private void updateServicesIcon(Player player) {
        if (player == null || player.getService() == null) {
            mServicesIcon.setVisibility(View.GONE);
            return;
        }
        String url = player.getServiceIcon();
        int resId = NodeService.getIconResourceForIconUrl(url);
        if (url == null) {
            NodeService service = NodeService.getService(player.getService());
            if (service != null) {
                url = service.getSmallIconUrl();
                resId = service.getServiceIconResource();
            }
        }
        mServicesIcon.setContentDescription(player.getService());
        if (resId != 0) {
            mServicesIcon.setImageResource(resId);
            mServicesIcon.setVisibility(View.VISIBLE);
            trackInfoContainerDirty = true;
        } else if (StringUtils.isNotBlank(url)) {
            GlideApp.with(this)
                    .load(StringUtils.appendStyleBluesound(url))
                    .into(mServicesIcon);
            mServicesIcon.setVisibility(View.VISIBLE);
            trackInfoContainerDirty = true;
        } else {
            mServicesIcon.setVisibility(View.GONE);
            Timber.w("Could not set service icon");
        }
    }

    /**
     * When the player's autofill index changes, it is stored and cells are rebound from the lower
     * of the two valid indices to the end. Example: with 12 items, old 5 and new 8 rebind 5 to 11;
     * old NO_POSITION and new 4 rebind 4 to 11. Indices at or past the item count are not used for
     * the range.
     */
    private void refreshUpNextAutofillPosition(Player player) {
        if (mUpNextAdapter != null) {
            int autofillIndex = mUpNextAdapter.getAutofillIndex();
            int newAutofillIndex = player.getAutofillIndex();
            if (autofillIndex != newAutofillIndex) {
                mUpNextAdapter.setAutofillIndex(player.getAutofillIndex());
                if (autofillIndex != UpNextAdapter.NO_POSITION &&
                        autofillIndex < mUpNextAdapter.getItemCount() &&
                        newAutofillIndex != UpNextAdapter.NO_POSITION &&
                        newAutofillIndex < mUpNextAdapter.getItemCount()) {
                    if (autofillIndex < newAutofillIndex) {
                        mUpNextAdapter.notifyItemRangeChanged(autofillIndex, mUpNextAdapter.getItemCount() - autofillIndex);
                    } else {
                        mUpNextAdapter.notifyItemRangeChanged(newAutofillIndex, mUpNextAdapter.getItemCount() - newAutofillIndex);
                    }
                } else if (autofillIndex != UpNextAdapter.NO_POSITION && autofillIndex < mUpNextAdapter.getItemCount()) {
                    mUpNextAdapter.notifyItemRangeChanged(autofillIndex, mUpNextAdapter.getItemCount() - autofillIndex);
                } else if (newAutofillIndex != UpNextAdapter.NO_POSITION && newAutofillIndex < mUpNextAdapter.getItemCount()) {
                    mUpNextAdapter.notifyItemRangeChanged(newAutofillIndex, mUpNextAdapter.getItemCount() - newAutofillIndex);
                }
            }
        }
    }

    /**
     * A fixed-volume player shows the fixed icon and a disabled slider at 100, plus the
     * fixed-volume layout where the layout has one.
     */
    private void refreshVolumeControl(Player player) {
        if (player.isFixedVolume()) {
            volumeIndicator.setImageDrawable(ContextCompat.getDrawable(volumeIndicator.getContext(), R.drawable.ic_volume_fixed));
            if(nonFixedVolumeLayout != null && fixedVolumeLayout != null){
                nonFixedVolumeLayout.setVisibility(View.GONE);
                fixedVolumeLayout.setVisibility(View.VISIBLE);
            }

            mVolumeControl.setEnabled(false);
            mVolumeControl.setProgress(100);
        } else {
            if(nonFixedVolumeLayout != null && fixedVolumeLayout != null){
                nonFixedVolumeLayout.setVisibility(View.VISIBLE);
                fixedVolumeLayout.setVisibility(View.GONE);
            }
            mVolumeControl.setEnabled(true);
            int volume = player.getVolume();
            VolumeUtils.setVolumeIconDrawable(volumeIndicator, volume);
            mVolumeHandler.removeCallbacksAndMessages(null);
            // Example: the user releases at t and a status arrives at t+0.5 s, so the value is
            // applied at t+1.5 s, unless a newer status cancels it first. A status 2 s or more
            // after the last touch applies at once.
            if (SystemClock.elapsedRealtime() - mLastUserVolumeUpdate < 2000) {
                // Set volume with a delay after a volume change was made.
                mVolumeHandler.postDelayed(() -> mVolumeControl.setProgress(volume), 1000);
            } else {
                mVolumeControl.setProgress(volume);
            }
        }
    }

    private void refreshPlayingState(Player player) {
        // If the song is missing or its artist/album is blank, the info row is hidden and the
        // default cover is shown.
        if (player.getCurrentSong() == null || StringUtils.isBlank(player.getCurrentSong().getArtistAndAlbumName())) {
            trackAndPlayerInfoRow.setVisibility(View.GONE);
            currentSong.setText(null);
            currentArtistAndAlbum.setText(null);
            GlideApp.with(this).load(R.drawable.album_cover_default).apply(new RequestOptions().fitCenter()).into(coverArt);
            nowPlayingViewModel.setBackgroundImageURL("");
            if (dolbyProcessingIndicator != null) {
                dolbyProcessingIndicator.setVisibility(View.GONE);
            }
        } else {
            trackAndPlayerInfoRow.setVisibility(View.VISIBLE);
            Song song = player.getCurrentSong();
            setSongInfo(song);
            setCurrentArtwork(song.getImageURL(), player.getNoCoverBackground());
            setQualityIndicator(player, song);
            setDolbyProcessingIndicator(player);
            setStreamInfo(player);
        }
    }

    private void setSongInfo(Song song) {
        // Each text is reassigned only when it differs from the shown one.
        if (currentSong.getText() == null || !currentSong.getText().toString().equals(song.getName())) {
            currentSong.setText(song.getName());
        }

        if (currentArtistAndAlbum.getText() == null || !currentArtistAndAlbum.getText().toString().equals(song.getArtistAndAlbumName())) {
            currentArtistAndAlbum.setText(song.getArtistAndAlbumName());
        }
    }

    /**
     * A non-blank format marks the row dirty, and the text is made visible only when the user has
     * toggled it on; otherwise its visibility is left as it was. A blank format hides it.
     */
    private void setStreamInfo(Player player) {
        String streamInfo = player.getStreamFormat();
        if (StringUtils.isNotBlank(streamInfo)) {
            trackInfoContainerDirty = true;
            streamFormat.setText(streamInfo);
            if (showStreamFormat) {
                streamFormat.setVisibility(View.VISIBLE);
            }
        } else {
            streamFormat.setVisibility(View.GONE);
        }
    }

    /**
     * The second the user picked on the scrub bar, or -1 when no seek preview is active.
     * mScrubFromPosition is the cursor second at release.
     */
    private int adjustedScrubPosition = -1;
    private int mScrubFromPosition = -1;

    /**
     * Artwork prefers the current image over the station image. For titles, a complete two-line
     * title and subtitle win. Otherwise title1 heads, with title2 and title3 joined by a bullet
     * below; for example, "Song", "Artist", "Album" gives "Song" over "Artist • Album". Without
     * title1, title2 heads over title3, or title3 stands alone. When all three are blank, the
     * texts keep their previous values.
     */
    @SuppressLint("SetTextI18n")
    private void refreshStreamingState(Player player) {

        if (StringUtils.isNotBlank(player.getCurrentImage())) {
            setCurrentArtwork(player.getCurrentImage(), player.getNoCoverBackground());
        } else {
            setCurrentArtwork(player.getImage(), player.getNoCoverBackground());
        }

        String title2 = player.getTwoLineTitle();
        String title3 = player.getTwoLineSubtitle();
        if (StringUtils.isNotBlank(title2) && StringUtils.isNotBlank(title3)) {
            currentSong.setText(title2);
            currentArtistAndAlbum.setText(title3);
        } else {
            String normal = player.getTitle1();
            String bold = player.getTitle2();
            String light = player.getTitle3();
            if (StringUtils.isNotBlank(normal)) {
                currentSong.setText(normal);
                if (StringUtils.isNotBlank(bold) && StringUtils.isNotBlank(light)) {
                    currentArtistAndAlbum.setText(bold + " \u2022 " + light);
                } else if (StringUtils.isNotBlank(bold)) {
                    currentArtistAndAlbum.setText(bold);
                } else if (StringUtils.isNotBlank(light)) {
                    currentArtistAndAlbum.setText(light);
                } else {
                    currentArtistAndAlbum.setText("");
                }
            } else if (StringUtils.isNotBlank(bold)) {
                currentSong.setText(bold);
                if (StringUtils.isNotBlank(light)) {
                    currentArtistAndAlbum.setText(light);
                } else {
                    currentArtistAndAlbum.setText("");
                }
            } else if (StringUtils.isNotBlank(light)) {
                currentSong.setText(light);
                currentArtistAndAlbum.setText("");
            }
        }

        // There is no playlist song on this path, so the quality comes only from the player.
        setQualityIndicator(player, null);
        setDolbyProcessingIndicator(player);
        setStreamInfo(player);
    }

    /**
     * Works in cursor seconds. A seek preview is dropped once the cursor is more than 2 s away
     * from where it was at release; for example, after a release at 30 s, a cursor at 33 s or a
     * jump to 90 s ends it. While the preview is active, the remaining time is
     * adjustedScrubPosition − length, such as 90 − 240 = −150 s.
     */
    private void refreshProgressState(Player player) {
        int position = (int) player.getSongCursor().getPosition();
        int length = (int) player.getSongCursor().getLength();
        if (player.getCanSeek()) {
            if (mScrubFromPosition > -1 && Math.abs(position - mScrubFromPosition) > 2) {
                adjustedScrubPosition = -1;
                mScrubFromPosition = -1;
            }
            if (adjustedScrubPosition > -1) {
                mScrubPosition.setText(TimeUtil.secondsToTextTime(adjustedScrubPosition));
                mScrubPosition.setContentDescription(TimeUtil.secondsToAccessibilityTextTime(adjustedScrubPosition));

                mScrubTimeRemaining.setText(TimeUtil.secondsToTextTime(adjustedScrubPosition - length));
                mScrubTimeRemaining.setContentDescription(TimeUtil.secondsToAccessibilityTextTime(adjustedScrubPosition - length));
            } else {
                mScrubPosition.setText(player.getSongCursor().getTimeElapsedString());
                mScrubPosition.setContentDescription(TimeUtil.secondsToAccessibilityTextTime(position));

                mScrubTimeRemaining.setText(player.getSongCursor().getTimeRemainingString());
                mScrubTimeRemaining.setContentDescription(TimeUtil.secondsToAccessibilityTextTime(position - length));
            }

            // The thumb follows the cursor only when the user is not dragging, no preview is
            // pending, the value changed and the position is not negative.
            if (!mIgnoreScrubPositionUpdates && adjustedScrubPosition == -1
                    && mScrubControl.getProgress() != position && position >= 0) {
                mScrubControl.setProgress(position);
            }
        } else {
            mProgressBar.setProgress(position);
            mScrubPosition.setText(player.getSongCursor().getTimeElapsedString());
            mScrubPosition.setContentDescription(TimeUtil.secondsToAccessibilityTextTime(position));
            mScrubTimeRemaining.setText(player.getSongCursor().getTimeRemainingString());
            mScrubTimeRemaining.setContentDescription(TimeUtil.secondsToAccessibilityTextTime(position - length));
        }
        // When the length is zero or negative, the remaining-time text becomes the locale's
        // infinity symbol.
        if (length <= 0) {
            mScrubTimeRemaining.setText(DecimalFormatSymbols.getInstance().getInfinity());
        }
    }

    /**
     * Chooses which bar shows and sets its maximum in seconds: seekable content with a known
     * length gets the scrub bar, and everything else gets the plain progress bar. It then
     * refreshes the texts and restarts the ticker; removing the old callback first keeps a single
     * ticker chain running.
     */
    private void refreshGenericState(Player player) {
        int length = (int) player.getSongCursor().getLength();
        if (length > 0) {
            mScrubPosition.setVisibility(View.VISIBLE);
            mScrubTimeRemaining.setVisibility(View.VISIBLE);
            if (player.getCanSeek()) {
                mScrubControl.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mScrubControl.setMax(length);
            } else {
                mScrubControl.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setMax(length);
            }
        } else {
            mScrubControl.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mScrubPosition.setVisibility(View.VISIBLE);
            mScrubTimeRemaining.setVisibility(View.VISIBLE);
        }
        refreshProgressState(player);
        updateTask.setPlayer(player);
        mHandler.removeCallbacks(updateTask);
        if (player.isPlayingOrStreaming()) {
            mHandler.postDelayed(updateTask, 1000);
        }
    }

    private void onSyncStatus(SyncStatus status) {
        updatePlayerInfo(status);
        updateBluetoothInfo(status);
    }

    /**
     * The group name is preferred over the player name. A blank new name replacing a shown one
     * displays the unknown string, and equal text is not reassigned. The icon is reloaded only
     * when its URL changes, and a removed URL restores the default player icon.
     */
    private void updatePlayerInfo(SyncStatus status) {
        CharSequence oldText = playerName.getText() == null ? "" : playerName.getText().toString();
        String newText = StringUtils.isNotBlank(status.getGroupName()) ? status.getGroupName() : status.getName();
        if (StringUtils.isBlank(newText) && StringUtils.isNotBlank(oldText)) {
            playerName.setText(R.string.unknown);
        } else if (!oldText.equals(newText)) {
            playerName.setText(newText);
        }

        String iconUrl = status.getIconUrl();
        if (StringUtils.isNotBlank(iconUrl)) {
            if (currentPlayerIconUrl == null || !currentPlayerIconUrl.equals(iconUrl)) {
                currentPlayerIconUrl = iconUrl;
                Uri iconUri = Uri.parse(iconUrl);
                GlideApp.with(this).load(iconUri).apply(new RequestOptions().centerCrop()).into(playerIcon);
                playerInfoContainer.setVisibility(View.VISIBLE);
                return;
            }
        }

        if (StringUtils.isBlank(iconUrl) && currentPlayerIconUrl != null) {
            currentPlayerIconUrl = null;
            playerIcon.setImageResource(R.drawable.ic_tab_players_active);
        }

        playerInfoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The bar shows only when the sync status has a Bluetooth output with an id. A known codec
     * shows its icon; otherwise a spacer takes the icon's place.
     */
    private void updateBluetoothInfo(SyncStatus status) {
        if (bluetoothBarContainer == null) {
            return;
        }

        if (status.getBluetoothOutput() != null && status.getBluetoothOutput().getId() != null) {
            bluetoothBarContainer.setVisibility(View.VISIBLE);
            bluetoothOutputName.setText(status.getBluetoothOutput().getName());
            int codecResource = getCodecImageResource(status.getBluetoothOutput().getCodec());
            if (codecResource == 0) {
                bluetoothOutputCodec.setVisibility(View.GONE);
                bluetoothOutputNameCodecSpacer.setVisibility(View.VISIBLE);
            } else {
                bluetoothOutputCodec.setVisibility(View.VISIBLE);
                bluetoothOutputNameCodecSpacer.setVisibility(View.GONE);
                bluetoothOutputCodec.setImageResource(codecResource);
            }
        } else {
            bluetoothBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Matches four codec names without regard to case, and returns 0 to mean there is no icon.
     */
    private int getCodecImageResource(String codec) {
        if ("AAC".equalsIgnoreCase(codec)) {
            return R.drawable.ic_bt_codex_aac;
        }
        if ("APTX".equalsIgnoreCase(codec)) {
            return R.drawable.ic_bt_codex_aptx;
        }
        if ("APTXHD".equalsIgnoreCase(codec)) {
            return R.drawable.ic_bt_codex_aptxhd;
        }
        if ("APTX_ADAPTIVE".equalsIgnoreCase(codec)) {
            return R.drawable.ic_bt_codex_aptxadaptive;
        }
        return 0;
    }

    /**
     * Quality comes from the player, else from the queue song, unless the song's quality equals
     * the parsed "mqaBrowse" value. The image is set and the row marked dirty only when the
     * resource is non-zero and there is no Dolby processing. Visibility and content description
     * depend on the resource alone.
     */
    private void setQualityIndicator(Player player, Song songFromPlaylist) {
        if (qualityIndicator == null) {
            return;
        }
        Quality quality = player.getQuality();
        if (quality == null && songFromPlaylist != null && songFromPlaylist.getQuality() != null
                && !songFromPlaylist.getQuality().equals(Quality.parseString("mqaBrowse"))) {
            quality = songFromPlaylist.getQuality();
        }
        String dolbyProcessing = player.getDolbyProcessing();
        @DrawableRes int resource = 0;
        if (quality != null) {
            resource = quality.getBluOS4IndicatorResource();
            if (resource != 0 && StringUtils.isEmpty(dolbyProcessing)) {
                trackInfoContainerDirty = true;
                qualityIndicator.setImageResource(resource);
            } else {
                trackInfoContainer.setVisibility(View.GONE);
            }
        }
        qualityIndicator.setVisibility(resource != 0 ? View.VISIBLE : View.GONE);
        qualityIndicator.setContentDescription(resource != 0 ? getString(quality.getContentDescription()) : null);

    }

    /**
     * Three Dolby values map to an icon and a description. channelBased and dolbySurround also
     * replace the artist/album line with a label. Any other non-empty value hides the icon. The
     * trackInfoContainer visibility set here is overridden at the end of refreshDisplayImpl.
     */
    private void setDolbyProcessingIndicator(Player player) {
        if (dolbyProcessingIndicator == null) {
            return;
        }
        String dolbyProcessing = player.getDolbyProcessing();
        if (StringUtils.isEmpty(dolbyProcessing)) {
            dolbyProcessingIndicator.setVisibility(View.GONE);
            trackInfoContainer.setVisibility(View.VISIBLE);
            return;
        }
        @DrawableRes int resourceForDolbyProcessing = 0;
        String contentDescription = null;
        if ("channelBased".equals(dolbyProcessing)) {
            resourceForDolbyProcessing = R.drawable.ic_dolby_audio;
            contentDescription = getString(R.string.dolby_processing_dolby_audio_description);
            currentArtistAndAlbum.setText(R.string.dolby_processing_channel_based);
        } else if ("dolbyAtmos".equals(dolbyProcessing)) {
            resourceForDolbyProcessing = R.drawable.ic_dolby_atmos;
            contentDescription = getString(R.string.dolby_processing_dolby_atmos_description);
        } else if ("dolbySurround".equals(dolbyProcessing)) {
            resourceForDolbyProcessing = R.drawable.ic_dolby_audio;
            contentDescription = getString(R.string.dolby_processing_dolby_audio_description);
            currentArtistAndAlbum.setText(R.string.dolby_processing_dolby_surround);
        }
        if (resourceForDolbyProcessing != 0) {
            dolbyProcessingIndicator.setVisibility(View.VISIBLE);
            dolbyProcessingIndicator.setImageResource(resourceForDolbyProcessing);
            dolbyProcessingIndicator.setContentDescription(contentDescription);
            trackInfoContainer.setVisibility(View.GONE);
        } else {
            dolbyProcessingIndicator.setVisibility(View.GONE);
            trackInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the status as mPlayer, which the listeners and handler tasks read, and derives the
     * package action that an artwork tap launches.
     */
    private void playerStatusChanged(Player player, CurrentPlaylist currentPlaylist) {
        Timber.i("playerStatusChanged");
        mPlayer = player;
        String androidPackage = player.getAndroidPackage();
        packageAction = StringUtils.isNotBlank(androidPackage) ? ActionModel.packageAction(androidPackage) : null;
        refreshDisplayImpl(mPlayer, currentPlaylist);
    }

    private ActionModel packageAction;

    /**
     * Cancels any queued re-centre. It hides the strip when there is no schedule and the queue has
     * at most one song, or when Dolby processing is active; otherwise it shows the strip and
     * reruns refreshPlaylist with the adapter's playlist.
     */
    private void updateUpNextVisibility() {
        if (mUpNext == null) {
            return;
        }

        mHandler.removeMessages(MESSAGE_REFRESH_UP_NEXT_POSITION);
        if ((!mUpNextAdapter.hasSchedule() && mUpNextAdapter.getPlaylist().getLength() <= 1)
                || !StringUtils.isEmpty(mPlayer.getDolbyProcessing())) {
            mUpNext.setVisibility(View.GONE);
        } else {
            mUpNext.setVisibility(View.VISIBLE);
            refreshPlaylist(mPlayer, mUpNextAdapter.getPlaylist());
        }
    }

    /**
     * The flag is stored so that onStart applies it again once the child controls fragment exists.
     */
    public void showRepeatAndShuffle(boolean showRepeatAndShuffle) {
        mShowRepeatAndShuffle = showRepeatAndShuffle;
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.player_controls);
        if (fragment != null) {
            ((TransportControlsFragment) fragment).setCanShowRepeatAndShuffleButtons(showRepeatAndShuffle);
        }
    }

    /**
     * The first call attaches the adapter. Later calls replace its playlist only when the new one
     * differs, which avoids reloading every tile. It then updates the autofill highlight, the
     * current song and the scroll position, and hides the strip when the queue is empty with no
     * schedule or Dolby processing is active.
     */
    private void refreshPlaylist(Player player, CurrentPlaylist currentPlaylist) {
        if (mUpNext == null) {
            return;
        }
        UpNextAdapter adapter = (UpNextAdapter) mUpNext.getAdapter();
        if (adapter == null) {
            mUpNextAdapter.setPlaylist(currentPlaylist);
            mUpNext.setAdapter(mUpNextAdapter);
        } else if (!mUpNextAdapter.getPlaylist().equals(currentPlaylist)) {
            mUpNextAdapter.setPlaylist(currentPlaylist);
        }

        refreshUpNextAutofillPosition(player);

        mUpNextAdapter.setCurrentSong(player.getPlayingSong());

        if (player.getCurrentSong() != null && player.getPlayingSong() != null) {
            mUpNext.smoothScrollToPosition(player.getPlayingSong().getIndex());
        }

        if (currentPlaylist.getLength() < 1 && !mUpNextAdapter.hasSchedule()
                || StringUtils.isNotEmpty(player.getDolbyProcessing())) {
            mUpNext.setVisibility(View.GONE);
        } else {
            mUpNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queues an immediate track refresh. For a stream, the queue is emptied; a new station URL
     * resets the schedule and cancels its timer, while the same station with a refresh already
     * queued returns without fetching. Playback that is not a stream drops the station URL and the
     * schedule.
     */
    private void playerTrackChanged(Player player) {
        if (mUpNext == null) {
            return;
        }
        mHandler.sendEmptyMessage(MESSAGE_REFRESH_UP_NEXT_TRACK);
        String streamUrl = player.getStreamURL();
        if (StringUtils.isNotBlank(streamUrl)) {
            mUpNextAdapter.setPlaylist(new CurrentPlaylist());
            if (!streamUrl.equals(mScheduleStationUrl)) {
                mScheduleStationUrl = streamUrl;
                mUpNextAdapter.setSchedule(new ArrayList<Item>());
                mHandler.removeMessages(MESSAGE_SCHEDULE_UPDATE);
            } else if (mHandler.hasMessages(MESSAGE_SCHEDULE_UPDATE)) {
                return;
            }

            updateSchedule(player);
        } else {
            mScheduleStationUrl = null;
            setEmptySchedule();
            mHandler.removeMessages(MESSAGE_SCHEDULE_UPDATE);
        }
    }

    private void setEmptySchedule() {
        if (mUpNextAdapter != null) {
            mUpNextAdapter.setSchedule(null);
        }
        updateUpNextVisibility();
    }

    private void refreshUpNextTrack() {
        if (mUpNext == null) {
            return;
        }
        UpNextAdapter adapter = (UpNextAdapter) mUpNext.getAdapter();
        if (adapter != null && mPlayer != null) {
            adapter.setCurrentSong(mPlayer.getPlayingSong());
        }
    }

    /**
     * Two or more items become the schedule, and one or none leaves the adapter in queue mode. A
     * re-centre is queued if none is pending. The next fetch is timed from getScheduleUpdateTime,
     * never sooner than 30 min, plus 5 s.
     */
    private void handleScheduleResult(ItemsResult itemsResult) {
        mHandler.removeCallbacksAndMessages(MESSAGE_SCHEDULE_UPDATE);
        if (itemsResult.getItems().size() > 1) {
            mUpNextAdapter.setSchedule(itemsResult.getItems());
        } else {
            mUpNextAdapter.setSchedule(null);
        }

        if (!mHandler.hasMessages(MESSAGE_REFRESH_UP_NEXT_POSITION)) {
            mHandler.sendEmptyMessage(MESSAGE_REFRESH_UP_NEXT_POSITION);
        }

        Date scheduleUpdateTime = mUpNextAdapter.getScheduleUpdateTime();
        if (scheduleUpdateTime != null) {
            long refreshTimestamp = Math.max(scheduleUpdateTime.getTime() - System.currentTimeMillis(), 1800000);
            // Example: an update due in 10 min fetches after 30 min 5 s, and one due in 45 min
            // after 45 min 5 s. The Runnable reads mPlayer when it fires, so it fetches for the
            // newest status.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_SCHEDULE_UPDATE, (Runnable) () -> {
                if (mPlayer != null) {
                    updateSchedule(mPlayer);
                }
            }), refreshTimestamp + 5000);
        }

        updateUpNextVisibility();
    }

    /**
     * Finds the first schedule-type menu entry for the playing song's service and browses it. A
     * failed menu lookup or a missing entry gives an empty ItemsResult, which clears the schedule,
     * and browse errors also clear it. Without a playing song nothing is fetched, although any
     * previous request is still disposed.
     */
    private void updateSchedule(Player player) {
        final Song currentSong = player.getPlayingSong();
        if (mScheduleUpdateSubscription != null) {
            mScheduleUpdateSubscription.dispose();
        }
        if (currentSong != null) {
            mScheduleUpdateSubscription = Menu.contextMenuEntries(currentSong.getService(), MenuContext.PLAYQUEUE, MenuContext.NOWPLAYING)
                    .filter(menuEntry -> menuEntry.getRequestResultType() == BrowseResult.SCHEDULE)
                    .onErrorResumeWith(Observable.empty())
                    .take(1)
                    .flatMap(entry -> PlayerManager.getInstance().radioBrowse(BrowseOptions.fromRequest(entry.getRequestElement(), currentSong)))
                    .defaultIfEmpty(new ItemsResult())
                    .subscribe(this::handleScheduleResult, e -> {
                        if (AuthenticationHelper.isAuthError(e)) {
                            AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                        }
                        Timber.w(e, "Error getting schedule");
                        setEmptySchedule();
                    });
        }
    }

    /**
     * Callbacks a host activity can implement. mOptionalContract passes each call on to it.
     */
    public interface Contract {
        void onActionClicked(ActionModel actionModel);

        void onBrowseMusicClicked();

        void onNowPlayingArtworkClicked();

        void onNowPlayingContextMenuClicked(String uri);

        Unit onSwipeDown();
    }
}
