/*
 * Keeps the now-playing fragment's two view flags, whether repeat and shuffle are shown and
 * whether views are scaled down, in a Bundle so they survive recreation. Save and restore must use
 * matching keys.
 */
package com.brinelio.sovi.bluos4.ui.nowplaying;

import android.os.Bundle;

/**
 * Handle instance state related changes of {@link NowPlayingFragment}.
 */
final class NowPlayingFragmentState {
    private NowPlayingFragmentState() {
    }

    static void saveInstanceState(NowPlayingFragment fragment, Bundle outState) {
        outState.putBoolean("showRepeatAndShuffle", fragment.mShowRepeatAndShuffle);
        outState.putBoolean("scaleDownViews", fragment.scaleDownViews);
    }

    static void restoreInstanceState(NowPlayingFragment fragment, Bundle savedInstanceState) {
        // With no saved Bundle the fragment's current flags are kept; a missing key reads back as
        // false.
        if (savedInstanceState == null) return;
        fragment.mShowRepeatAndShuffle = savedInstanceState.getBoolean("showRepeatAndShuffle");
        fragment.scaleDownViews = savedInstanceState.getBoolean("scaleDownViews");
    }
}
