/*
 * Writes the add-a-player, lost-connection and startup flags into a Bundle that becomes a
 * PlayerDetectionFragment's arguments. injectArguments later copies them back onto the fragment's
 * fields.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

/**
 * Puts the three flags into the arguments of a PlayerDetectionFragment, which reads each back and
 * requires them all.
 */
public final class PlayerDetectionFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public PlayerDetectionFragmentBuilder(boolean addAPlayerScope, boolean caseLostConnection,
      boolean inStartupSequence) {
    mArguments.putBoolean("addAPlayerScope", addAPlayerScope);
    mArguments.putBoolean("caseLostConnection", caseLostConnection);
    mArguments.putBoolean("inStartupSequence", inStartupSequence);
  }

  public static PlayerDetectionFragment newPlayerDetectionFragment(boolean addAPlayerScope,
      boolean caseLostConnection, boolean inStartupSequence) {
    return new PlayerDetectionFragmentBuilder(addAPlayerScope, caseLostConnection, inStartupSequence).build();
  }

  static final void injectArguments(PlayerDetectionFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Each flag is checked with containsKey because getBoolean alone would read a missing key as
    // false, so a fragment built without all three fails loudly. Checks and assignments alternate,
    // so a missing caseLostConnection throws after addAPlayerScope is already set.
    if (!args.containsKey("addAPlayerScope")) {
      throw new IllegalStateException("required argument addAPlayerScope is not set");
    }
    fragment.addAPlayerScope = args.getBoolean("addAPlayerScope");
    if (!args.containsKey("caseLostConnection")) {
      throw new IllegalStateException("required argument caseLostConnection is not set");
    }
    fragment.caseLostConnection = args.getBoolean("caseLostConnection");
    if (!args.containsKey("inStartupSequence")) {
      throw new IllegalStateException("required argument inStartupSequence is not set");
    }
    fragment.inStartupSequence = args.getBoolean("inStartupSequence");
  }

  public PlayerDetectionFragment build() {
    PlayerDetectionFragment fragment = new PlayerDetectionFragment();
    fragment.setArguments(mArguments);
    // Every build call hands over this same Bundle instance, so fragments built from one builder
    // share it.
    return fragment;
  }

  /**
   * Lets a subclass instance receive the same arguments; it shares this builder's Bundle exactly
   * as build() does.
   */
  public <F extends PlayerDetectionFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
