/*
 * Keeps a media session and a media notification in step with a remote player reached through
 * PlayerManager, and routes system media buttons and volume keys back to it. onCreate takes a
 * Wi-Fi lock and subscribes to the player's status and track-change streams. Each debounced pair
 * of playback state and metadata goes into the lazily created session and is then shown as a
 * notification built from that session's controller, unless the state is stopped or is paused
 * before anything has played. Session callbacks, notification actions and the remote volume
 * provider send commands to PlayerManager. The service stops itself on a stop intent, on unbind
 * when nothing is playing, after stream errors, or fifteen minutes after a pause.
 */
package com.brinelio.sovi.mediacontrol;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.media.VolumeProviderCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.MainActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.player.Player;
import com.brinelio.sovi.model.player.PlayerActionButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class MediaControlsService extends Service {

    /**
     * Shared by startForeground and notify, so each status update replaces the foreground
     * notification instead of adding a second one.
     */
    public static final int NOTIFICATION_ID = 100;

    /**
     * In milliseconds: 15 * 60 * 1000 = 900000, used as the postDelayed delay for the idle cleanup
     * after a pause.
     */
    public static final int FIFTEEN_MINUTES = 15 * 60 * 1000;

    /**
     * Start action that makes onStartCommand promote the service to the foreground on API 26 and
     * above.
     */
    public  static final String ACTION_START_FOREGROUND = "com.brinelio.sovi.mediacontrols.START_FOREGROUND";

    /**
     * Edge length in pixels of the square loaded and default artwork bitmaps.
     */
    public static final int ARTWORK_SIZE = 480;

    /**
     * Action of the notification's delete and cancel intents; onStartCommand stops the service
     * when it arrives.
     */
    private static final String ACTION_STOP = "com.brinelio.sovi.mediacontrols.ACTION_STOP";
    private static final String CHANNEL_ID = "media_playback_channel";

    private static final String TAG = MediaControlsService.class.getSimpleName();

    private final PlayerManager playerManager = PlayerManager.getInstance();

    private PendingIntent sessionActivity;
    private MediaSessionCompat mediaSession;

    /**
     * Held from onCreate until onDestroy so Wi-Fi stays fully active while the service runs.
     */
    private WifiManager.WifiLock wifiLock;

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Set on the first playing state; until then a paused state releases the session and posts no
     * notification.
     */
    private boolean playedOnce = false;

    public MediaControlsService() {
    }

    /**
     * Builds a broadcast PendingIntent that carries a key-down event for keyCode and is limited to
     * this app's package. The key code also serves as the request code because PendingIntent
     * identity ignores extras. With one shared request code, previous, play/pause and next would
     * resolve to the same intent and fire the same key.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    public static PendingIntent getActionIntent(Context context, int keyCode) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setPackage(context.getPackageName());
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.getBroadcast(context, keyCode, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            // FLAG_IMMUTABLE does not exist before API 23, so no flags are passed.
            return PendingIntent.getBroadcast(context, keyCode, intent, 0);
        }
    }

    @Override
    @SuppressLint("UnspecifiedImmutableFlag")
    public void onCreate() {
        super.onCreate();

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The lock is taken only when the Wi-Fi service exists; onDestroy checks the same null
        // before releasing it.
        if (wifiManager != null) {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG);
            wifiLock.acquire();
        }

        // Subscriptions live until onDestroy clears them; the session itself is first created when
        // the player subscriber calls getMediaSession.
        subscribeToPlayer();
    }

    /**
     * Handles transport commands that reach the session, including media buttons dispatched by
     * MediaButtonReceiver. Play and pause update the session state at once, before the next status
     * emission confirms it; skip commands are only forwarded to the player.
     */
    private final MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            getMediaSession().setPlaybackState(createNewPlaybackState(PlaybackStateCompat.STATE_PLAYING));
            playerManager.play();
        }

        @Override
        public void onPause() {
            getMediaSession().setPlaybackState(createNewPlaybackState(PlaybackStateCompat.STATE_PAUSED));
            playerManager.pause();
        }

        @Override
        public void onSkipToNext() {
            playerManager.skip();
        }

        @Override
        public void onSkipToPrevious() {
            playerManager.back();
        }

        // Copies the current state, actions included, and replaces only the state, with position 0
        // and speed 1.
        private PlaybackStateCompat createNewPlaybackState(int state) {
            MediaControllerCompat controller = getMediaSession().getController();
            PlaybackStateCompat currentState = controller.getPlaybackState();

            return new PlaybackStateCompat.Builder(currentState).setState(state, 0L, 1f).build();
        }
    };

    /**
     * Creates the session lazily because the player subscriber releases it and nulls the field on
     * stop; the next caller gets a fresh one.
     */
    private MediaSessionCompat getMediaSession() {
        if (mediaSession == null) {
            createMediaSession();
        }
        return mediaSession;
    }

    private void createMediaSession() {
        mediaSession = new MediaSessionCompat(this, TAG, null, null);
        mediaSession.setCallback(callback);

        mediaSession.setSessionActivity(getSessionActivity());

        // Outside the matched build, volume keys and controllers drive volumeProvider instead of a
        // local audio stream.
        if (!needsRemoteVolumeWorkaround()) {
            // Remote volume handling is skipped on the affected device build.
            mediaSession.setPlaybackToRemote(volumeProvider);
        }

        // Placeholder metadata and a paused state give the controller values to read before any
        // player data arrives; createNotification and createNewPlaybackState both read them.
        mediaSession.setMetadata(createMetadata(null));
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0L, 1f).build());
    }

    private PendingIntent getSessionActivity() {
        // Created once and reused by the session, the initial notification and the content intent
        // taken from the controller.
        if (sessionActivity == null) {
            Intent sessionIntent = new Intent(this, MainActivity.class);
            // SINGLE_TOP reuses MainActivity when it is already on top instead of stacking a new
            // instance.
            sessionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sessionActivity = PendingIntent.getActivity(this, 0, sessionIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                sessionActivity = PendingIntent.getActivity(this, 0, sessionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        return sessionActivity;
    }

    private boolean needsRemoteVolumeWorkaround() {
        // True only for one exact pairing of device model and build ID.
        return "4034D".equals(Build.MODEL) && "MRA58K".equals(Build.ID);
    }


    /**
     * Wraps a player stream in two retry layers. The inner layer pairs each error with 1..5 and
     * waits five seconds before resubscribing. After the fifth retry the range completes, concat
     * emits the RuntimeException, and the error passes outward. The outer layer then waits five
     * seconds and resubscribes the whole chain, which restarts the count of five, as long as the
     * service is bound. When it is not bound, the error reaches the subscriber.
     */
    private Observable<Player> retryWhenConnectedOrBound(Observable<Player> playerObservable) {
        return playerObservable
                .retryWhen(throwableObservable -> Observable.concat(
                        throwableObservable
                                .zipWith(Observable.range(1, 5), (throwable, integer) -> integer)
                                .flatMap(retries -> delayFiveSeconds()),
                        Observable.error(new RuntimeException("Could not connect after 5 retries"))))
                .retryWhen(throwableObservable -> throwableObservable
                        .flatMap(throwable -> {
                            if (bound) {
                                return delayFiveSeconds();
                            }
                            return Observable.error(throwable);
                        }));
    }

    /**
     * Emits once after five seconds on the computation scheduler; each emission triggers one
     * resubscribe in retryWhen.
     */
    private Observable<Long> delayFiveSeconds() {
        return Observable.timer(5, TimeUnit.SECONDS, Schedulers.computation());
    }

    private void subscribeToPlayer() {
        // share() gives the volume and playback-state subscribers one upstream subscription;
        // debounce passes only the last status in each 250 ms quiet window.
        Observable<Player> statusObservable = retryWhenConnectedOrBound(playerManager.status()).debounce(250, TimeUnit.MILLISECONDS, Schedulers.computation()).share();
        Observable<Player> trackChangedObservable = retryWhenConnectedOrBound(playerManager.playerTrackChanged()).debounce(250, TimeUnit.MILLISECONDS, Schedulers.computation());

        // Forwards volume only when it differs from the previous status, so other status changes
        // do not reset the provider. An error stops the service after a delay.
        subscriptions.add(statusObservable.distinctUntilChanged(Player::getVolume).subscribe(player -> {
            Timber.d("Update volume");
            volumeProvider.setCurrentVolume(player.getVolume());
        }, throwable -> {
            Timber.w(throwable, "Error getting volume");
            stopService();
        }));

        // createPlaybackState also updates isPlaying, which the cleanup runnable and onUnbind
        // read.
        Observable<PlaybackStateCompat> playbackStateObservable = statusObservable.map(this::createPlaybackState);

        // Building metadata blocks on the artwork download, so it runs on the io scheduler before
        // results return to the main thread.
        Observable<MediaMetadataCompat> metadataObservable = trackChangedObservable.observeOn(Schedulers.io()).map(this::createMetadata).observeOn(AndroidSchedulers.mainThread());

        // combineLatest needs one emission from each side before it emits, so nothing reaches the
        // session until both a status and a track change have arrived. The pair is debounced again
        // and delivered on the main thread, where the session and notification are updated. Any
        // error schedules a delayed stop.
        subscriptions.add(Observable.combineLatest(playbackStateObservable, metadataObservable, Pair::new)
                .debounce(250, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stateAndMetadata -> {
                    PlaybackStateCompat playbackState = stateAndMetadata.first;
                    getMediaSession().setPlaybackState(playbackState);
                    getMediaSession().setMetadata(stateAndMetadata.second);
                    boolean playing = playbackState.getState() == PlaybackStateCompat.STATE_PLAYING;
                    boolean paused = playbackState.getState() == PlaybackStateCompat.STATE_PAUSED;
                    // A stopped player, or a pause before anything has played, drops the session
                    // without posting a notification; a later emission recreates it through
                    // getMediaSession.
                    if (playbackState.getState() == PlaybackStateCompat.STATE_STOPPED ||
                            (!playedOnce && paused)) {
                        mediaSession.release();
                        mediaSession = null;
                        return;
                    }

                    // Playing cancels any pending idle cleanup; pausing schedules one, which stops
                    // the service after 15 minutes unless playback resumes.
                    if (playing) {
                        playedOnce = true;
                        stopScheduleNotificationCleanup();
                    }

                    if (paused) {
                        scheduleNotificationCleanup();
                    }

                    // The notification reads from the session controller, so it must come after
                    // the setPlaybackState and setMetadata calls above.
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MediaControlsService.this);
                    notificationManager.notify(NOTIFICATION_ID, createNotification());

                    getMediaSession().setActive(true);

                }, throwable -> stopService()));
    }

    /**
     * Cancels the pending cleanup and clears the field so the next pause can schedule a new one.
     */
    private void stopScheduleNotificationCleanup() {
        if (notificationCleanupRunnable != null) {
            handler.removeCallbacks(notificationCleanupRunnable);
            notificationCleanupRunnable = null;
        }
    }

    private Runnable notificationCleanupRunnable;

    /**
     * Schedules at most one cleanup at a time, so repeated paused emissions keep the first
     * 15-minute deadline. When it fires, the service stops unless isPlaying is true.
     */
    private void scheduleNotificationCleanup() {
        if (notificationCleanupRunnable == null) {
            notificationCleanupRunnable = () -> {
                if (isPlaying == null || !isPlaying) {
                    stopSelf();
                }
            };
            handler.postDelayed(notificationCleanupRunnable, FIFTEEN_MINUTES);
        }
    }

    /**
     * Builds session metadata from a player status. A null player gives a placeholder with the app
     * name and launcher icon. Otherwise a named song supplies title, artist and album. A stream
     * URL supplies title1 and title2, falling back to title3 when title2 is empty, with no artist.
     * Anything else gets empty strings.
     */
    private MediaMetadataCompat createMetadata(Player player) {
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

        if (player == null) {
            return metadataBuilder
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, getString(R.string.app_name))
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "")
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "")
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ART,
                            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .build();
        }

        String title, subTitle, description;
        if (player.getPlayingSong() != null && !TextUtils.isEmpty(player.getPlayingSong().getName())) {
            title = player.getPlayingSong().getName();
            subTitle = player.getPlayingSong().getArtist();
            description = player.getPlayingSong().getAlbumName();
        } else if (player.getStreamURL() != null) {
            title = player.getTitle1();
            subTitle = null;
            description = player.getTitle2();
            if (TextUtils.isEmpty(description)) {
                description = player.getTitle3();
            }
        } else {
            title = "";
            subTitle = "";
            description = "";
        }

        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subTitle);
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, description);
        // The song length is in seconds and the key expects milliseconds, so 215 becomes 215000.
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.getSongCursor().getLength() * 1000L);

        if (StringUtils.isNotBlank(player.getImage())) {
            try {
                // submit().get() blocks this thread until Glide returns the bitmap or throws; any
                // failure falls back to the default artwork.
                Bitmap bitmap = GlideApp.with(this)
                        .asBitmap()
                        .load(player.getImage())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.media_controls_default_artwork)
                                .override(ARTWORK_SIZE, ARTWORK_SIZE)
                                .transform(new BitmapTransformation() {
                                    @Override
                                    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                                        // Draw the artwork onto an opaque RGB_565 bitmap
                                        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.RGB_565);
                                        // RGB_565 has no alpha, so erasing to 0 fills it with
                                        // black, and transparent parts of the artwork end up
                                        // black.
                                        result.eraseColor(0);
                                        // With a null source rect the whole image is scaled to
                                        // fill the target rectangle, without keeping its aspect
                                        // ratio.
                                        new Canvas(result).drawBitmap(toTransform, null, new Rect(0, 0, outWidth, outHeight), null);
                                        return result;
                                    }

                                    @Override
                                    public void updateDiskCacheKey(MessageDigest messageDigest) {
                                        // A fixed string in the disk cache key keeps this
                                        // transformation's cached results apart from other
                                        // transformations.
                                        messageDigest.update("opaque4.12.0".getBytes());
                                    }
                                }))
                        .submit(ARTWORK_SIZE, ARTWORK_SIZE).get();

                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);
            } catch (Exception e) {
                Timber.w(e, "Error fetching artwork");
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, getDefaultArtwork());
            }
        } else {
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, getDefaultArtwork());
        }

        return metadataBuilder.build();
    }

    /**
     * Renders the default artwork drawable into a new 480x480 RGB_565 bitmap; if the drawable
     * cannot be loaded, the blank bitmap is returned.
     */
    private Bitmap getDefaultArtwork() {
        Drawable defaultArtworkDrawable = ContextCompat.getDrawable(this, R.drawable.media_controls_default_artwork);
        Bitmap bitmap = Bitmap.createBitmap(ARTWORK_SIZE, ARTWORK_SIZE, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        if (defaultArtworkDrawable != null) {
            defaultArtworkDrawable.setBounds(0, 0, ARTWORK_SIZE, ARTWORK_SIZE);
            defaultArtworkDrawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Maps a player status to a session state and sets isPlaying as a side effect. The idle state
     * gives STOPPED with no actions, which makes the subscriber release the session. Otherwise
     * isPlaying is true while playing, streaming or connecting.
     */
    private PlaybackStateCompat createPlaybackState(Player player) {
        if (player.getState() == Player.STATE_IDLE) {  // no source
            isPlaying = false;
            return new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_STOPPED, 0L, 1f).build();
        }

        isPlaying = player.isPlayingOrStreaming() || player.getState() == Player.STATE_CONNECTING;
        PlaybackStateCompat.Builder state = new PlaybackStateCompat.Builder();
        // Codes 2 and 3 give PAUSED and BUFFERING, codes 1 and 4 give PLAYING, and any other code
        // keeps the PAUSED default.
        int stateInt = PlaybackStateCompat.STATE_PAUSED;
        switch (player.getState()) {
            case 2:
                stateInt = PlaybackStateCompat.STATE_PAUSED;
                break;
            case 3:
                stateInt = PlaybackStateCompat.STATE_BUFFERING;
                break;
            case 1:
            case 4:
                stateInt = PlaybackStateCompat.STATE_PLAYING;
                break;
        }

        // The position arrives in seconds and is converted to milliseconds, at normal playback
        // speed.
        state.setState(stateInt, player.getSongCursor().getPosition() * 1000L, 1f);
        // With a stream URL, play and pause are offered, plus back and skip only when the player
        // action has matching buttons with URLs, skip also needing shouldShow. Without a stream
        // URL, all five transport actions are offered.
        if (player.getStreamURL() != null) {
            long actions = PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_PLAY
                    | PlaybackStateCompat.ACTION_PLAY_PAUSE;

            if (player.getPlayerAction() != null) {
                PlayerActionButton backButton = player.getPlayerAction().getButton("back");
                if (backButton != null && backButton.getUrl() != null) {
                    actions = actions | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
                }
                PlayerActionButton skipButton = player.getPlayerAction().getButton("skip");
                if (skipButton != null && skipButton.getUrl() != null && skipButton.shouldShow()) {
                    actions = actions | PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
                }
            }
            state.setActions(actions);
        } else {
            state.setActions(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_PLAY_PAUSE
                    | PlaybackStateCompat.ACTION_PLAY);
        }
        return state.build();
    }

    /**
     * Absolute volume from 0 to 100, starting at 0 until the first status sets it. onSetVolumeTo
     * forwards the value directly. onAdjustVolume adds the direction to the current value and
     * clamps the result: 99 + 1 gives 100, and 100 + 1 stays 100. Setting the current volume at
     * once makes rapid presses step from the new value.
     */
    private final VolumeProviderCompat volumeProvider = new VolumeProviderCompat(VolumeProviderCompat.VOLUME_CONTROL_ABSOLUTE, 100, 0) {
        @Override
        public void onSetVolumeTo(int volume) {
            playerManager.volume(volume);
        }

        @Override
        public void onAdjustVolume(int direction) {
            // A direction of 0 sends nothing to the player.
            if (direction == 0) {
                return;
            }
            int currentVolume = getCurrentVolume();
            int newVolume = currentVolume + direction;
            if (newVolume > 100) {
                newVolume = 100;
            }
            if (newVolume < 0) {
                newVolume = 0;
            }
            playerManager.volume(newVolume);
            setCurrentVolume(newVolume);
        }
    };

    /**
     * Main-looper handler shared by the idle cleanup and the delayed stops; stopService and
     * onStartCommand both remove every pending task on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first status arrives; after that, true while playing, streaming or
     * connecting.
     */
    private Boolean isPlaying = null;
    /**
     * Written in onBind and onUnbind and read by the outer retry layer to decide whether to keep
     * retrying.
     */
    private boolean bound;

    /**
     * Releases the session, disposes both subscriptions, releases the Wi-Fi lock and removes the
     * notification.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mediaSession != null) {
            mediaSession.release();
        }
        subscriptions.clear();

        if (wifiLock != null) {
            wifiLock.release();
        }

        // Passing true removes the foreground notification; cancel also removes one posted with
        // notify while the service was not in the foreground.
        stopForeground(true);
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
    }

    /**
     * Only records the binding; returning null gives clients no interface to call.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        bound = true;
        return null;
    }

    /**
     * On unbind the service stops at once if nothing is playing, stops after five seconds if no
     * status has arrived yet, and keeps running while playing. Returning true asks the system to
     * call onRebind on the next bind.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        bound = false;
        if (isPlaying == null) {  // no player state received yet
            stopService();  // stop after a delay
        } else if (!isPlaying) {
            stopSelf();
        }
        return true;
    }

    /**
     * Cancels every pending handler task, including the idle cleanup, and stops the service five
     * seconds later.
     */
    private void stopService() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            try {
                stopSelf();
            } catch (Exception e) {
                // Don't want to crash if service misbehaves further.
            }
        }, 5000);
    }

    /**
     * Reuses onBind so the bound flag is set again.
     */
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        onBind(intent);
    }

    /**
     * Handles start intents in order: foreground promotion on API 26 and above, then the stop
     * action, then media button intents. Any start that is not a stop cancels pending delayed
     * stops and the idle cleanup.
     */
    @Override
    @SuppressLint("InlinedApi") // foreground service type constant is inlined
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (intent!=null && ACTION_START_FOREGROUND.equals(intent.getAction())) {
                // Uses the placeholder notification because no player data may exist yet; later
                // notify calls with the same ID replace it.
                ServiceCompat.startForeground(this, NOTIFICATION_ID, initialNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            }
        }
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopSelf();
            // Not sticky, so the system does not recreate the service after this explicit stop.
            return START_NOT_STICKY;
        }
        handler.removeCallbacksAndMessages(null);
        notificationCleanupRunnable = null;
        // handleIntent dispatches a media button key to the session's callback and returns the
        // event; for other intents it returns null.
        if (MediaButtonReceiver.handleIntent(mediaSession, intent) != null) {
            return START_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Minimal media-style notification with a ready-to-play title, used only for the
     * startForeground call.
     */
    private Notification initialNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannelIsPresent();
        }

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        notificationBuilder
                .setContentTitle(getResources().getString(R.string.setup_ready_to_play))
                .setColor(ContextCompat.getColor(this, R.color.colorSurface))
                .setSmallIcon(R.drawable.app_icon)
                .setOngoing(false)
                .setDeleteIntent(getPendingCloseIntent())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setShowWhen(false)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle())
                .setContentIntent(getSessionActivity());

        return notificationBuilder.build();
    }

    /**
     * Creates the low-importance media channel only when it is missing, with no badge and visible
     * on the lock screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void ensureChannelIsPresent() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager==null) {
            return;
        }

        NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);

        if (channel == null) {
            CharSequence name = getString(R.string.channel_media_playback);
            String description = getString(R.string.channel_media_playback_description);
            channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(description);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds the media notification from the session controller's metadata and playback state.
     * Supported actions are added in the order previous, play/pause, next, and each index is
     * recorded for the compact view. For example, a stream without a back button but with skip
     * gives play/pause at 0 and next at 1, so the compact view shows [0, 1].
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private Notification createNotification() {
        final PendingIntent pendingCloseIntent = getPendingCloseIntent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannelIsPresent();
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        MediaControllerCompat controller = getMediaSession().getController();
        MediaDescriptionCompat mediaDescription = controller.getMetadata().getDescription();

        notificationBuilder
                .setContentTitle(mediaDescription.getTitle())
                .setColor(ContextCompat.getColor(this, R.color.colorSurface))
                .setSmallIcon(R.drawable.app_icon)
                .setContentText(mediaDescription.getSubtitle())
                .setSubText(mediaDescription.getDescription())
                .setLargeIcon(mediaDescription.getIconBitmap())
                .setOngoing(false)
                .setDeleteIntent(pendingCloseIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setShowWhen(false);

        int actionNr = 0;

        List<Integer> compactViewActions = new ArrayList<>(3);
        if ((controller.getPlaybackState().getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                == PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) {
            notificationBuilder.addAction(R.drawable.ic_media_notification_prev, getString(R.string.desc_previous_track),
                    getActionIntent(this, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
            compactViewActions.add(actionNr);
            actionNr++;
        }

        if ((controller.getPlaybackState().getActions() & PlaybackStateCompat.ACTION_PLAY_PAUSE)
                == PlaybackStateCompat.ACTION_PLAY_PAUSE) {
            // A paused state shows a play button, and any other state, such as playing or
            // buffering, shows pause; both send the same toggle key.
            if (controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED) {
                notificationBuilder.addAction(R.drawable.ic_media_notification_play, getString(R.string.desc_play_track),
                        getActionIntent(this, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
            } else {
                notificationBuilder.addAction(R.drawable.ic_media_notification_pause, getString(R.string.desc_pause_track),
                        getActionIntent(this, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
            }
            compactViewActions.add(actionNr);
            actionNr++;
        }

        if ((controller.getPlaybackState().getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
                == PlaybackStateCompat.ACTION_SKIP_TO_NEXT) {
            notificationBuilder.addAction(R.drawable.ic_media_notification_next,
                    getString(R.string.desc_next_track), getActionIntent(this, KeyEvent.KEYCODE_MEDIA_NEXT));
            // Next is the last action, so the counter is not advanced.
            compactViewActions.add(actionNr);
        }


        // MediaStyle takes a primitive int array, so the boxed list is copied into one.
        int[] actionsArray = new int[compactViewActions.size()];
        for (int i = 0; i < compactViewActions.size(); i++) {
            actionsArray[i] = compactViewActions.get(i);
        }

        // The cancel button, tied to the stop intent, appears only when not playing.
        notificationBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(getMediaSession().getSessionToken())
                .setShowCancelButton(controller.getPlaybackState().getState() != PlaybackStateCompat.STATE_PLAYING)
                .setShowActionsInCompactView(actionsArray)
                .setCancelButtonIntent(pendingCloseIntent))
                .setContentIntent(controller.getSessionActivity());

        return notificationBuilder.build();
    }

    /**
     * Explicit service intent with the stop action, so swiping the notification away or pressing
     * cancel reaches onStartCommand and stops the service.
     */
    private PendingIntent getPendingCloseIntent() {
        Intent closeIntent = new Intent(ACTION_STOP);
        closeIntent.setComponent(new ComponentName(this, MediaControlsService.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.getService(this, 0, closeIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getService(this, 0, closeIntent, 0);
        }
    }
}
