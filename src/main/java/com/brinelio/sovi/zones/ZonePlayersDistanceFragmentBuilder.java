/*
 * Builds ZonePlayersDistanceFragment instances with the required player list stored under the
 * "players" argument key. injectArguments reads that list back into the fragment's field and fails
 * fast when the arguments or the key are absent.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

import java.util.ArrayList;

public final class ZonePlayersDistanceFragmentBuilder {
  private final Bundle mArguments;

  public ZonePlayersDistanceFragmentBuilder(ArrayList<ZonePlayerInfo> players) {
    mArguments = new Bundle();
    mArguments.putParcelableArrayList("players", players);
  }

  public static ZonePlayersDistanceFragment newZonePlayersDistanceFragment(
      ArrayList<ZonePlayerInfo> players) {
    return new ZonePlayersDistanceFragmentBuilder(players).build();
  }

  static final void injectArguments(ZonePlayersDistanceFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("players")) {
      throw new IllegalStateException("required argument players is not set");
    }
    f.players = args.getParcelableArrayList("players");
  }

  public ZonePlayersDistanceFragment build() {
    ZonePlayersDistanceFragment fragment = new ZonePlayersDistanceFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Both build methods attach this builder's single Bundle, so fragments built from one builder
   * share it.
   */
  public <F extends ZonePlayersDistanceFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
