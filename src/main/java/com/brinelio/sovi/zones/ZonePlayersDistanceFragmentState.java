/*
 * Saves and restores the fragment's player list and unit type in its state Bundle; restore does
 * nothing for a null Bundle, which leaves the argument values in place.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

final class ZonePlayersDistanceFragmentState {
  private ZonePlayersDistanceFragmentState() {
  }

  static void saveInstanceState(final ZonePlayersDistanceFragment f, final Bundle state) {
    state.putParcelableArrayList("players", f.players);
    state.putInt("distanceType", f.distanceType);
  }

  static void restoreInstanceState(final ZonePlayersDistanceFragment f, final Bundle state) {
    if (state == null) {
      return;
    }
    f.players = state.getParcelableArrayList("players");
    f.distanceType = state.getInt("distanceType");
  }
}
