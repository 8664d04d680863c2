/*
 * Creates WifiPlayerSetupDialogFragment instances with the player count stored in their arguments
 * Bundle under "playerCount". The fragment's onCreate calls injectArguments, which copies the
 * count back into its field.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

public final class WifiPlayerSetupDialogFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public WifiPlayerSetupDialogFragmentBuilder(int playerCount) {
        mArguments.putInt("playerCount", playerCount);
    }

    public static WifiPlayerSetupDialogFragment newWifiPlayerSetupDialogFragment(int playerCount) {
        return new WifiPlayerSetupDialogFragmentBuilder(playerCount).build();
    }

    /**
     * Throws IllegalStateException when the fragment has no arguments or lacks the key, so a
     * fragment created without this builder fails in onCreate instead of showing a count of zero.
     */
    static final void injectArguments(WifiPlayerSetupDialogFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }

        if (!args.containsKey("playerCount")) {
            throw new IllegalStateException("required argument playerCount is not set");
        }
        fragment.mPlayerCount = args.getInt("playerCount");

    }

    public WifiPlayerSetupDialogFragment build() {
        WifiPlayerSetupDialogFragment fragment = new WifiPlayerSetupDialogFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Gives a caller-supplied fragment, such as a subclass instance, the same arguments and
     * returns it typed as F.
     */
    public <F extends WifiPlayerSetupDialogFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
