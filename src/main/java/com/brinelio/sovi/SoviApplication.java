/*
 * Sets up process-wide services once, when the app process starts: logging, analytics, an RxJava
 * fallback error handler, the app's singletons and helpers, and an HTTP response cache. The
 * preference-backed helpers all receive the same default SharedPreferences. On Android 8.0 and
 * later the widget components are switched off. Launch and crash counters are updated last, after
 * CharacteristicService has received its preferences.
 */
package com.brinelio.sovi;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brinelio.sovi.analytics.CharacteristicService;
import com.brinelio.sovi.analytics.FirebaseAnalyticsHelper;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.SoviHeaderInterceptor;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.discovery.PlayerDiscoveryManager;
import com.brinelio.sovi.helper.AppSettingsProvider;
import com.brinelio.sovi.helper.HapticFeedbackHelper;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.helper.ResourceProvider;
import com.brinelio.sovi.helper.TaskManager;
import com.brinelio.sovi.helper.ViewPumpProvider;
import com.brinelio.sovi.widget.PlayerStatusService;
import com.brinelio.sovi.widget.WidgetActionService;
import com.brinelio.sovi.widget.WidgetProvider;
import com.brinelio.sovi.widget.WidgetUpdateReceiver;
import com.brinelio.sovi.widget.WidgetUpdateService;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.File;

import okhttp3.Cache;

import timber.log.Timber;

public class SoviApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Planted first, so that log calls made by the initialization steps below go through this
        // tree.
        Timber.plant(new ProductionTree());

        FirebaseAnalyticsHelper.init(this);

        // Initialize the default BluetoothAdapter early; the result is intentionally unused
        BluetoothAdapter.getDefaultAdapter();

        // Errors that RxJava cannot deliver to a subscriber are only logged as warnings. Any other
        // error is passed to the current thread's uncaught exception handler, and is dropped if
        // that thread has none.
        RxJavaPlugins.setErrorHandler((Throwable throwable) -> {
            if (throwable instanceof UndeliverableException) {
                Timber.w(throwable, "Undeliverable exception");
            } else {
                Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
                if (handler != null) {
                    handler.uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });

        ViewPumpProvider.init();
        TaskManager.init(PreferenceManager.getDefaultSharedPreferences(this));
        SoviHeaderInterceptor.init(PreferenceManager.getDefaultSharedPreferences(this));
        NetworkHelper.getInstance().init(this);
        PlayerDiscoveryManager.getInstance().init(this);
        PlayerManager.getInstance().init(this);
        ResourceProvider.init(this);
        AppSettingsProvider.init(this);
        HapticFeedbackHelper.init(this);
        // Responses are cached in a "requests" folder under the app cache directory, capped at
        // 5242880 bytes (5 MiB).
        WebServiceCall.setResponseCache(new Cache(new File(getCacheDir(), "requests"), 5242880L));

        // From API level 26 (Android 8.0) on, the widget and its services are disabled on every
        // launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableWidget();
        }

        // CharacteristicService gets its preferences before the launch-date and counter calls that
        // follow. A crash that Crashlytics reports from the previous run adds one to the crash
        // count.
        CharacteristicService.init(PreferenceManager.getDefaultSharedPreferences(this));
        CharacteristicService.setFirstLaunchDate();
        CharacteristicService.countAppLaunch();
        if (FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()) {
            CharacteristicService.countAppCrash();
        }

        Timber.d("In app review %s", CharacteristicService.getInAppReviewAllowed() ? "allowed" : "not allowed");
    }

    // Disables all widget components
    private void disableWidget() {
        // Marks each widget class as disabled in the package manager. DONT_KILL_APP keeps the
        // running process alive while the component state changes.
        PackageManager pm = getPackageManager();
        Class<?>[] components = {WidgetProvider.class, WidgetUpdateReceiver.class,
                WidgetActionService.class, WidgetUpdateService.class, PlayerStatusService.class};
        for (Class<?> component : components) {
            pm.setComponentEnabledSetting(new ComponentName(this, component),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
