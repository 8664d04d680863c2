package com.brinelio.sovi.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.core.Observable;

import timber.log.Timber;

/**
 * Helper class that contains helper methods for working with WiFi Scanning
 */
public class WifiScanner {
    /**
     * Create an observable that provides a stream of the current WiFi Access Points found
     *
     * @return Observable of scan results
     */
    public static Observable<ScanResult> createWiFiScannerObservable() {
        // Never completes. It emits each access point separately, and does so again for every
        // scan-results broadcast received while subscribed, including scans this code did not
        // start.
        return Observable.create(emitter -> {
            WifiManager wifiManager = (WifiManager) ResourceProvider.application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            BroadcastReceiver broadcastReceiver =  new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean success = true;

                    // Before API 23 there is no EXTRA_RESULTS_UPDATED, so every broadcast counts
                    // as a success. From API 23 on, false means the results were not refreshed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                    }

                    if (success) {
                        try {
                            // Without scan permission getScanResults throws SecurityException.
                            // This is logged and nothing is emitted.
                            for (ScanResult result : wifiManager.getScanResults()) {
                                emitter.onNext(result);
                            }
                        } catch (SecurityException e) {
                            Timber.w(e, "Cannot retrieve scan results: permission not granted");
                        }
                    } else {
                        Timber.w("Wifi scan was unsuccessful");
                    }
                }
            };

            ContextCompat.registerReceiver(ResourceProvider.application, broadcastReceiver,
                    new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), ContextCompat.RECEIVER_EXPORTED);

            emitter.setCancellable(() -> {
                try {
                    ResourceProvider.application.unregisterReceiver(broadcastReceiver);
                } catch (IllegalStateException ignore) {
                    // Ignore this exception
                }
            });

            // Start off a scanner
            wifiManager.startScan();
        });
    }

    /**
     * Look to see if the given access point is one of our devices by SSID and 802.11 capabilities
     *
     * @param accessPoint Access point data to use to identify
     * @return True if this device meets our requirements of a Bluesound player or not
     */
    public static boolean isPlayer(ScanResult accessPoint) {
        // Both conditions are required: the SSID must match the pattern, and the capabilities must
        // be exactly "[ESS]", meaning no security flags are advertised. The pattern requires a
        // trailing "-" with optional spaces around it, followed by four uppercase hex digits.
        if (accessPoint == null || accessPoint.SSID == null || accessPoint.SSID.isEmpty()) {
            return false;
        }

        // Verify the SSID pattern and that the 802.11 capabilities are correct
        return accessPoint.SSID.matches("^(NODE ?(X|NANO|ICON|\\d+i?)?|POWERNODE ?(EDGE|\\d+i?)?|PULSE ?(M|MINI|FLEX|SOUNDBAR\\+?|SUB\\+|CINEMA|CINEMA MINI|\\d+i?)? ?(\\d+i?)?|VAULT \\d+i?|MDC BluOS|[CMT]\\s?\\d{2,4}(\\.\\d)?|[CMT]\\d{2,3}HD|[CMT]\\d{2,3} V\\d|BSW150|VM\\d{2,3}|DALI SOUND HUB|BSP125|Attessa|M10 V2|HUB|Alpha iQ|Stream-XR\\s?(\\(\\d+\\.\\d+\\.\\d+\\))?|Classic Streamer\\s?(\\(\\d+\\.\\d+\\.\\d+\\))?|Caspian|40ST|40 Series Streamer|DALI VEGA)\\s?-\\s?[0123456789ABCDEF]{4}$") &&
                accessPoint.capabilities.equals("[ESS]");
    }

    /**
     * Look to see if this bluesound player should be able to handle 5ghz networks
     *
     * @param ssid SSID to check for 5ghz wireless support
     * @return True if the SSID supports 5ghz networks
     */
    public static boolean canHandle5GhzNetworks(@Nullable String ssid) {

        // Null gives false. Any SSID not matching this list gives true, including SSIDs that are
        // not players at all.
        return ssid != null &&
                !ssid.matches("^(C390|M50|N100|N150|P300|V500|B100S|CI720v2|N180|N110|B400S|IMS-4|VM130v2|VM310|B160S|BSP1000|BSP500|C390v3|CI580|CI720|M50\\.2|OEM1|P100|P200|P310|P400|V510|VM130|VM300)\\s?-\\s?[0123456789ABCDEF]{4}$");
    }
}
