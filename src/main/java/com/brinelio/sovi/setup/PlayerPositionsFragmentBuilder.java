/*
 * Packs a host and an unpaired slave into a fragment's argument Bundle and reads them back.
 * build() attaches the Bundle, and the fragment calls injectArguments from onCreate to fill its
 * fields.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

import androidx.core.os.BundleCompat;

import com.brinelio.sovi.model.content.UnpairedSlave;
import com.brinelio.sovi.model.player.Host;

/** Arguments for PlayerPositionsFragment. */
public final class PlayerPositionsFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public PlayerPositionsFragmentBuilder(Host host, UnpairedSlave slave) {
        mArguments.putParcelable("host", host);
        mArguments.putParcelable("slave", slave);
    }

    public static PlayerPositionsFragment newPlayerPositionsFragment(Host host, UnpairedSlave slave) {
        return new PlayerPositionsFragmentBuilder(host, slave).build();
    }

    /**
     * Throws when the fragment was made without build(). The keys read here must match those
     * written in the constructor.
     */
    static final void injectArguments(PlayerPositionsFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        // BundleCompat reads a typed Parcelable on every API level.
        fragment.host = BundleCompat.getParcelable(args, "host", Host.class);
        fragment.slave = BundleCompat.getParcelable(args, "slave", UnpairedSlave.class);
    }

    public PlayerPositionsFragment build() {
        PlayerPositionsFragment fragment = new PlayerPositionsFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }
}
