/*
 * Copies the stereo fragment's mSelected to and from a saved-state bundle under the key
 * "selected".
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

final class PairStereoSpeakersFragmentState {
    private PairStereoSpeakersFragmentState() {
    }

    static void saveInstanceState(PairStereoSpeakersFragment target, Bundle state) {
        state.putParcelable("selected", target.mSelected);
    }

    static void restoreInstanceState(PairStereoSpeakersFragment target, Bundle state) {
        // Null on first creation; mSelected stays unset.
        if (state == null) {
            return;
        }
        target.mSelected = state.getParcelable("selected");
    }
}
