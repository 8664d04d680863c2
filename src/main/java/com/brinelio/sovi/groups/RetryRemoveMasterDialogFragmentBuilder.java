/*
 * Carries the host and message for the retry dialog in an argument bundle so they survive fragment
 * re-creation. build() attaches the bundle, and the fragment's onCreate calls injectArguments to
 * copy both values back into its fields.
 */
package com.brinelio.sovi.groups;

import android.os.Bundle;

import com.brinelio.sovi.model.player.Host;

public final class RetryRemoveMasterDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public RetryRemoveMasterDialogFragmentBuilder(Host host, String message) {
    mArguments.putParcelable("host", host);
    mArguments.putString("message", message);
  }

  public static RetryRemoveMasterDialogFragment newRetryRemoveMasterDialogFragment(Host host,
      String message) {
    return new RetryRemoveMasterDialogFragmentBuilder(host, message).build();
  }

  /**
   * Throws IllegalStateException when there are no arguments or either key is absent. Only the key
   * is checked, so a null message still passes.
   */
  static final void injectArguments(RetryRemoveMasterDialogFragment mInstance) {
    Bundle args_ = mInstance.getArguments();
    if (args_ == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args_.containsKey("host")) {
      throw new IllegalStateException("required argument host is not set");
    }
    mInstance.mHost = (Host) args_.getParcelable("host");
    if (!args_.containsKey("message")) {
      throw new IllegalStateException("required argument message is not set");
    }
    mInstance.mMessage = args_.getString("message");
  }

  public RetryRemoveMasterDialogFragment build() {
    RetryRemoveMasterDialogFragment mFragment = new RetryRemoveMasterDialogFragment();
    mFragment.setArguments(mArguments);
    return mFragment;
  }

  /**
   * Lets a caller supply its own instance or subclass, which gets the same arguments as one made
   * by build().
   */
  public <F extends RetryRemoveMasterDialogFragment> F build(F mInstance) {
    mInstance.setArguments(mArguments);
    return mInstance;
  }
}
