/*
 * Packs a list of Wi-Fi scan results into an arguments Bundle under the key "items" and attaches
 * it to a new or a given security-selection dialog. injectArguments later reads the list back into
 * the dialog's items field, so both sides must use the same key.
 */
package com.brinelio.sovi.setup;

import android.net.wifi.ScanResult;
import android.os.Bundle;

import java.util.ArrayList;

public final class SelectNetworkSecurityDialogFragmentBuilder {

    /**
     * There is one Bundle per builder, and each build call attaches this same instance.
     */
    private final Bundle mArguments = new Bundle();

    public SelectNetworkSecurityDialogFragmentBuilder(ArrayList<ScanResult> items) {
        mArguments.putParcelableArrayList("items", items);
    }

    public static SelectNetworkSecurityDialogFragment newSelectNetworkSecurityDialogFragment(ArrayList<ScanResult> items) {
        return new SelectNetworkSecurityDialogFragmentBuilder(items).build();
    }

    /**
     * Throws IllegalStateException when the fragment has no arguments or lacks "items". A null
     * list stored under the key still counts as present and gives null items.
     */
    static final void injectArguments(SelectNetworkSecurityDialogFragment mFragment) {
        Bundle mArguments = mFragment.getArguments();
        if (mArguments == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!mArguments.containsKey("items")) {
            throw new IllegalStateException("required argument items is not set");
        }
        mFragment.items = mArguments.getParcelableArrayList("items");
    }

    public SelectNetworkSecurityDialogFragment build() {
        SelectNetworkSecurityDialogFragment mFragment = new SelectNetworkSecurityDialogFragment();
        mFragment.setArguments(mArguments);
        return mFragment;
    }

    /**
     * Lets a caller supply a subclass instance, which gets the same arguments and comes back typed
     * as that subclass.
     */
    public <F extends SelectNetworkSecurityDialogFragment> F build(F mFragment) {
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
