/*
 * Picks the location permission to request before reading Wi-Fi scan results, by the device's SDK
 * level. The class only holds static helpers and cannot be instantiated.
 */
package com.brinelio.sovi.setup;

import android.Manifest;
import android.os.Build;

/**
 * Helpers shared by the player setup screens.
 */
public final class SetupUtil {

    private SetupUtil() {
    }

    /**
     * The permission Wi-Fi scan results need: fine location from Android 10 on, coarse before.
     */
    public static String getWifiScanPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Manifest.permission.ACCESS_FINE_LOCATION
                : Manifest.permission.ACCESS_COARSE_LOCATION;
    }
}
