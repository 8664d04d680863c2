/*
 * Static helpers that save two NowPlayingFragment flags to a Bundle and restore them from it,
 * using the same fixed keys in both methods.
 */
package com.brinelio.sovi.fragments;

import android.os.Bundle;

final class NowPlayingFragmentState {

    private NowPlayingFragmentState() {
        // static helpers only
    }

    static void saveInstanceState(final NowPlayingFragment nowPlayingFragment, final Bundle outState) {
        outState.putBoolean("showRepeatAndShuffle", nowPlayingFragment.mShowRepeatAndShuffle);
        outState.putBoolean("scaleDownViews", nowPlayingFragment.scaleDownViews);
    }

    static void restoreInstanceState(final NowPlayingFragment nowPlayingFragment, final Bundle savedInstanceState) {
        // A null bundle leaves the fragment's current flags unchanged; a key missing from a
        // non-null bundle reads as false.
        if (savedInstanceState == null) {
            return;
        }

        nowPlayingFragment.mShowRepeatAndShuffle = savedInstanceState.getBoolean("showRepeatAndShuffle");
        nowPlayingFragment.scaleDownViews = savedInstanceState.getBoolean("scaleDownViews");
    }
}
