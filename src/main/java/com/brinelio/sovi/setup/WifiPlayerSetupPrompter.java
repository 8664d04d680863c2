/*
 * Prompts the user to set up a nearby player found in Wi-Fi scans. start registers a receiver for
 * scan-result broadcasts, keeps only lists that contain at least one player whose BSSID is not in
 * the shared ignore list, waits before subscribing, takes the first such list and shows a dialog.
 * The dialog reports back through the Contract methods. Ignoring adds every shown BSSID to
 * detectedPlayers and restarts the watch. A static flag set by playerSetupStarted makes the next
 * start wait much longer.
 */
package com.brinelio.sovi.setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brinelio.sovi.helper.WifiScanner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Watches Wi-Fi scan results for players and shows a pop up that
 * directs the user to set up a detected player.
 */
public class WifiPlayerSetupPrompter implements WifiPlayerSetupDialogFragment.Contract {

    /**
     * Delays are in seconds and are passed to delaySubscription with TimeUnit.SECONDS.
     */
    private static final long DEFAULT_DELAY = 5;
    private static final long SETUP_DELAY = 200;

    /**
     * Static, so every instance shares it. start reads it once to pick the delay, then clears it.
     */
    private static boolean sDidRecentlySetupPlayer = false;

    public static void playerSetupStarted() {
        sDidRecentlySetupPlayer = true;
    }

    /**
     * BSSIDs the user chose to ignore. It is static, so it lasts as long as the process, across
     * instances and restarts.
     */
    private static final ArrayList<String> detectedPlayers = new ArrayList<>();
    private FragmentActivity activity;
    private Disposable mWifiSubscription;
    private List<ScanResult> mLastScanResults;

    /**
     * Without the scan permission this returns early and leaves mWifiSubscription unchanged, so
     * stop has nothing new to dispose.
     */
    public void start(final FragmentActivity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, SetupUtil.getWifiScanPermission()) != PackageManager.PERMISSION_GRANTED) {
                // Don't bother if we don't have the permissions we need.
                return;
            }
        }

        this.activity = activity;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Forget all stored players on Android N and up.
            activity.deleteSharedPreferences("wifi_players");
        }

        // The receiver is registered only on subscription, which happens after the delay, and
        // startScan asks for one scan. Every later scan-results broadcast also reaches the
        // receiver until the subscription ends.
        mWifiSubscription = Observable.<List<ScanResult>>create(emitter -> {
            final WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    final List<ScanResult> scanResults = wifiManager.getScanResults();
                    List<ScanResult> players = new ArrayList<>(scanResults.size());

                    for (ScanResult result : scanResults) {
                        if (WifiScanner.isPlayer(result)) {
                            players.add(result);
                        }
                    }

                    // Scans with no players emit nothing, so the chain keeps waiting.
                    if (!players.isEmpty()) {
                        emitter.onNext(players);
                    }
                }
            };

            ContextCompat.registerReceiver(activity, receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), ContextCompat.RECEIVER_EXPORTED);

            // take(1) completes after the first list that passes the filter, and stop disposes.
            // Either path runs this cancellable and unregisters the receiver.
            emitter.setCancellable(() -> {
                try {
                    activity.unregisterReceiver(receiver);
                } catch (IllegalStateException ignored) {
                }
            });

            wifiManager.startScan();
        }).filter(results -> {
            // A list passes if any BSSID is unknown, and then all its players are shown. For
            // example, with A and B ignored, [A, B] is dropped but [A, B, C] passes with three
            // entries.
            for (ScanResult result : results) {
                if (!detectedPlayers.contains(result.BSSID)) {
                    return true;
                }
            }
            // no new player info in result
            return false;
        }).delaySubscription(sDidRecentlySetupPlayer ? SETUP_DELAY : DEFAULT_DELAY, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(1).subscribe(results -> {
            Timber.d("Process scan results for " + results.size() + " players");
            // The flag is cleared right after the chain is built, so this is true only if
            // playerSetupStarted ran again while waiting. Starting over then applies the longer
            // delay.
            if (sDidRecentlySetupPlayer) {
                // Restart prompt
                start(activity);
                return;
            }

            // Show prompt
            showPopup(results);
        }, throwable -> {
            Timber.w(throwable, "Error processing scan results");
        });
        // Runs right after subscribing. delaySubscription already got its value above, so clearing
        // the flag here does not shorten the current wait.
        sDidRecentlySetupPlayer = false;
    }

    public void stop() {
        if (mWifiSubscription != null) {
            mWifiSubscription.dispose();
        }
    }

    private void showPopup(List<ScanResult> scanResults) {
        // Kept so that onIgnorePlayerSetup knows which BSSIDs the dialog covered.
        mLastScanResults = scanResults;

        // We have players, prompt user.
        WifiPlayerSetupDialogFragment f = WifiPlayerSetupDialogFragmentBuilder.newWifiPlayerSetupDialogFragment(scanResults.size());
        f.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void onIgnorePlayerSetup() {
        // Duplicates may build up in the list, but contains still matches them the same way.
        for (ScanResult result : mLastScanResults) {
            detectedPlayers.add(result.BSSID);
        }

        // Start again
        start(activity);
    }

    @Override
    public void onSetupWifiPlayer() {
        PlayerDetectionActivity.startSetup(activity, false, false);
    }

}
