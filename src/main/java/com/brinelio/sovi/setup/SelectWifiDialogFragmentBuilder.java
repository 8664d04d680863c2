/*
 * Packs a list of Wi-Fi scan results into an arguments Bundle under "items" for a
 * SelectWifiDialogFragment. injectArguments later copies the list into the dialog's items field,
 * and the key has to match on both sides.
 */
package com.brinelio.sovi.setup;

import android.net.wifi.ScanResult;
import android.os.Bundle;

import java.util.ArrayList;

public final class SelectWifiDialogFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public SelectWifiDialogFragmentBuilder(ArrayList<ScanResult> items) {
        mArguments.putParcelableArrayList("items", items);
    }

    public static SelectWifiDialogFragment newSelectWifiDialogFragment(ArrayList<ScanResult> items) {
        return new SelectWifiDialogFragmentBuilder(items).build();
    }

    /**
     * Throws IllegalStateException for missing arguments or a missing key. A null list stored
     * under the key passes the check and leaves items null.
     */
    static final void injectArguments(SelectWifiDialogFragment mFragment) {
        Bundle mArguments = mFragment.getArguments();
        if (mArguments == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!mArguments.containsKey("items")) {
            throw new IllegalStateException("required argument items is not set");
        }
        mFragment.items = mArguments.getParcelableArrayList("items");
    }

    public SelectWifiDialogFragment build() {
        SelectWifiDialogFragment mFragment = new SelectWifiDialogFragment();
        mFragment.setArguments(mArguments);
        return mFragment;
    }

    /**
     * Gives a caller-made subclass instance the same arguments and returns it with its own type.
     */
    public <F extends SelectWifiDialogFragment> F build(F mFragment) {
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
