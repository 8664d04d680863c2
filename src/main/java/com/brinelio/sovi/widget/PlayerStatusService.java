/*
 * Polls the selected master player's status and pairs each status with a fetched artwork bitmap
 * for the home screen widget. Each result is stored in the static lastStatusWithArtwork, and
 * WidgetUpdateService is started after every change. Start intents pick whether polling begins at
 * once or only while the screen is interactive. A screen receiver stops polling when the screen
 * turns off and restarts it when the screen turns on. Errors and stream completion clear the
 * stored status and schedule a delayed retry, or stop the service.
 */
package com.brinelio.sovi.widget;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.model.player.Player;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * A service which polls for a player's status to be used to update widgets.
 */
public class PlayerStatusService extends Service {

    /**
     * Internal action used to restart the service in order to react to a
     * player change.
     */
    public static final String ACTION_PLAYER_CHANGED = "com.brinelio.sovi.ACTION_PLAYER_CHANGED";

    /**
     * Internal action used to restart the service periodically to try to
     * reconnect after connectivity has changed. In contrast to
     * {@link #ACTION_PLAYER_CHANGED}, no new player has been chosen. Used
     * by {@link WidgetProvider} and {@link WidgetActionService}
     */
    public static final String ACTION_REFRESH = "com.brinelio.sovi.ACTION_REFRESH";

    /**
     * Immutable snapshot handed to widget updates. image is null when the artwork request failed
     * or was interrupted, but the status is still delivered.
     */
    public static class PlayerStatusWithArtwork {
        public final Bitmap image;
        public final Player status;
        public final PlayerInfo playerInfo;

        PlayerStatusWithArtwork(PlayerInfo playerInfo, Player status, Bitmap image) {
            this.image = image;
            this.status = status;
            this.playerInfo = playerInfo;
        }
    }

    /**
     * The most recent status as well as the artwork. This value is null if no
     * status has been received yet, if the retrieval failed or completed, or if
     * the service has been destroyed.
     */
    public static PlayerStatusWithArtwork lastStatusWithArtwork;

    /**
     * A collection of all subscriptions to make sure they can be cleaned up
     * properly.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Observe screen on/off events using {@link #screenBroadcastReceiver}.
     */
    private final ScreenBroadcastReceiver screenBroadcastReceiver = new ScreenBroadcastReceiver();
    /**
     * A handler which runs updates on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Disables the status service and stops it if it is running.
     *
     * @param context A context to access the package manager, etc.
     */
    public static void disable(final Context context) {
        // The running instance is stopped before the component is disabled, so a live poll does
        // not keep going after the widget is gone.
        context.stopService(new Intent(context, PlayerStatusService.class));

        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context, PlayerStatusService.class);

