/*
 * Renders the player's live state: artwork, titles, a progress or scrub bar, volume, quality and
 * processing badges, a Bluetooth output bar, and an optional horizontal up-next strip. The strip
 * shows either the paged play queue or a radio schedule. onStart subscribes to PlayerManager
 * streams. Each status push goes through playerStatusChanged into refreshDisplayImpl, which
 * chooses between stream rendering and queue rendering. A main-looper handler drives one-second
 * progress ticks, delayed re-centring of the strip and timed schedule reloads. mPlayer holds the
 * latest status for the listeners and tasks. onStop cancels every handler message, the schedule
 * request and all subscriptions, so onStart can subscribe afresh.
 */
package com.brinelio.sovi.fragments;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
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
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.brinelio.sovi.fragments.dialogs.ClearAutofillDialogFragment;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.helper.ArtworkUtil;
import com.brinelio.sovi.helper.ContextUtil;
import com.brinelio.sovi.helper.Dimens;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.NoLeakRunnable;
import com.brinelio.sovi.helper.StringUtils;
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

import timber.log.Timber;

public class NowPlayingFragment extends Fragment {
    /**
     * What codes for the handler below: a queued Runnable carried in msg.obj, a refresh of the
     * strip's current track, and a re-centre of the strip on the playing item.
     */
    private static final int MESSAGE_SCHEDULE_UPDATE = 1;
    private static final int MESSAGE_REFRESH_UP_NEXT_TRACK = 3;
    private static final int MESSAGE_REFRESH_UP_NEXT_POSITION = 4;

    /**
     * One shared instance, so the strip's scroll listener and the handler can cancel or re-queue
     * the same task.
     */
    private final Runnable mResetPositionTask = new ResetPositionTask(this);
    /**
     * Re-centres the up-next strip on the playing entry and, when the schedule reports a change
     * time, queues a track refresh for then. It is static and reaches the fragment through
     * NoLeakRunnable rather than as an inner class.
     */
    private static class ResetPositionTask extends NoLeakRunnable<NowPlayingFragment> {
        ResetPositionTask(NowPlayingFragment fragment) {
            super(fragment);
        }

