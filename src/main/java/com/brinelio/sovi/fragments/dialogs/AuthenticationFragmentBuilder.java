/*
 * Carries the host for AuthenticationFragment as a Parcelable argument and restores it onto the
 * fragment's host field.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.os.Bundle;

import com.brinelio.sovi.model.player.Host;

public final class AuthenticationFragmentBuilder {
  private final Bundle mArguments;

  public AuthenticationFragmentBuilder(Host host) {
    mArguments = new Bundle();
    mArguments.putParcelable("host", host);
  }

  public static AuthenticationFragment newAuthenticationFragment(Host host) {
    return new AuthenticationFragmentBuilder(host).build();
  }

  /**
   * The key must exist, but its value may be null. putParcelable with a null host still creates
   * the key, and AuthenticationFragment then treats that as no specific host.
   */
  static final void injectArguments(AuthenticationFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("host")) {
      throw new IllegalStateException("required argument host is not set");
    }
    fragment.host = (Host) args.getParcelable("host");
  }

  public AuthenticationFragment build() {
    AuthenticationFragment fragment = new AuthenticationFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends AuthenticationFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
