/*
 * Packs createZoneMode and zoneMaster into an argument Bundle for a ZonePlayersFragment and reads
 * them back into its fields. The static factory and build attach the bundle, and the fragment
 * calls injectArguments from onCreate, which checks each key before reading it.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

import com.brinelio.sovi.model.player.Host;

public final class ZonePlayersFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ZonePlayersFragmentBuilder(boolean createZoneMode, Host zoneMaster) {
    mArguments.putBoolean("createZoneMode", createZoneMode);
    mArguments.putParcelable("zoneMaster", zoneMaster);
  }

  public static ZonePlayersFragment newZonePlayersFragment(boolean createZoneMode,
      Host zoneMaster) {
    return new ZonePlayersFragmentBuilder(createZoneMode, zoneMaster)
    .build();
  }

  /**
   * Throws IllegalStateException if the bundle or either key is missing, so a fragment created
   * without this builder fails in onCreate.
   */
  static final void injectArguments(ZonePlayersFragment mTarget) {
    Bundle mArguments = mTarget.getArguments();
    if (mArguments == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!mArguments.containsKey("createZoneMode")) {
      throw new IllegalStateException("required argument createZoneMode is not set");
    }
    mTarget.createZoneMode = mArguments.getBoolean("createZoneMode");
    if (!mArguments.containsKey("zoneMaster")) {
      throw new IllegalStateException("required argument zoneMaster is not set");
    }
    mTarget.zoneMaster = mArguments.getParcelable("zoneMaster");
  }

  public ZonePlayersFragment build() {
    ZonePlayersFragment fragment = new ZonePlayersFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a caller pass its own ZonePlayersFragment subclass instance and give it the same
   * arguments.
   */
  public <F extends ZonePlayersFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