        int disableFlag = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        // DONT_KILL_APP applies the enabled state without terminating the app process that hosts
        // the caller.
        pm.setComponentEnabledSetting(cn, disableFlag, PackageManager.DONT_KILL_APP);
    }

    /**
     * Enables the status service and starts it.
     *
     * @param context A context to access the package manager, etc.
     */
    public static void enableAndStart(final Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context, PlayerStatusService.class);

        int enableFlag = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        pm.setComponentEnabledSetting(cn, enableFlag, PackageManager.DONT_KILL_APP);

        Intent serviceIntent = new Intent(context, PlayerStatusService.class);
        // ACTION_REFRESH makes onStartCommand begin polling only while the screen is interactive.
        serviceIntent.setAction(ACTION_REFRESH);
        context.startService(serviceIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Screen off and on broadcasts drive ScreenBroadcastReceiver, which pauses and resumes the
        // polling stream.
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        ContextCompat.registerReceiver(getBaseContext(), screenBroadcastReceiver, screenFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Picks artwork in the order current image, then image, then a URL built from service, song,
     * artist and album. A value starting with a slash is treated as a path on the player and
     * resolved against its host, so "/Artwork?id=1" becomes getUrl(host, "Artwork?id=1"). Other
     * values are returned as they are, including null.
     */
    private String makeImageUrl(Player status, Host host) {
        String url = status.getCurrentImage();
        if (StringUtils.isBlank(url)) {
            url = status.getImage();
        }
        if (StringUtils.isBlank(url)) {
            url = Song.getImageURL(status.getService(), status.getSongId(), status.getArtist(), status.getAlbum());
        }
        if (url != null && url.charAt(0) == '/') {
            url = WebServiceCall.getUrl(host, url.substring(1));
        }
        return url;
    }

    /**
     * Restarts the status stream for the currently selected master, waiting delayInMillis before
     * subscribing. Without a selected master, the shared status is cleared, the widget is told,
     * and the service stops.
     */
    private void listenForPlayerUpdates(long delayInMillis) {
        PlayerManager pm = PlayerManager.getInstance();
        PlayerInfo currentPlayer = pm.getSelectedMaster();
        if (currentPlayer != null) {
            Timber.d("Starting player updates for %s", currentPlayer.getHost());
            // Disposes any earlier stream first, so repeated starts from intents, screen events or
            // retries never leave two polls running.
            subscriptions.clear();

            // Mapping moves to the io scheduler because Glide's submit().get() blocks until the
            // bitmap is ready.
            Observable<PlayerStatusWithArtwork> statusWithArtworkObservable = pm.status()
                    .observeOn(Schedulers.io())
                    .map(status -> {
                        Bitmap image;
                        String url = makeImageUrl(status, currentPlayer.getHost());

                        try {
                            RequestOptions ro = new RequestOptions()
                                    .error(R.drawable.app_icon)
                                    .fitCenter();
                            RequestBuilder<Bitmap> bitmap;
                            // A missing URL loads the app icon directly. The same icon is also the
                            // error image for a URL that fails to load.
                            if (StringUtils.isBlank(url)) {
                                bitmap = GlideApp.with(PlayerStatusService.this)
                                        .asBitmap()
                                        .load(R.drawable.app_icon)
                                        .apply(ro);
                            } else {
                                bitmap = GlideApp.with(PlayerStatusService.this)
                                        .asBitmap()
                                        .load(url)
                                        .apply(ro);
                            }

                            // The bitmap is requested as a square of the widget image dimension,
                            // scaled with fitCenter.
                            int size = getResources().getDimensionPixelSize(R.dimen.widget_image_size);
                            image = bitmap.submit(size, size).get();
                        } catch (ExecutionException | InterruptedException ex) {
                            Timber.w(ex, "Could not fetch artwork image");
                            image = null;
                        }

                        return new PlayerStatusWithArtwork(currentPlayer, status, image);
                    })
                    .delaySubscription(delayInMillis, TimeUnit.MILLISECONDS, Schedulers.computation());

            // Results and terminal events are handled on the main thread, which is where the
            // static field is written and the update service is started.
            Disposable status = statusWithArtworkObservable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(newStatus -> {
                                lastStatusWithArtwork = newStatus;
                                notifyWidget();
                            },
                            (throwable) -> {
                                lastStatusWithArtwork = null;
                                notifyWidget();

                                Timber.w(throwable, "Error while getting player status");
                                listenForPlayerUpdatesWhenInteractive(10000);
                            },
                            () -> {
                                lastStatusWithArtwork = null;
                                notifyWidget();

                                Timber.i("onComplete");
                                if (NetworkHelper.getInstance().hasWifiOrEthernetConnection()) {
                                    listenForPlayerUpdatesWhenInteractive(60000);
                                } else {
                                    stopSelf();
                                }
                            });
            subscriptions.add(status);
        } else {
            Timber.w("No player info available!");
            lastStatusWithArtwork = null;
            notifyWidget();
            stopSelf();
        }
    }

    /**
     * When the screen is off or the power service is unavailable, nothing is scheduled. The
     * screen-on broadcast then restarts polling.
     */
    private void listenForPlayerUpdatesWhenInteractive(long delayInMillis) {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null && powerManager.isInteractive()) {
            listenForPlayerUpdates(delayInMillis);
        }
    }

    /**
     * Runs after every change to lastStatusWithArtwork, including the clears, so the widget can be
     * redrawn from it.
     */
    private void notifyWidget() {
        Timber.d("notifyWidget");
        startService(new Intent(this, WidgetUpdateService.class));
    }

    @Override
    public void onDestroy() {
        // Disposal comes before the status is cleared, so no late emission can repopulate the
        // static field after teardown.
        subscriptions.clear();
        unregisterReceiver(screenBroadcastReceiver);
        lastStatusWithArtwork = null;

        super.onDestroy();

        Timber.d("onDestroy");
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A sticky restart can pass a null intent, and then no polling is started until an action
        // intent arrives.
        if (intent != null) {
            // A player change polls immediately even with the screen off, while a refresh waits
            // for an interactive screen.
            if (ACTION_PLAYER_CHANGED.equals(intent.getAction())) {
                listenForPlayerUpdates(0);
            } else if (ACTION_REFRESH.equals(intent.getAction())) {
                listenForPlayerUpdatesWhenInteractive(0);
            }
        }

        // Use START_STICKY so the service is restarted if it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported; clients only start and stop the service.
        return null;
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Any pending work posted to the main-thread handler is dropped before reacting to the
            // new screen state.
            handler.removeCallbacksAndMessages(null);
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Stop polling if going to sleep.
                Timber.d("Stop polling for player status");
                subscriptions.clear();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // Restart polling when the screen comes on. No delay passed
                // as the user is present during screen on.
                Timber.d("Restart polling for player status");
                listenForPlayerUpdates(0);
            }
        }

    }

}
