/*
 * Saves the pending MAC addresses and the auto-select flag of SelectZonePlayersFragment into its
 * instance-state Bundle, and restores them from it.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

final class SelectZonePlayersFragmentState {
    private SelectZonePlayersFragmentState() {
    }

    static void saveInstanceState(SelectZonePlayersFragment f, Bundle state) {
        state.putStringArrayList("selectedPlayers", f.mSelectedPlayers);
        state.putBoolean("autoSelected", f.autoSelected);
    }

    static void restoreInstanceState(SelectZonePlayersFragment f, Bundle state) {
        // A null state means a fresh start, which leaves both fields at their initial values.
        if (state == null) return;
        f.mSelectedPlayers = state.getStringArrayList("selectedPlayers");
        f.autoSelected = state.getBoolean("autoSelected");
    }
}
