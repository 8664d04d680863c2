/*
 * Packs the dialog's four inputs into an argument Bundle under fixed keys and attaches it to a
 * WifiSelectionDialogFragment. injectArguments reads the same keys back into the fragment's
 * fields, called from its onCreate. Keeping the values in fragment arguments lets them be read
 * again after the fragment is recreated.
 */
package com.brinelio.sovi.setup;

import android.net.wifi.ScanResult;
import android.os.Bundle;

import java.util.ArrayList;

public final class WifiSelectionDialogFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    /**
     * These keys must match the ones read in injectArguments.
     */
    public WifiSelectionDialogFragmentBuilder(String playerBssid, String playerSsid, ArrayList<ScanResult> scanResults, Bundle storedWifiPasswords) {
        mArguments.putString("playerBssid", playerBssid);
        mArguments.putString("playerSsid", playerSsid);
        mArguments.putParcelableArrayList("scanResults", scanResults);
        mArguments.putBundle("storedWifiPasswords", storedWifiPasswords);
    }

    public static WifiSelectionDialogFragment newWifiSelectionDialogFragment(String playerBssid, String playerSsid,
            ArrayList<ScanResult> scanResults, Bundle storedWifiPasswords) {
        return new WifiSelectionDialogFragmentBuilder(playerBssid, playerSsid, scanResults, storedWifiPasswords).build();
    }

    /**
     * Checks that each key is present, not that its value is set, so a key stored with a null
     * value passes; the first absent key, or missing arguments, raises IllegalStateException.
     */
    static final void injectArguments(WifiSelectionDialogFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("playerBssid")) {
            throw new IllegalStateException("required argument playerBssid is not set");
        }
        fragment.mPlayerBssid = args.getString("playerBssid");
        if (!args.containsKey("playerSsid")) {
            throw new IllegalStateException("required argument playerSsid is not set");
        }
        fragment.mPlayerSsid = args.getString("playerSsid");
        if (!args.containsKey("scanResults")) {
            throw new IllegalStateException("required argument scanResults is not set");
        }
        fragment.mScanResults = args.getParcelableArrayList("scanResults");
        if (!args.containsKey("storedWifiPasswords")) {
            throw new IllegalStateException("required argument storedWifiPasswords is not set");
        }
        fragment.mStoredWifiPasswords = args.getBundle("storedWifiPasswords");
    }

    public WifiSelectionDialogFragment build() {
        WifiSelectionDialogFragment fragment = new WifiSelectionDialogFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Attaches the same arguments to a fragment the caller supplies, such as a subclass, instead
     * of creating one.
     */
    public <F extends WifiSelectionDialogFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
