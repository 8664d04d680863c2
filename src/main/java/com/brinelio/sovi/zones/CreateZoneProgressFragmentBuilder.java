/*
 * Creates CreateZoneProgressFragment instances with their ZoneState packed into the arguments
 * Bundle under "zoneState", and unpacks it when the fragment is created. build() and
 * newCreateZoneProgressFragment attach the arguments. injectArguments, called from the fragment's
 * onCreate, reads them back and throws if they are absent.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

public final class CreateZoneProgressFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public CreateZoneProgressFragmentBuilder(ZoneState zoneState) {
    mArguments.putParcelable("zoneState", zoneState);
  }

  public static CreateZoneProgressFragment newCreateZoneProgressFragment(
      ZoneState zoneState) {
    return new CreateZoneProgressFragmentBuilder(zoneState).build();
  }

  static final void injectArguments(CreateZoneProgressFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("zoneState")) {
      throw new IllegalStateException("required argument zoneState is not set");
    }
    // The key is checked first, so a null read here can only come from a stored null value.
    fragment.zoneState = args.getParcelable("zoneState");
  }

  public CreateZoneProgressFragment build() {
    CreateZoneProgressFragment fragment = new CreateZoneProgressFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the same arguments to a fragment the caller supplies, such as a subclass instance,
   * and returns it with its own type.
   */
  public <F extends CreateZoneProgressFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
