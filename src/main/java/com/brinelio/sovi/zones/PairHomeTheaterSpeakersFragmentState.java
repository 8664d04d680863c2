/*
 * Copies the fragment's selected player to and from a saved-state bundle under the key "selected".
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

final class PairHomeTheaterSpeakersFragmentState {
    private PairHomeTheaterSpeakersFragmentState() {
    }

    static void saveInstanceState(PairHomeTheaterSpeakersFragment target, Bundle state) {
        state.putParcelable("selected", target.selected);
    }

    static void restoreInstanceState(PairHomeTheaterSpeakersFragment target, Bundle state) {
        // A null bundle means a fresh start, so the field keeps its current value.
        if (state == null) {
            return;
        }
        target.selected = state.getParcelable("selected");
    }
}
