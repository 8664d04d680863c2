/*
 * Stores the player SSID and the add-a-player flag in a Bundle that becomes a
 * NameYourPlayerFragment's arguments. Later it copies them back onto the fragment through its
 * setters.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

/** Arguments for NameYourPlayerFragment. */
public final class NameYourPlayerFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public NameYourPlayerFragmentBuilder(String playerSsid, boolean addAPlayer) {
        mArguments.putString("playerSsid", playerSsid);
        mArguments.putBoolean("addAPlayer", addAPlayer);
    }

    public static NameYourPlayerFragment newNameYourPlayerFragment(String playerSsid, boolean addAPlayer) {
        return new NameYourPlayerFragmentBuilder(playerSsid, addAPlayer).build();
    }

    static final void injectArguments(NameYourPlayerFragment fragment) {
        Bundle args = fragment.getArguments();
        // A fragment created without arguments fails here with IllegalStateException. A missing
        // key reads back as a null SSID or false.
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        fragment.setPlayerSsid(args.getString("playerSsid"));
        fragment.setAddAPlayer(args.getBoolean("addAPlayer"));
    }

    public NameYourPlayerFragment build() {
        NameYourPlayerFragment fragment = new NameYourPlayerFragment();
        // Every build call hands over this same Bundle instance.
        fragment.setArguments(mArguments);
        return fragment;
    }
}
