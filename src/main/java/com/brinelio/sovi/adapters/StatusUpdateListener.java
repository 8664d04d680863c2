/*
 * Callbacks that pass a view together with playback position and duration, or with playing state.
 */
package com.brinelio.sovi.adapters;

import android.view.View;

public interface StatusUpdateListener {
    void onPositionUpdate(View view, long position, long duration);

    void onPlayingStateUpdate(View view, boolean isPlaying);
}