        @Override
        public void run(NowPlayingFragment fragmentThis) {
            // Nothing to do while the strip is absent, hidden or gone; this also stops the
            // re-queue chain when the strip is hidden.
            if (fragmentThis.mUpNext == null || fragmentThis.mUpNext.getVisibility() != VISIBLE) {
                return;
            }

            // Drops any copy of this task posted as a callback so that only the run now in
            // progress continues.
            fragmentThis.mHandler.removeCallbacks(this);

            if (fragmentThis.mPlayer != null) {
                Song playing = fragmentThis.mPlayer.getPlayingSong();

                if (playing != null) {
                    // For a stream the playing index is negative, and UpNextLayoutManager then
                    // resolves the target from the schedule.
                    fragmentThis.mUpNext.smoothScrollToPosition(playing.getIndex());
                }
            }

            UpNextAdapter adapter = (UpNextAdapter) fragmentThis.mUpNext.getAdapter();

            if (adapter == null) {
                return;
            }
            Date scheduleUpdateTime = adapter.getScheduleUpdateTime();
            if (scheduleUpdateTime != null) {
                // The wait is at least one minute. An update due in 10 s gives max(10000, 60000) +
                // 1000 = 61000 ms. One due in 5 min gives 300000 + 1000 = 301000 ms. A time
                // already past also falls back to the 60000 floor.
                long delay = Math.max(scheduleUpdateTime.getTime() - System.currentTimeMillis(), 60000);
                fragmentThis.mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_UP_NEXT_TRACK, delay + 1000);
            }
        }
    }

    /**
     * Runs on the main looper, because every message touches views.
     */
    private final Handler mHandler = new MessageHandler(Looper.getMainLooper(), this);
    /**
     * Holds the fragment weakly, so queued delayed messages don't keep a stopped fragment alive.
     */
    private static final class MessageHandler extends Handler {
        private final WeakReference<NowPlayingFragment> fragmentRef;

        MessageHandler(Looper looper, NowPlayingFragment fragment) {
            super(looper);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            NowPlayingFragment fragmentThis = fragmentRef.get();

            // Messages arriving after the fragment is collected, detached, or its activity is
            // finishing are dropped.
            if (fragmentThis == null || fragmentThis.getActivity() == null || fragmentThis.getActivity().isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_SCHEDULE_UPDATE:
                    // msg.obj must be a Runnable. handleScheduleResult is what queues this message
                    // and puts its reload closure here.
                    Runnable task = (Runnable) msg.obj;
                    task.run();
                    break;
                case MESSAGE_REFRESH_UP_NEXT_TRACK:
                    fragmentThis.refreshUpNextTrack();
                    // After the track is refreshed, the strip is re-centred 5 s later. The
                    // hasMessages check keeps repeated track messages from stacking several
                    // re-centre passes.
                    if (!hasMessages(MESSAGE_REFRESH_UP_NEXT_POSITION)) {
                        this.sendEmptyMessageDelayed(MESSAGE_REFRESH_UP_NEXT_POSITION, 5000);
                    }
                    break;
                case MESSAGE_REFRESH_UP_NEXT_POSITION:
                    fragmentThis.mResetPositionTask.run();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * A separate handler, so that removing deferred volume writes never cancels the progress or
     * up-next messages on mHandler.
     */
    private final Handler mVolumeHandler = new Handler(Looper.getMainLooper());

    private RecyclerView mUpNext;
    private UpNextAdapter mUpNextAdapter;

    private LinearLayout controlsContainer;
    private LinearLayout fixedVolumeLayout;
    private LinearLayout nonFixedVolumeLayout;
    private View scrubControlContainer;
    private View space1;
    private View space2;
    private View space3;
    private View horizontalContainer;
    private ImageView coverArt;
    private ImageView imageBackground;
    private ImageView volumeIndicator;
    private NoSkipSeekBar mVolumeControl;
    private SeekBar mScrubControl;
    private TextView mScrubPosition;
    private TextView mScrubTimeRemaining;
    private ProgressBar mProgressBar;
    private View currentSongContainer;
    private TextView currentSong;
    private TextView currentArtistAndAlbum;
    private ImageView mQualityIndicator;
    private ImageView dolbyProcessingIndicator;
    private ImageView mServicesIcon;
    private View playerControls;
    private View playQueueEmptyView;
    private View bluetoothBarContainer;
    private View bluetoothBar;
    private TextView bluetoothOutputName;
    private ImageView bluetoothOutputCodec;
    private View bluetoothOutputNameCodecSpacer;

    /**
     * elapsedRealtime of the last user touch on the volume bar, compared in refreshVolumeControl
     * to hold off server values.
     */
    private long mLastUserVolumeUpdate;

    /**
     * The stream URL whose schedule is loaded or pending. It is compared in playerTrackChanged to
     * tell a station change from a repeat event for the same station.
     */
    private volatile String mScheduleStationUrl;
    /**
     * The in-flight schedule request. It is disposed before each new request and in onStop.
     */
    private Disposable mScheduleUpdateSubscription;

    private final UpdateTask updateTask = new UpdateTask(this);
    /**
     * A self-reposting one-second tick that refreshes the progress text and bar for the player
     * last given to setPlayer.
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
        public void run(NowPlayingFragment fragmentThis) {
            // The chain ends by itself once the player stops playing or streaming, because nothing
            // is reposted.
            if (player == null || !player.isPlayingOrStreaming()) {
                return;
            }
            // Reposts before refreshing, so the next tick is queued even if the refresh below
            // throws.
            fragmentThis.mHandler.postDelayed(this, 1000);
            fragmentThis.refreshProgressState(player);
        }
    }

    private Player mPlayer;

    private final CompositeDisposable mSubscriptions = new CompositeDisposable();

    /**
     * True while the user's finger is on the scrub bar, so periodic ticks don't move the thumb
     * under it.
     */
    private boolean mIgnoreScrubPositionUpdates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.i("onCreate");
        super.onCreate(savedInstanceState);
        // Both scrub fields use -1 to mean "no pending scrub". They are reset before any saved
        // state is restored.
        adjustedScrubPosition = -1;
        mScrubFromPosition = -1;
        // NowPlayingFragmentState, a helper class, reads this fragment's saved values back from
        // the bundle.
        NowPlayingFragmentState.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        NowPlayingFragmentState.saveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Re-applies the stored flag each start, so a recreated child transport fragment gets it
        // too.
        showRepeatAndShuffle(mShowRepeatAndShuffle);

        Context context = getContext();
        if (context == null) {
            return;
        }

        // Track-change events update the display first and then the up-next track and schedule.
        // playlist is null here, so the empty-queue view can't be chosen by this path.
        // retryWhenNetworkAvailable, a NetworkHelper wrapper, is applied to each of these streams.
        mSubscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(
                PlayerManager.getInstance().playerTrackChanged())
                .subscribe(player -> {
                    playerStatusChanged(player, null);
                    playerTrackChanged(player);
                }, throwable -> {
                    if (AuthenticationHelper.isAuthError(throwable)) {
                        AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                    }
                    Timber.w(throwable, "Error updating player track");
                }));

        // combineLatest re-emits whenever either the status or the playlist changes, pairing each
        // with the latest value of the other. The playlist is pushed into the strip only when the
        // player is not streaming.
        mSubscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(Observable.combineLatest(
                PlayerManager.getInstance().status(),
                PlayerManager.getInstance().playlist(), Pair::new))
                .subscribe(pair -> {
                    if (pair.first != null) {
                        playerStatusChanged(pair.first, pair.second);

                        if (pair.first.getStreamURL() == null) {
                            refreshPlaylist(pair.first, pair.second);
                        }
                    }
                }, throwable -> {
                    if (AuthenticationHelper.isAuthError(throwable)) {
                        AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                    }
                    Timber.w(throwable, "Error getting current playlist or status");
                }));

        // Rebuilds the now-playing context menu for every status. The menu lookup's own errors are
        // logged and turned into an empty list, so one failed lookup does not end this outer
        // status stream.
        mSubscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(
                PlayerManager.getInstance().status())
                .flatMap(player -> {
                    // Keeps only the entries that are enabled for the playing song; with no
                    // playing song the list is empty.
                    Observable<MenuEntry> entries = Menu.contextMenuEntries(player.getService(), MenuContext.PLAYQUEUE, MenuContext.NOWPLAYING)
                            .filter(menuEntry -> player.getPlayingSong() != null && menuEntry.isEnabled(player.getPlayingSong()))
                            .doOnError(throwable -> {
                                if (AuthenticationHelper.isAuthError(throwable)) {
                                    AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                                }
                                Timber.w(throwable, "Error getting player status for context menu");
                            }).onErrorResumeWith(Observable.empty());
                    if (player.getPlayerAction() != null) {
                        for (PlayerActionButton actionButton : player.getPlayerAction().getContextMenuButtons()) {
                            // Each startWithItem prepends, so buttons A then B produce B, A,
                            // followed by the menu entries.
                            entries = entries.startWithItem(MenuEntry.fromPlayerAction(actionButton));
                        }
                    }
                    // Collects the entries into one list per status for updateContextMenu.
                    return entries.toList().toObservable();
                })
                .subscribe(this::updateContextMenu, throwable -> {
                    if (AuthenticationHelper.isAuthError(throwable)) {
                        AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                    }
                    Timber.w(throwable, "Error getting player status for context menu");
                }));

        // Bluetooth output details come from the sync status rather than the player status.
        mSubscriptions.add(NetworkHelper.getInstance().retryWhenNetworkAvailable(
                PlayerManager.getInstance().syncStatus())
                .subscribe(this::refreshBluetoothOutput, throwable -> {
                    if (AuthenticationHelper.isAuthError(throwable)) {
                        AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                    }
                    Timber.w(throwable, "Error getting player SyncStatus");
                }));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels deferred volume writes, progress ticks, re-centres and queued schedule reloads,
        // so none fire while stopped.
        mVolumeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        if (mScheduleUpdateSubscription != null) {
            mScheduleUpdateSubscription.dispose();
        }
        // clear (unlike dispose) leaves the CompositeDisposable usable, so onStart can add new
        // subscriptions on the next start.
        mSubscriptions.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        controlsContainer = view.findViewById(R.id.controls_container);
        fixedVolumeLayout = view.findViewById(R.id.fixed_volume_layout);
        nonFixedVolumeLayout = view.findViewById(R.id.non_fixed_volume_layout);
        scrubControlContainer = view.findViewById(R.id.scrub_control_container);
        space1 = view.findViewById(R.id.space1);
        space2 = view.findViewById(R.id.space2);
        space3 = view.findViewById(R.id.space3);
        playerControls = view.findViewById(R.id.player_controls);
        playQueueEmptyView = view.findViewById(R.id.play_queue_empty_view);
        horizontalContainer = view.findViewById(R.id.horizontal_container);
        Button browseMusicButton = view.findViewById(R.id.browse_music_button);
        // In phone landscape the browse button is hidden, and the long-press and artwork click
        // handlers below are not installed.
        if (getResources().getBoolean(R.bool.is_phone_landscape)) {
            browseMusicButton.setVisibility(GONE);
        } else {
            browseMusicButton.setOnClickListener(v -> getContract().onBrowseMusicClicked());
        }
        coverArt = view.findViewById(R.id.cover_art);
        imageBackground = view.findViewById(R.id.image_background);
        mQualityIndicator = view.findViewById(R.id.quality_indicator);
        dolbyProcessingIndicator = view.findViewById(R.id.dolby_processing);
        volumeIndicator = view.findViewById(R.id.volume_indicator);
        mVolumeControl = view.findViewById(R.id.volume_control);
        mVolumeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags send a volume. Progress set by refreshVolumeControl arrives with
                // fromUser false and is not echoed back to the player.
                if (fromUser) {
                    mLastUserVolumeUpdate = SystemClock.elapsedRealtime();
                    PlayerManager.getInstance().volume(progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Marking the time when a touch starts already stops refreshVolumeControl from
                // overwriting the bar before any value is sent.
                mLastUserVolumeUpdate = SystemClock.elapsedRealtime();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mLastUserVolumeUpdate = SystemClock.elapsedRealtime();
                // Sends the final position on release as well, in case the last drag step was not
                // sent.
                PlayerManager.getInstance().volume(seekBar.getProgress());
            }
        });
        // Arrow keys and the attached minus and plus buttons move the volume by 2 per step.
        mVolumeControl.setKeyProgressIncrement(2);
        mVolumeControl.setDecrementButton(view.findViewById(R.id.volume_down));
        mVolumeControl.setIncrementButton(view.findViewById(R.id.volume_up));
        // Tapping the speaker icon calls toggleMute(true).
        volumeIndicator.setOnClickListener(v -> PlayerManager.getInstance().toggleMute(true));
        mProgressBar = view.findViewById(R.id.progress_bar);
        mScrubControl = view.findViewById(R.id.scrub_control);
        mScrubControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // While dragging, the target position is kept separately and the display is
                    // redrawn so the time labels show the target rather than the playing position.
                    adjustedScrubPosition = progress;
                    if (mPlayer != null) {
                        refreshDisplayImpl(mPlayer, null);
                    }
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set for the length of the drag; cleared on release before the seek request goes
                // out.
                mIgnoreScrubPositionUpdates = true;
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIgnoreScrubPositionUpdates = false;

                if (mPlayer != null) {
                    String streamUrl = mPlayer.getStreamURL();
                    Song playing = mPlayer.getCurrentSong();
                    // A stream is restarted by playing a fresh Item built from its URL, preset id
                    // and image at the chosen offset. A queued song is replayed by its queue
                    // index. When neither applies, no seek is sent.
                    if (StringUtils.isNotBlank(streamUrl)) {
                        // replay the stream from the new position
                        Item item = new Item();
                        item.setURL(streamUrl);
                        item.setPresetId(mPlayer.getPresetId());
                        item.setImage(mPlayer.getImage());

                        PlayerManager.getInstance().play(item, adjustedScrubPosition);
                    } else if (playing != null && playing.getIndex() > -1) {
                        // resume current Song and start at new position
                        PlayerManager.getInstance().play(playing.getIndex(), adjustedScrubPosition);
                    }

                    // Records where playback was at release. refreshProgressState keeps showing
                    // the chosen target until the reported position moves more than 2 s away from
                    // this value.
                    mScrubFromPosition = (int) mPlayer.getSongCursor().getPosition();
                }
            }
        });
        mScrubPosition = view.findViewById(R.id.scrub_position);
        mScrubTimeRemaining = view.findViewById(R.id.scrub_time_remaining);
        currentSongContainer = view.findViewById(R.id.current_song_container);
        currentSong = view.findViewById(R.id.current_song);
        // The selected state is what lets a marquee ellipsize scroll, if the layout sets one.
        currentSong.setSelected(true);
        currentArtistAndAlbum = view.findViewById(R.id.current_artist_and_album);
        currentArtistAndAlbum.setSelected(true);

        if (!view.getContext().getResources().getBoolean(R.bool.is_phone_landscape)) {
            // Long-pressing the title block or the artwork opens the full now-playing context
            // menu, but only once a status has arrived.
            View.OnLongClickListener listener = v -> {
                if (mPlayer == null) {
                    return false;
                }
                contextMenuControllerContract.onContextMenuClicked(mPlayer.getPlayingSong(), mNowPlayingContextMenu);
                return true;
            };
            currentSongContainer.setOnLongClickListener(listener);
            coverArt.setOnLongClickListener(listener);
            // A tap on the artwork runs the first menu entry that redirects to another app, if
            // there is one. Otherwise it falls back to the contract's artwork action.
            View.OnClickListener clickListener = v -> {
                MenuEntry mContextMenuEntry = getAppRedirectMenuEntry();
                if (mContextMenuEntry != null) {
                    contextMenuControllerContract.onMenuItemClicked(mPlayer.getPlayingSong(), mContextMenuEntry);
                } else {
                    getContract().onNowPlayingArtworkClicked();
                }
            };
            coverArt.setOnClickListener(clickListener);
        }

        mOverflow = view.findViewById(R.id.overflow);
        if (mOverflow != null) {
            // The overflow button opens the same menu; before any status has arrived it passes a
            // null item.
            mOverflow.setOnClickListener(v -> contextMenuControllerContract.onContextMenuClicked(mPlayer != null ? mPlayer.getPlayingSong() : null, mNowPlayingContextMenu));
        }

        // mUpNext was looked up in onCreateView, which runs before onViewCreated. The adapter is
        // created only when the layout has an up-next strip, and is attached later in
        // refreshPlaylist.
        if (mUpNext != null) {
            mUpNextAdapter = new UpNextAdapter(getContext(), new CurrentPlaylist(), getParentFragmentManager());
        }

        mServicesIcon = view.findViewById(R.id.music_service_indicator);

        bluetoothBarContainer = view.findViewById(R.id.bluetooth_bar_container);
        // The Bluetooth name, codec and spacer views are looked up only when the layout contains
        // the bar. refreshBluetoothOutput relies on this through its container check.
        if ((bluetoothBar = view.findViewById(R.id.bluetooth_bar)) != null) {
            bluetoothOutputName = view.findViewById(R.id.bluetooth_name);
            TextViewUtil.setTintedDrawableLeft(bluetoothOutputName, R.drawable.ic_bt_headphones_small, R.color.list_item_title_color);
            bluetoothOutputCodec = view.findViewById(R.id.bluetooth_codec);
            bluetoothOutputNameCodecSpacer = view.findViewById(R.id.bluetooth_space1);
        }

        if (getResources().getBoolean(R.bool.should_adjust_cover_art_size)) {
            // Split the extra height of the cover art between the two spacers once it is measured
            coverArt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once, so the split is computed from the first completed layout
                    // only.
                    coverArt.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int coverHeight = coverArt.getMeasuredHeight();
                    int coverWidth = coverArt.getMeasuredWidth();
                    int differenceToSquare = coverHeight - coverWidth;
                    if (coverHeight > coverWidth && differenceToSquare > 0) {
                        // Example: a 700 px wide, 900 px tall cover gives a difference of 200, so
                        // each spacer gets 200 / 2 - 1 = 99 px. A square or wide cover leaves the
                        // spacers alone.
                        int newHeight = (differenceToSquare / 2) - 1;
                        space1.setLayoutParams(new LinearLayout.LayoutParams(coverWidth, newHeight));
                        space2.setLayoutParams(new LinearLayout.LayoutParams(coverWidth, newHeight));
                    }
                }
            });
        }

        // Re-applies the narrow or wide state chosen before the view was recreated.
        resizeViewWidths(scaleDownViews);
    }

    /**
     * Finds the first context-menu entry whose request element carries both Android action and
     * package attributes, or returns null.
     */
    private MenuEntry getAppRedirectMenuEntry() {
        for (MenuEntry entry : mNowPlayingContextMenu) {
            if (entry.getRequestElement().getAttribute("androidAction") != null
                    && entry.getRequestElement().getAttribute("androidPackage") != null) {
                return entry;
            }
        }
        return null;
    }

    private View mOverflow;
    /**
     * Replaced wholesale by updateContextMenu. Until a status arrives it is an empty list, so the
     * click handlers see no entries.
     */
    private List<MenuEntry> mNowPlayingContextMenu = new ArrayList<>(16);

    /**
     * Stores the latest menu and hides the overflow button when there is nothing to show.
     * INVISIBLE rather than GONE keeps its space in the layout.
     */
    private void updateContextMenu(@NonNull List<MenuEntry> entries) {
        mNowPlayingContextMenu = entries;
        if (mOverflow != null) {
            mOverflow.setVisibility(entries.isEmpty() ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.i("onCreateView");

        View view = inflater.inflate(R.layout.fragment_now_playing, container, false);
        // The up-next strip is optional in the layout; every strip method checks mUpNext for null.
        mUpNext = view.findViewById(R.id.upnext);
        if (mUpNext != null) {
            mUpNext.setLayoutManager(new UpNextLayoutManager(getActivity()));
            mUpNext.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private boolean isDragging;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            // The isDragging flag makes each drag cancel the pending re-centre
                            // only once, even though several drag states can be reported.
                            if (!isDragging) {
                                isDragging = true;
                                mHandler.removeMessages(MESSAGE_REFRESH_UP_NEXT_POSITION);
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE:
                            if (isDragging) {
                                isDragging = false;
                                // After the user stops dragging the strip, it waits 10 s and then
                                // scrolls back to the playing entry.
                                mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_UP_NEXT_POSITION, 10000);
                            }
                            break;
                        default:
                            // nothing to do
                            break;
                    }
                }
            });
        }

        return view;
    }

    /**
     * Shows the bundled default cover and removes the blurred backdrop.
     */
    private void setCoverDefault() {
        coverArt.setImageDrawable(ContextCompat.getDrawable(coverArt.getContext(), R.drawable.album_cover_default));
        imageBackground.setVisibility(GONE);
        imageBackground.setImageDrawable(null);
    }

    /**
     * A blank URL falls back to the default cover. Otherwise the cover is loaded, and a blurred
     * copy of the same image fills the background unless the player asks for no backdrop.
     */
    private void setCurrentArtwork(String imageUrl, boolean noCoverBg) {
        if (StringUtils.isBlank(imageUrl)) {
            setCoverDefault();
        } else {
            ArtworkUtil.loadArtwork(imageUrl, coverArt);
            if (noCoverBg) {
                imageBackground.setVisibility(GONE);
                imageBackground.setImageDrawable(null);
            } else {
                imageBackground.setVisibility(VISIBLE);
                ArtworkUtil.loadArtworkBlur(imageUrl, imageBackground);
            }
        }
    }

    /**
     * Returns the forwarding contract below, never the activity itself, so callers need not check
     * the activity type.
     */
    public Contract getContract() {
        return mOptionalContract;
    }

    /**
     * Central redraw for every status push and every scrub drag. Volume is always refreshed. The
     * empty-queue layout is used only when the player is idle and a known playlist has zero songs;
     * otherwise the stream or queue renderer runs, chosen by whether a stream URL is set.
     */
    private void refreshDisplayImpl(@NonNull Player player, CurrentPlaylist playlist) {
        refreshVolumeControl(player);

        boolean empty = player.getState() == Player.STATE_IDLE && playlist != null && playlist.getLength() == 0;
        togglePlayQueueEmptyView(empty);
        // The activity is told on every redraw, not only when the empty state changes.
        getContract().onPlayerStateChanged(empty);

        if (empty) {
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
        }
    }

    /**
     * Switches between the empty-queue prompt and the player layout. The optional horizontal
     * container stretches to full height at a fixed width when empty and wraps its content at full
     * width otherwise.
     */
    private void togglePlayQueueEmptyView(boolean empty) {
        if (horizontalContainer != null) {
            ViewGroup.LayoutParams params = horizontalContainer.getLayoutParams();
            params.height = empty ? MATCH_PARENT : WRAP_CONTENT;
            params.width = empty ? (int) getResources().getDimension(R.dimen.horizontal_container_empty_view_width) : MATCH_PARENT;
            horizontalContainer.setLayoutParams(params);
        }

        coverArt.setVisibility(empty ? GONE : VISIBLE);
        scrubControlContainer.setVisibility(empty ? GONE : VISIBLE);
        currentSongContainer.setVisibility(empty ? GONE : VISIBLE);
        space1.setVisibility(empty ? GONE : VISIBLE);
        space2.setVisibility(empty ? GONE : VISIBLE);
        if (space3 != null) {
            space3.setVisibility(empty ? GONE : VISIBLE);
        }
        playerControls.setVisibility(empty ? GONE : VISIBLE);
        playQueueEmptyView.setVisibility(empty ? VISIBLE : GONE);
    }

    /**
     * Shows the service badge. A bundled drawable found for the status's icon URL is preferred.
     * With no URL, the service's own icon URL and drawable are used. A remote URL is loaded with
     * Glide only when no drawable matched, and the badge is hidden when neither exists.
     */
    private void updateServicesIcon(@Nullable Player player) {
        if (player == null || player.getService() == null) {
            mServicesIcon.setVisibility(INVISIBLE);
            return;
        }

        String iconUrl = player.getServiceIcon();
        int iconResource = NodeService.getIconResourceForIconUrl(iconUrl);
        if (iconUrl == null) {
            NodeService service = NodeService.getService(player.getService());
            if (service != null) {
                iconUrl = service.getSmallIconUrl();
                iconResource = service.getServiceIconResource();
            }
        }
        mServicesIcon.setContentDescription(player.getService());
        // A resource id of 0 means no bundled drawable matched.
        if (iconResource != 0) {
            mServicesIcon.setImageResource(iconResource);
            mServicesIcon.setVisibility(VISIBLE);
        } else if (StringUtils.isNotBlank(iconUrl)) {
            GlideApp.with(this)
                    .load(StringUtils.appendStyleBluesound(iconUrl))
                    .into(mServicesIcon);
            mServicesIcon.setVisibility(VISIBLE);
        } else {
            mServicesIcon.setVisibility(INVISIBLE);
            Timber.w("Could not set service icon");
        }
    }

    /**
     * Moves the autofill marker only when the player's index differs, and repaints from the lower
     * of the old and new indexes to the end. Example with 20 items: old 5, new 8 repaints 5 to 19,
     * i.e. 15 items. When one index is -1 or out of range, the range starts from the valid one.
     */
    private void refreshUpNextAutofillPosition(@NonNull Player player) {
        if (mUpNextAdapter != null) {
            int oldAutofillPosition = mUpNextAdapter.getAutofillIndex();
            int newAutofillPosition = player.getAutofillIndex();

            if (oldAutofillPosition != newAutofillPosition) {
                mUpNextAdapter.setAutofillIndex(player.getAutofillIndex());

                if (oldAutofillPosition != -1 && oldAutofillPosition < mUpNextAdapter.getItemCount() &&
                    newAutofillPosition !=-1 && newAutofillPosition < mUpNextAdapter.getItemCount()) {
                    if (oldAutofillPosition < newAutofillPosition) {
                        mUpNextAdapter.notifyItemRangeChanged(oldAutofillPosition, mUpNextAdapter.getItemCount() - oldAutofillPosition);
                    } else {
                        mUpNextAdapter.notifyItemRangeChanged(newAutofillPosition, mUpNextAdapter.getItemCount() - newAutofillPosition);
                    }
                }
                else if (oldAutofillPosition != -1 && oldAutofillPosition < mUpNextAdapter.getItemCount()) {
                    mUpNextAdapter.notifyItemRangeChanged(oldAutofillPosition, mUpNextAdapter.getItemCount() - oldAutofillPosition);
                }
                else if (newAutofillPosition != -1 && newAutofillPosition < mUpNextAdapter.getItemCount()) {
                    mUpNextAdapter.notifyItemRangeChanged(newAutofillPosition, mUpNextAdapter.getItemCount() - newAutofillPosition);
                }
            }
        }
    }

    private void refreshVolumeControl(@NonNull Player player) {
        // A fixed-volume player shows a full, disabled bar and the fixed icon; the alternate
        // layouts are swapped only when both exist.
        if (player.isFixedVolume()) {
            volumeIndicator.setImageDrawable(ContextCompat.getDrawable(volumeIndicator.getContext(), R.drawable.ic_volume_fixed));
            if (nonFixedVolumeLayout != null && fixedVolumeLayout != null) {
                nonFixedVolumeLayout.setVisibility(GONE);
                fixedVolumeLayout.setVisibility(VISIBLE);
            }
            mVolumeControl.setEnabled(false);
            mVolumeControl.setProgress(100);
        } else {
            if (nonFixedVolumeLayout != null && fixedVolumeLayout != null) {
                nonFixedVolumeLayout.setVisibility(VISIBLE);
                fixedVolumeLayout.setVisibility(GONE);
            }
            mVolumeControl.setEnabled(true);

            final int volume = player.getVolume();

            VolumeUtils.setVolumeIconDrawable(volumeIndicator, volume);

            // Drops an earlier deferred write, so only the newest server volume can be applied.
            mVolumeHandler.removeCallbacksAndMessages(null);

            // If the user touched the bar at t = 0 and a status arrives at t = 1.5 s, the server
            // value is written at t = 2.5 s. A status at t = 3 s is written at once.
            if (SystemClock.elapsedRealtime() - mLastUserVolumeUpdate < 2000) {
                // Avoid overwriting the value the user just set. When the user stops
                // interacting for a bit, the code will take whatever value we get from the system.
                mVolumeHandler.postDelayed(() -> mVolumeControl.setProgress(volume), 1000);
            } else {
                mVolumeControl.setProgress(volume);
            }
        }
    }

    /**
     * Queue playback shows the song only when it has a non-blank artist and album line. Otherwise
     * the titles are cleared, the default artwork is loaded through Glide with fitCenter, and the
     * backdrop and all three badges are hidden.
     */
    private void refreshPlayingState(@NonNull Player player) {
        if (player.getCurrentSong() != null && StringUtils.isNotBlank(player.getCurrentSong().getArtistAndAlbumName())) {
            Song song = player.getCurrentSong();

            currentSong.setText(song.getName());
            currentArtistAndAlbum.setText(song.getArtistAndAlbumName());
            setCurrentArtwork(song.getImageURL(), player.getNoCoverBackground());
            // The quality badge is set before the processing badge because the processing badge
            // hides it when shown.
            setQualityIndicator(player, song);
            setDolbyProcessingIndicator(player);
        } else {
            currentSong.setText(null);
            currentArtistAndAlbum.setText(null);
            GlideApp.with(this)
                    .load(R.drawable.album_cover_bluesound)
                    .apply(new RequestOptions().fitCenter())
                    .into(coverArt);
            imageBackground.setImageDrawable(null);
            imageBackground.setVisibility(GONE);
            if (mQualityIndicator != null) {
                mQualityIndicator.setVisibility(INVISIBLE);
            }
            if (dolbyProcessingIndicator != null) {
                dolbyProcessingIndicator.setVisibility(GONE);
            }
            if (mServicesIcon != null) {
                mServicesIcon.setVisibility(INVISIBLE);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshStreamingState(@NonNull Player player) {
        if (StringUtils.isNotBlank(player.getCurrentImage())) {
            setCurrentArtwork(player.getCurrentImage(), player.getNoCoverBackground());
        } else {
            setCurrentArtwork(player.getImage(), player.getNoCoverBackground());
        }

        String twoLineTitle = player.getTwoLineTitle();
        String twoLineSubtitle = player.getTwoLineSubtitle();
        if (StringUtils.isNotBlank(twoLineTitle) && StringUtils.isNotBlank(twoLineSubtitle)) {
            currentSong.setText(twoLineTitle);
            currentArtistAndAlbum.setText(twoLineSubtitle);
        } else {
            String title1 = player.getTitle1();
            String title2 = player.getTitle2();
            String title3 = player.getTitle3();

            // Title cascade, for example: title1 blank, title2 "X", title3 "Y" gives title "X" and
            // subtitle "Y". With all three titles blank, both text views keep their previous text.
            if (StringUtils.isNotBlank(title1)) {
                /*
                 * Show title2 and title3 as a split subtitle.
                 */
                currentSong.setText(title1);
                if (StringUtils.isNotBlank(title2) && StringUtils.isNotBlank(title3)) {
                    currentArtistAndAlbum.setText(title2 + " \u2022 " + title3);
                } else if (StringUtils.isNotBlank(title2)) {
                    currentArtistAndAlbum.setText(title2);
                } else if (StringUtils.isNotBlank(title3)) {
                    currentArtistAndAlbum.setText(title3);
                } else {
                    currentArtistAndAlbum.setText("");
                }
            } else if (StringUtils.isNotBlank(title2)) {
                /*
                 * No title1: title2 becomes the title, title3 the subtitle.
                 */
                currentSong.setText(title2);
                if (StringUtils.isNotBlank(title3)) {
                    currentArtistAndAlbum.setText(title3);
                } else {
                    currentArtistAndAlbum.setText("");
                }
            } else if (StringUtils.isNotBlank(title3)) {
                /*
                 * Only title3 is set
                 */
                currentSong.setText(title3);
                currentArtistAndAlbum.setText("");
            }
        }

        // No song is passed, so only the player's own quality can light the badge for a stream.
        setQualityIndicator(player, null);
        setDolbyProcessingIndicator(player);
    }

    /**
     * Playback position in seconds when the user released the scrub bar, or -1.
     */
    private int mScrubFromPosition = -1;
    /**
     * The target position in seconds chosen on the scrub bar, or -1 when none is pending.
     */
    private int adjustedScrubPosition = -1;
    /**
     * Positions and lengths are whole seconds from the song cursor. Seekable media update the
     * scrub bar; other media update the plain progress bar.
     */
    private void refreshProgressState(@NonNull Player player) {
        int position = (int) player.getSongCursor().getPosition();
        int length = (int) player.getSongCursor().getLength();

        if (player.getCanSeek()) {
            // Example: released at 40 s with a target of 120 s. When the player reports 120, |120
            // - 40| = 80 > 2, so the pending target is dropped and live values show again.
            if (mScrubFromPosition > -1 && Math.abs(position - mScrubFromPosition) > 2) {
                adjustedScrubPosition = -1;
                mScrubFromPosition = -1;
            }

            if (adjustedScrubPosition > -1) {
                mScrubPosition.setText(TimeUtil.secondsToTextTime(adjustedScrubPosition));
                mScrubPosition.setContentDescription(TimeUtil.secondsToAccessibilityTextTime(adjustedScrubPosition));
                // The remaining figure is negative: a target of 120 in a 300 s track gives 120 -
                // 300 = -180.
                int timeRemaining = adjustedScrubPosition - length;
                mScrubTimeRemaining.setText(TimeUtil.secondsToTextTime(timeRemaining));
                mScrubTimeRemaining.setContentDescription(TimeUtil.secondsToAccessibilityTextTime(timeRemaining));
            } else {
                mScrubPosition.setText(player.getSongCursor().getTimeElapsedString());
                mScrubPosition.setContentDescription(TimeUtil.secondsToAccessibilityTextTime(position));
                mScrubTimeRemaining.setText(player.getSongCursor().getTimeRemainingString());
                int timeRemaining = position - length;
                mScrubTimeRemaining.setContentDescription(TimeUtil.secondsToAccessibilityTextTime(timeRemaining));
            }
            // Leave the scrub control alone while the user is dragging or a scrub is pending
            if (!mIgnoreScrubPositionUpdates && adjustedScrubPosition == -1
                    && mScrubControl.getProgress() != position && position >= 0) {
                // The thumb is written only when idle, with no pending target, when it differs
                // from the live position and when that position is not negative.
                mScrubControl.setProgress(position);
            }
        } else {
            mProgressBar.setProgress(position);
            mScrubPosition.setText(player.getSongCursor().getTimeElapsedString());
            mScrubPosition.setContentDescription(TimeUtil.secondsToAccessibilityTextTime(position));
            mScrubTimeRemaining.setText(player.getSongCursor().getTimeRemainingString());
            int timeRemaining = position - length;
            mScrubTimeRemaining.setContentDescription(TimeUtil.secondsToAccessibilityTextTime(timeRemaining));
        }

        // A length of zero or less replaces the remaining time with the locale's infinity symbol.
        if (length <= 0) {
            // Unknown length
            mScrubTimeRemaining.setText(DecimalFormatSymbols.getInstance().getInfinity());
        }
    }

    /**
     * Picks the seek bar or progress bar from the length and seekability and sets its maximum to
     * the length in seconds. It then draws the progress at once and restarts the one-second tick.
     */
    private void refreshGenericState(@NonNull Player player) {
        int length = (int) player.getSongCursor().getLength();

        if (length > 0) {
            mScrubPosition.setVisibility(VISIBLE);
            mScrubTimeRemaining.setVisibility(VISIBLE);

            if (player.getCanSeek()) {
                mScrubControl.setVisibility(VISIBLE);
                mProgressBar.setVisibility(GONE);
                mScrubControl.setMax(length);
            } else {
                mScrubControl.setVisibility(INVISIBLE);
                mProgressBar.setVisibility(VISIBLE);
                mProgressBar.setMax(length);
            }
        } else {
            // An unknown length shows the plain progress bar, whose maximum is left as it was.
            mScrubControl.setVisibility(INVISIBLE);
            mProgressBar.setVisibility(VISIBLE);
            mScrubPosition.setVisibility(VISIBLE);
            mScrubTimeRemaining.setVisibility(VISIBLE);
        }

        refreshProgressState(player);

        updateTask.setPlayer(player);
        // Removing first keeps at most one tick chain running, however many statuses arrive.
        mHandler.removeCallbacks(updateTask);

        if (player.isPlayingOrStreaming()) {
            mHandler.postDelayed(updateTask, 1000);
        }
    }

    /**
     * Shows the bar only when the sync status has a Bluetooth output with an id. An unrecognised
     * codec hides the codec icon and shows a spacer in its place.
     */
    private void refreshBluetoothOutput(SyncStatus syncStatus) {
        if (bluetoothBarContainer == null) {
            return;
        }

        if (syncStatus.getBluetoothOutput() != null && syncStatus.getBluetoothOutput().getId() != null) {
            bluetoothBarContainer.setVisibility(VISIBLE);
            bluetoothOutputName.setText(syncStatus.getBluetoothOutput().getName());
            @DrawableRes int codecImageRes = getCodecImageResource(syncStatus.getBluetoothOutput().getCodec());
            if (codecImageRes == 0) {
                bluetoothOutputCodec.setVisibility(GONE);
                bluetoothOutputNameCodecSpacer.setVisibility(VISIBLE);
            } else {
                bluetoothOutputCodec.setVisibility(VISIBLE);
                bluetoothOutputNameCodecSpacer.setVisibility(GONE);
                bluetoothOutputCodec.setImageResource(codecImageRes);
            }
        }  else {
            bluetoothBarContainer.setVisibility(GONE);
        }
    }

    /**
     * Maps four codec names, ignoring case, to icons. Any other value, including null, gives 0.
     */
    private @DrawableRes int getCodecImageResource(String codec) {
        if ("AAC".equalsIgnoreCase(codec)) {
            return R.drawable.ic_bt_codex_aac;
        } else if ("APTX".equalsIgnoreCase(codec)) {
            return R.drawable.ic_bt_codex_aptx;
        } else if ("APTXHD".equalsIgnoreCase(codec)) {
            return R.drawable.ic_bt_codex_aptxhd;
        } else if ("APTX_ADAPTIVE".equalsIgnoreCase(codec)) {
            return R.drawable.ic_bt_codex_aptxadaptive;
        }
        return 0;
    }

    /**
     * The player's quality wins. A song's quality is used only when the player has none and the
     * song's value differs from the one parsed from the fixed string below. A resource id of 0
     * hides the badge and clears its description.
     */
    private void setQualityIndicator(@NonNull Player player, @Nullable Song song) {
        if (mQualityIndicator == null) {
            return;
        }
        Quality quality = player.getQuality();
        if (quality == null && song != null && song.getQuality() != null
                && !song.getQuality().equals(Quality.parseString("mqaBrowse"))) {
            quality = song.getQuality();
        }
        int indicatorResourceId = 0;
        if (quality != null && (indicatorResourceId = quality.getIndicatorResource()) != 0) {
            mQualityIndicator.setImageResource(indicatorResourceId);
        }
        mQualityIndicator.setVisibility(indicatorResourceId == 0 ? INVISIBLE : VISIBLE);
        mQualityIndicator.setContentDescription(indicatorResourceId != 0 ? getString(quality.getContentDescription()) : null);
    }

    /**
     * An empty processing value hides the badge. Two values share one icon and also replace the
     * subtitle text with a fixed string; a third value uses its own icon. Any other value hides
     * the badge.
     */
    private void setDolbyProcessingIndicator(@NonNull Player player) {
        if (dolbyProcessingIndicator == null) {
            return;
        }
        String dolbyProcessing = player.getDolbyProcessing();
        if (StringUtils.isEmpty(dolbyProcessing)) {
            dolbyProcessingIndicator.setVisibility(GONE);
            return;
        }
        int indicatorResourceId = 0;
        String contentDescription = null;
        if ("channelBased".equals(dolbyProcessing) || "dolbySurround".equals(dolbyProcessing)) {
            indicatorResourceId = R.drawable.ic_dolby_audio;
            contentDescription = getString(R.string.dolby_processing_dolby_audio_description);
            if ("channelBased".equals(dolbyProcessing)) {
                currentArtistAndAlbum.setText(R.string.dolby_processing_channel_based);
            } else {
                currentArtistAndAlbum.setText(R.string.dolby_processing_dolby_surround);
            }
        } else if ("dolbyAtmos".equals(dolbyProcessing)) {
            indicatorResourceId = R.drawable.ic_dolby_atmos;
            contentDescription = getString(R.string.dolby_processing_dolby_atmos_description);
        }
        if (indicatorResourceId != 0) {
            dolbyProcessingIndicator.setVisibility(VISIBLE);
            dolbyProcessingIndicator.setImageResource(indicatorResourceId);
            dolbyProcessingIndicator.setContentDescription(contentDescription);
            // Showing this badge hides the quality badge, so the two never appear together.
            mQualityIndicator.setVisibility(INVISIBLE);
        } else {
            dolbyProcessingIndicator.setVisibility(GONE);
        }
    }

    /**
     * mPlayer is set before the redraw, so the listeners and tasks read the same status the screen
     * was drawn from.
     */
    private void playerStatusChanged(Player status, CurrentPlaylist playlist) {
        Timber.i("playerStatusChanged");
        mPlayer = status;
        refreshDisplayImpl(status, playlist);
    }

    /**
     * Hides the strip when there is neither a schedule nor more than one queued song, or when a
     * processing mode is active. Otherwise it shows the strip and pushes the adapter's own
     * playlist back through refreshPlaylist. A pending re-centre is cancelled first.
     */
    private void updateUpNextVisibility() {
        if (mUpNext == null) {
            return;
        }
        mHandler.removeMessages(MESSAGE_REFRESH_UP_NEXT_POSITION);
        if ((!mUpNextAdapter.hasSchedule() && mUpNextAdapter.getPlaylist().getLength() <= 1)
                || !StringUtils.isEmpty(mPlayer.getDolbyProcessing())) {
            mUpNext.setVisibility(GONE);
        } else {
            mUpNext.setVisibility(VISIBLE);
            refreshPlaylist(mPlayer, mUpNextAdapter.getPlaylist());
        }
    }

    /**
     * Forwards menu requests to the host activity when it implements the contract, and otherwise
     * drops them. Confirmation and action callbacks do nothing here.
     */
    private final ContextMenuControllerContract contextMenuControllerContract = new ContextMenuControllerContract() {
        @Override
        public void onContextMenuClicked(ContextSourceItem item, List<MenuEntry> entries) {
            if (getActivity() instanceof ContextMenuControllerContract) {
                ((ContextMenuControllerContract) getActivity()).onContextMenuClicked(item, entries);
            }
        }
        @Override
        public void onMenuItemClicked(ContextSourceItem item, MenuEntry entry) {
            if (getActivity() instanceof ContextMenuControllerContract) {
                ((ContextMenuControllerContract) getActivity()).onMenuItemClicked(item, entry);
            }
        }

        @Override
        public void onMenuActionConfirmed(ContextSourceItem item, MenuEntry entry) {}
        @Override
        public void onPerformMenuAction(MenuEntry entry, ContextSourceItem item, Completable onDone) {}
    };

    /**
     * Forwards to the host activity when it implements Contract. The only fallback is the artwork
     * click, which opens the main activity.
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
        public void onPlayerStateChanged(boolean isPlayQueueEmpty) {
            if (getActivity() instanceof Contract) {
                ((Contract) getActivity()).onPlayerStateChanged(isPlayQueueEmpty);
            }
        }

        @Override
        public void onBrowseMusicClicked() {
            if (getActivity() instanceof Contract) {
                ((Contract) getActivity()).onBrowseMusicClicked();
            }
        }
    };

    /**
     * Callbacks a host activity can implement to hear about artwork taps, empty-queue changes and
     * the browse button.
     */
    public interface Contract {
        void onNowPlayingArtworkClicked();
        void onPlayerStateChanged(boolean isPlayQueueEmpty);
        void onBrowseMusicClicked();
    }

    boolean mShowRepeatAndShuffle = true;

    /**
     * Stores the flag for onStart and passes it to the child transport fragment if that fragment
     * exists yet.
     */
    public void showRepeatAndShuffle(boolean canShow) {
        mShowRepeatAndShuffle = canShow;
        TransportControlsFragment transportControlsFragment = (TransportControlsFragment) getChildFragmentManager().findFragmentById(R.id.player_controls);
        if (transportControlsFragment != null) {
            transportControlsFragment.setCanShowRepeatAndShuffleButtons(canShow);
        }
    }

    boolean scaleDownViews = false;
    /**
     * Animates the cover between full and 85% scale, and the controls and Bluetooth bar between
     * their wide and narrow widths in dp, over 300 ms. The scaleX checks make repeated calls with
     * the same value do nothing. The flag is stored even when the resource disables resizing.
     */
    public void resizeViewWidths(boolean smaller) {
        scaleDownViews = smaller;
        if (getResources().getBoolean(R.bool.should_adjust_cover_art_width)
                && controlsContainer != null) {
            // coverArt provides the display metrics for the dp-to-pixel conversion; it is not
            // resized by these widths.
            int controlsContainerNarrowWidth = Dimens.DP.toPX(coverArt, 450);
            int controlsContainerWideWidth = Dimens.DP.toPX(coverArt, 528);
            int bluetoothBarNarrowWidth = Dimens.DP.toPX(coverArt, 436);
            int bluetoothBarWideWidth = Dimens.DP.toPX(coverArt, 514);
            if (smaller) {
                if (coverArt.getScaleX() == 1) {
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.85f);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.85f);
                    ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(coverArt, scaleX, scaleY);
                    anim.setDuration(300);
                    anim.start();

                    Animation a = new AdjustViewWidthAnimation(controlsContainer, controlsContainerWideWidth, controlsContainerNarrowWidth);
                    controlsContainer.setAnimation(a);
                    a.start();

                    if (bluetoothBar != null) {
                        Animation anima = new AdjustViewWidthAnimation(bluetoothBar, bluetoothBarWideWidth, bluetoothBarNarrowWidth);
                        bluetoothBar.setAnimation(anima);
                        anima.start();
                    }
                }
            } else {
                if (coverArt.getScaleX() < 1) {
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1);
                    ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(coverArt, scaleX, scaleY);
                    anim.setDuration(300);
                    anim.start();

                    Animation a = new AdjustViewWidthAnimation(controlsContainer, controlsContainerNarrowWidth, controlsContainerWideWidth);
                    controlsContainer.setAnimation(a);
                    a.start();

                    if (bluetoothBar != null) {
                        Animation anima = new AdjustViewWidthAnimation(bluetoothBar, bluetoothBarNarrowWidth, bluetoothBarWideWidth);
                        bluetoothBar.setAnimation(anima);
                        anima.start();
                    }

                }
            }
        }
    }

    /**
     * Attaches the adapter on first use and replaces the playlist only when it differs by equals.
     * It then moves the autofill marker, marks the playing song and scrolls to it. The strip is
     * hidden for an empty queue with no schedule, or while a processing mode is active.
     */
    private void refreshPlaylist(Player player, CurrentPlaylist playlist) {
        if (mUpNext == null) {
            return;
        }
        if (mUpNext.getAdapter() == null) {
            mUpNextAdapter.setPlaylist(playlist);
            mUpNext.setAdapter(mUpNextAdapter);
        } else if (!mUpNextAdapter.getPlaylist().equals(playlist)) {
            mUpNextAdapter.setPlaylist(playlist);
        }
        refreshUpNextAutofillPosition(player);
        mUpNextAdapter.setCurrentSong(player.getPlayingSong());
        if (player.getCurrentSong() != null && player.getPlayingSong() != null) {
            mUpNext.smoothScrollToPosition(player.getPlayingSong().getIndex());
        }
        if ((playlist.getLength() < 1 && !mUpNextAdapter.hasSchedule())
                || StringUtils.isNotEmpty(player.getDolbyProcessing())) {
            mUpNext.setVisibility(GONE);
        } else {
            mUpNext.setVisibility(VISIBLE);
        }
    }

    private void playerTrackChanged(Player player) {
        if (mUpNext == null) {
            return;
        }
        // The track highlight is refreshed straight away for streams and queues alike.
        mHandler.sendEmptyMessage(MESSAGE_REFRESH_UP_NEXT_TRACK);
        String streamUrl = player.getStreamURL();
        if (StringUtils.isNotBlank(streamUrl)) {
            // A stream has no queue, so the strip's playlist is emptied before any schedule
            // arrives.
            mUpNextAdapter.setPlaylist(new CurrentPlaylist());
            if (!streamUrl.equals(mScheduleStationUrl)) {
                mScheduleStationUrl = streamUrl;
                // On a station change an empty list replaces the old schedule, and any reload
                // timer for the previous station is dropped.
                mUpNextAdapter.setSchedule(new ArrayList<>());
                mHandler.removeMessages(MESSAGE_SCHEDULE_UPDATE);
            } else if (mHandler.hasMessages(MESSAGE_SCHEDULE_UPDATE)) {
                // a schedule update for this station is already pending
                return;
            }
            // Reached for a new station, or for the same station when no reload is queued.
            updateSchedule(player);
        } else {
            mScheduleStationUrl = null;
            // Leaving stream playback clears the station, the schedule and its reload timer.
            setEmptySchedule();
            mHandler.removeMessages(MESSAGE_SCHEDULE_UPDATE);
        }
    }

    /**
     * Clears the schedule and recomputes strip visibility. setSchedule(null) changes nothing when
     * there is no schedule already.
     */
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
     * A result with two or more items becomes the schedule; fewer clears it. A re-centre is queued
     * if none is pending. A reload is queued for the next change time, using the latest status
     * when it fires.
     */
    private void handleScheduleResult(ItemsResult result) {
        mHandler.removeCallbacksAndMessages(MESSAGE_SCHEDULE_UPDATE);
        if (result.getItems().size() > 1) {
            mUpNextAdapter.setSchedule(result.getItems());
        } else {
            mUpNextAdapter.setSchedule(null);
        }
        if (!mHandler.hasMessages(MESSAGE_REFRESH_UP_NEXT_POSITION)) {
            mHandler.sendEmptyMessage(MESSAGE_REFRESH_UP_NEXT_POSITION);
        }
        Date scheduleUpdateTime = mUpNextAdapter.getScheduleUpdateTime();
        if (scheduleUpdateTime != null) {
            // The reload waits at least 30 minutes plus 5 s. A programme change in 10 minutes
            // gives max(600000, 1800000) + 5000 = 1805000 ms.
            long delay = Math.max(scheduleUpdateTime.getTime() - System.currentTimeMillis(), 1800000);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_SCHEDULE_UPDATE, (Runnable) () -> {
                Player player = mPlayer;
                if (player != null) {
                    updateSchedule(player);
                }
            }), delay + 5000);
        }
        updateUpNextVisibility();
    }

    /**
     * Fetches the station schedule for the playing song. The first menu entry whose request yields
     * a schedule result is browsed. Menu errors or no such entry give an empty ItemsResult, so
     * handleScheduleResult still runs. Browse errors clear the schedule. With no playing song, the
     * old request is cancelled and nothing new is fetched.
     */
    private void updateSchedule(Player player) {
        Song playingSong = player.getPlayingSong();
        if (mScheduleUpdateSubscription != null) {
            mScheduleUpdateSubscription.dispose();
        }
        if (playingSong != null) {
            mScheduleUpdateSubscription = Menu.contextMenuEntries(playingSong.getService(), MenuContext.PLAYQUEUE, MenuContext.NOWPLAYING)
                    .filter(menuEntry -> menuEntry.getRequestResultType() == BrowseResult.SCHEDULE)
                    .onErrorResumeWith(Observable.empty())
                    .take(1)
                    .flatMap(menuEntry -> PlayerManager.getInstance().radioBrowse(
                            BrowseOptions.fromRequest(menuEntry.getRequestElement(), playingSong)))
                    .defaultIfEmpty(new ItemsResult())
                    .subscribe(this::handleScheduleResult, throwable -> {
                        if (AuthenticationHelper.isAuthError(throwable)) {
                            AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                        }
                        Timber.w(throwable, "Error getting schedule");
                        setEmptySchedule();
                    });
        }
    }

    /**
     * Resolves a width between two measured values based on animation progress
     */
    private static class AdjustViewWidthAnimation extends Animation {
        private final float toWidth;
        private final float fromWidth;
        private final View view;

        AdjustViewWidthAnimation(View view, float fromWidth, float toWidth) {
            this.toWidth = toWidth;
            this.fromWidth = fromWidth;
            this.view = view;
            setDuration(300);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Implements a LayoutManager for an Up Next RecyclerView with purpose-built smooth scrolling
     */
    private static class UpNextLayoutManager extends LinearLayoutManager {
        private static final int MAX_SMOOTH_SCROLL_DISTANCE = 30;
        private final int startOffset;

        UpNextLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
            // A quarter of the cell size in pixels, added to the start-snap distance of every
            // smooth scroll.
            this.startOffset = context.getResources().getDimensionPixelOffset(R.dimen.upnext_cell_size) / 4;
        }

        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, int position) {
            final LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                // Magic constant to calculate reasonable scroll time based on DPI
                private static final float MILLISECONDS_PER_INCH = 50;
                // Min reasonable scroll time (regardless of DPI)
                private static final int MIN_SCROLL_MILLISECONDS = 500;

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return UpNextLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected int calculateTimeForScrolling(int dx) {
                    // Short hops still take at least MIN_SCROLL_MILLISECONDS.
                    return Math.max(super.calculateTimeForScrolling(dx), MIN_SCROLL_MILLISECONDS);
                }

                @Override
                public int calculateDxToMakeVisible(View view, int snapPreference) {
                    // The caller's snap preference is ignored; the distance is always computed for
                    // snapping to the start.
                    int offset = super.calculateDxToMakeVisible(view, -1); // SNAP_TO_START
                    return offset + UpNextLayoutManager.this.startOffset;
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // 50 ms per inch, expressed per pixel. At 480 dpi that is 50 / 480, about
                    // 0.104 ms per pixel.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };

            // A negative position means a stream, and the target is the next scheduled item
            // instead. If the item just before it is the one playing now, the scroll targets the
            // current programme. Example: next is 5 and now-playing is 4, so the scroll goes to 4.
            // With no next item, nothing scrolls.
            if (position < 0) {
                UpNextAdapter adapter = (UpNextAdapter) recyclerView.getAdapter();
                if (adapter == null) {
                    return;
                }
                int schedulePositionNext = adapter.getSchedulePositionNext();
                if (schedulePositionNext < 0) {
                    return;
                }
                if (schedulePositionNext > 0 && schedulePositionNext - 1 == adapter.getNowPlayingPosition()) {
                    schedulePositionNext--;
                }
                position = schedulePositionNext;
            }

            final int positionToScroll = position;
            // Posting defers the visible-position check until after the pending layout pass.
            recyclerView.post(() -> { // Wait for layout to prevent first/last visible position errors
                // Far targets jump first: with the first visible cell at 0 and a target of 50, the
                // list jumps to cell 47 and animates the last three cells.
                if (Math.abs(findFirstVisibleItemPosition() - positionToScroll) > MAX_SMOOTH_SCROLL_DISTANCE) {
                    // avoid scrolling through too many cells
                    scrollToPosition(Math.max(0, positionToScroll - 3));
                }
                scroller.setTargetPosition(positionToScroll);
                startSmoothScroll(scroller);
            });
        }
    }

    /**
     * Feeds the strip in one of two modes. When mSchedule is non-null it shows the schedule items
     * directly. Otherwise queue songs are paged in through AsyncListUtil in tiles of 20.
     * setCurrentSong and setSchedule switch between the modes and keep mNowPlayingPosition
     * consistent with each.
     */
    private static class UpNextAdapter extends RecyclerView.Adapter<UpNextViewHolder> implements CurrentPlaylistAdapter.Contract {
        /**
         * An identity marker used as the blockingFirst default; fillData tests for it with ==.
         */
        private static final CurrentPlaylist NO_PLAYLIST = new CurrentPlaylist();
        private static final int NO_POSITION = -1;
        private final Context context;

        private RecyclerView.OnScrollListener asyncUtilScrollListener;
        private final AsyncListUtil asyncListUtil;
        private RecyclerView mRecyclerView;
        private CurrentPlaylist playlist;
        private final FragmentManager fragmentManager;

        @Nullable
        private List<Item> mSchedule;
        /**
         * The adapter position to mark as playing: a queue index in queue mode, a schedule index
         * in schedule mode, or -1.
         */
        private int mNowPlayingPosition = NO_POSITION;

        /**
         * Queue index of the autofill marker. Cells from this index onward are dimmed, and -1
         * disables both the marker and the dimming.
         */
        private int autofillIndex;
        private Song currentSong;

        UpNextAdapter(Context context, CurrentPlaylist playlist, FragmentManager fragmentManager) {
            this.context = context;
            this.playlist = playlist;
            this.fragmentManager = fragmentManager;
            asyncListUtil = new AsyncListUtil<>(Song.class, 20, new AsyncListUtil.DataCallback<Song>() {
                @Override
                public int refreshData() {
                    // Returns number of items in the dataset
                    return UpNextAdapter.this.playlist.getLength();
                }

                @Override
                public void fillData(@NonNull Song[] data, int startPosition, int itemCount) {
                    try {
                        // AsyncListUtil calls fillData on its background thread, so the blocking
                        // call does not stall the UI. Example: startPosition 40 and itemCount 20
                        // request songs 40 to 59.
                        CurrentPlaylist songs = PlayerManager.getInstance()
                                .playlist(startPosition, startPosition + itemCount - 1)
                                .blockingFirst(NO_PLAYLIST);
                        // An empty stream leaves the tile unfilled, and those cells fall back in
                        // onBindViewHolder.
                        if (songs == NO_PLAYLIST) {
                            return;
                        }
                        for (int i = 0; i < itemCount; i++) {
                            // The fetched range is read from index 0, so its song i fills position
                            // startPosition + i.
                            data[i] = songs.getSong(i);
                        }
                    } catch (Throwable error) {
                        // Any failure is logged and the tile stays unfilled rather than crashing
                        // the loader thread.
                        Timber.w(error, "Error loading songs");
                    }
                }
                @Override
                public void recycleData(@NonNull Song[] songs, int itemCount) {
                    for (int i = 0; i < itemCount; ++i) {
                        // Clears recycled tile slots so they no longer reference the songs.
                        songs[i] = null;
                    }
                }
            }, new AsyncListUtil.ViewCallback() {
                @Override
                public void getItemRangeInto(@NonNull int[] outRange) {
                    // The loaded range follows the visible cells; while detached, outRange is left
                    // as AsyncListUtil passed it.
                    if (mRecyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            outRange[0] = layoutManager.findFirstVisibleItemPosition();
                            outRange[1] = layoutManager.findLastVisibleItemPosition();
                        }
                    }
                }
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

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            mRecyclerView = recyclerView;
            asyncUtilScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Each scroll tells AsyncListUtil to load the tiles around the new visible
                    // range.
                    asyncListUtil.onRangeChanged();
                }
            };
            mRecyclerView.addOnScrollListener(asyncUtilScrollListener);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            // Removes the listener added on attach, so a detached adapter no longer loads tiles.
            recyclerView.removeOnScrollListener(asyncUtilScrollListener);
            mRecyclerView = null;
        }

        @Override
        public void onViewRecycled(@NonNull UpNextViewHolder holder) {
            super.onViewRecycled(holder);
            // Glide is cleared only when ContextUtil reports the cell's context as alive. The
            // drawable is dropped either way.
            if (ContextUtil.isAlive(holder.coverArt.getContext())) {
                GlideApp.with(holder.coverArt).clear(holder.coverArt);
            }
            holder.coverArt.setImageDrawable(null);
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull UpNextViewHolder holder) {
            if (ContextUtil.isAlive(holder.coverArt.getContext())) {
                GlideApp.with(holder.coverArt).clear(holder.coverArt);
            }
            holder.coverArt.setImageDrawable(null);
            // Returning true lets the recycler reuse the holder after the same cleanup.
            return true;
        }

        boolean hasSchedule() {
            return mSchedule != null && !mSchedule.isEmpty();
        }

        int getNowPlayingPosition() {
            return mNowPlayingPosition;
        }

        /**
         * Index of the schedule item airing now, i.e. start before now and end after it. When
         * several overlap, the one ending first wins. The scan stops at the first item that starts
         * after now, and -1 means none is airing.
         */
        private int getSchedulePositionNow() {
            if (!hasSchedule()) {
                return -1;
            }

            Date next = new Date();
            int nextPosition = NO_POSITION;
            Date nextEnd = null;

            int size = mSchedule.size();

            for (int i = 0; i < size; i++) {
                Item item = mSchedule.get(i);
                Date end, start = item.getScheduleStart();

                // end is assigned only when the start tests pass, because && stops evaluating as
                // soon as one test fails.
                if (start != null && next.after(start) && next.before(end = item.getScheduleEnd()) &&
                        (nextEnd == null || nextEnd.after(end))) {
                    nextPosition = i;
                    nextEnd = end;
                }

                if (start != null && next.before(start)) {
                    break;
                }
            }

            return nextPosition;
        }

        /**
         * Index of an upcoming item, i.e. start after now. Among upcoming items, the one ending
         * first is chosen. Returns -1 with no schedule or nothing upcoming.
         */
        int getSchedulePositionNext() {
            if (!hasSchedule()) {
                return -1;
            }

            Date now = new Date();
            int nextPosition = NO_POSITION;
            Date nowEnd = null;
            Date nextStart = null;

            int size = mSchedule.size();

            for (int i = 0; i < size; i++) {
                Item item = mSchedule.get(i);
                Date start = item.getScheduleStart();

                if (start != null && now.before(start)) {
                    Date end = item.getScheduleEnd();
                    if (nowEnd == null || nowEnd.after(end)) {
                        nextPosition = i;
                        nowEnd = end;
                        nextStart = start;
                    }
                } else if (start != null && nextStart != null && start.after(nextStart)) {
                    // starts later than the next item found so far
                    break;
                }
            }

            return nextPosition;
        }

        /**
         * Returns when the strip next needs updating: the next item's start or the now-playing
         * item's end, whichever comes first. Null without a schedule.
         */
        Date getScheduleUpdateTime() {
            if (!hasSchedule()) {
                return null;
            }

            Date update = null;

            int position = getSchedulePositionNext();
            if (position >= 0) {
                update = mSchedule.get(position).getScheduleStart();
            }

            position = mNowPlayingPosition;
            if (position >= 0) {
                Date playingEnd = mSchedule.get(position).getScheduleEnd();
                if (playingEnd != null && (update == null || playingEnd.before(update))) {
                    update = playingEnd;
                }
            }

            return update;
        }

        @Override
        public int getItemCount() {
            // A non-null schedule decides the count even when it is empty; the queue count is used
            // only in queue mode.
            return mSchedule != null ? mSchedule.size() : asyncListUtil.getItemCount();
        }

        @Override
        public void onBindViewHolder(@NonNull UpNextViewHolder holder, int position) {
            // Cells are bound only while their context is alive; otherwise the holder keeps its
            // old content.
            if (ContextUtil.isAlive(holder.coverArt.getContext())) {
                GlideApp.with(holder.coverArt).clear(holder.coverArt);
                if (mSchedule != null) {
                    holder.bindView(mSchedule.get(position), mNowPlayingPosition == position);
                } else {
                    Song song = (Song) asyncListUtil.getItem(position);
                    // Falls back from the loaded tile to the playlist held in memory, and then to
                    // a placeholder song at that index titled with the loading string.
                    if (song == null && playlist != null && playlist.getLength() > position) {
                        song = playlist.getSong(position);
                    }
                    if (song == null) {
                        song = new Song(position, context.getString(R.string.loading));
                    }
                    // Example with autofill at 6: cell 6 shows the autofill bar and is dimmed,
                    // cell 8 is only dimmed, and cell 3 is neither.
                    holder.bindView(song, mNowPlayingPosition == position, autofillIndex == position, autofillIndex != -1 && position >= autofillIndex);
                }
            }
        }

        @Override
        @NonNull
        public UpNextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return UpNextViewHolder.createViewHolder(parent, context, fragmentManager);
        }

        public CurrentPlaylist getPlaylist() {
            return playlist;
        }

        /**
         * Outside schedule mode the playing mark is recomputed from the last current song. The
         * async pager then reloads everything from the new playlist.
         */
        public void setPlaylist(CurrentPlaylist playlist) {
            this.playlist = playlist;
            if (mSchedule == null) {
                mNowPlayingPosition = currentSong != null ? currentSong.getIndex() : NO_POSITION;
            }
            asyncListUtil.refresh();
        }

        void setSchedule(@Nullable List<Item> schedule) {
            // A null or empty list is ignored while no schedule is set. So calling
            // setSchedule(null) on an adapter already in queue mode changes nothing, and a new
            // schedule always recomputes which item is airing now.
            if (mSchedule != null || (schedule != null && !schedule.isEmpty())) {
                mSchedule = schedule;
                mNowPlayingPosition = getSchedulePositionNow();
                asyncListUtil.refresh();
            }
        }

        void setCurrentSong(Song currentSong) {
            this.currentSong = currentSong;
            // A non-negative song index means queue playback, which discards any schedule. A
            // negative index, as for streams, marks the schedule item airing now. A null song
            // marks nothing.
            if (currentSong != null) {
                mNowPlayingPosition = currentSong.getIndex();
                if (mNowPlayingPosition < 0) {
                    mNowPlayingPosition = getSchedulePositionNow();
                } else {
                    // now using resolved playlist
                    mSchedule = null;
                }
            } else {
                mNowPlayingPosition = NO_POSITION;
            }
            notifyDataSetChanged();
        }

        @Override
        public boolean isCurrentTrack(int index) {
            return currentSong != null && currentSong.getIndex() == index;
        }

        @Override
        public void playQueueSongOverflowMenuTapped(Song song) {}

        @Override
        public void setStatusUpdateListener(StatusUpdateListener statusUpdateListener, int slotId) {}

        @Override
        public void onClearAutoFill() {
            new ClearAutofillDialogFragment().show(fragmentManager, "dialog");
        }

        int getAutofillIndex() {
            return autofillIndex;
        }

        void setAutofillIndex(int autofillIndex) {
            this.autofillIndex = autofillIndex;
            notifyDataSetChanged();
        }

        @Override
        public ListView getListView() {
            // This adapter feeds a RecyclerView, so there is no ListView to return.
            return null;
        }
    }

    /**
     * One strip cell, showing either a queue song or a schedule item. Only queue songs respond to
     * taps.
     */
    private static class UpNextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View nowPlayingOverlay;
        private final View autoFillContainer;
        private final View songItemContainer;
        private final TextView topText;
        private final TextView bottomText;
        private final ImageView coverArt;
        private final DateFormat timePrinter;

        private Song song;

        private UpNextViewHolder(View itemView, Context context, FragmentManager fragmentManager) {
            super(itemView);
            itemView.setOnClickListener(this);
            nowPlayingOverlay = itemView.findViewById(R.id.now_playing_overlay);
            autoFillContainer = itemView.findViewById(R.id.auto_fill_container);
            songItemContainer = itemView.findViewById(R.id.song_item_container);
            ImageButton clearAutofillButton = itemView.findViewById(R.id.clear_auto_fill);
            // Each cell's clear button opens the clear-autofill dialog directly through the
            // fragment manager it was built with.
            clearAutofillButton.setOnClickListener(v -> new ClearAutofillDialogFragment().show(fragmentManager, "dialog"));
            View info = itemView.findViewById(com.xwray.groupie.R.id.info);
            topText = info.findViewById(R.id.top_text);
            bottomText = info.findViewById(R.id.bottom_text);
            coverArt = itemView.findViewById(R.id.cover_art);
            // Start times follow the system's 12-hour or 24-hour setting for this context.
            timePrinter = android.text.format.DateFormat.getTimeFormat(context);
        }

        static UpNextViewHolder createViewHolder(ViewGroup parent, Context context, FragmentManager fragmentManager) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.upnext_cell, parent, false);
            return new UpNextViewHolder(itemView, context, fragmentManager);
        }

        void bindView(Song song, boolean isPlaying, boolean isAutofillPosition, boolean isAutofillItem) {
            this.song = song;
            topText.setText(song.getName());
            bottomText.setText(song.getArtistAndAlbumName());
            int size = coverArt.getResources().getDimensionPixelSize(R.dimen.upnext_cell_size);
            // Cover images are loaded at the cell size with centre cropping, and fall back to the
            // default cover when loading fails.
            GlideApp.with(coverArt)
                    .load(song.getImageURL())
                    .apply(new RequestOptions().error(R.drawable.album_cover_default).override(size, size).centerCrop())
                    .into(coverArt);
            setIsPlaying(isPlaying);
            setIsAutofillPosition(isAutofillPosition);
            setIsAutofillItem(isAutofillItem);
        }

        void bindView(Item item, boolean isPlaying) {
            // Clearing song makes taps on schedule items do nothing in onClick.
            this.song = null;
            topText.setText(item.getText());
            Date time = item.getScheduleStart();
            if (time != null) {
                bottomText.setText(timePrinter.format(time));
            }
            int size = coverArt.getResources().getDimensionPixelSize(R.dimen.upnext_cell_size);
            GlideApp.with(coverArt)
                    .load(item.getImage())
                    .apply(new RequestOptions().error(R.drawable.album_cover_default).override(size, size).centerCrop())
                    .into(coverArt);
            setIsPlaying(isPlaying);
            setIsAutofillPosition(false);
            setIsAutofillItem(false);
        }

        private void setIsPlaying(boolean playing) {
            if (playing) {
                nowPlayingOverlay.setVisibility(VISIBLE);
            } else {
                nowPlayingOverlay.setVisibility(GONE);
            }
        }

        private void setIsAutofillPosition(boolean autofillPosition) {
            if (autofillPosition) {
                autoFillContainer.setVisibility(VISIBLE);
            } else {
                autoFillContainer.setVisibility(GONE);
            }
        }

        private void setIsAutofillItem(boolean isAutofillItem) {
            if (isAutofillItem) {
                songItemContainer.setAlpha(0.5f);
            } else {
                songItemContainer.setAlpha(1.0f);
            }
        }

        @Override
        public void onClick(View v) {
            if (song != null) {
                // Plays the tapped song by its queue index; -1 passes no start position.
                PlayerManager.getInstance().play(song.getIndex(), -1);
            }
        }
    }

}
