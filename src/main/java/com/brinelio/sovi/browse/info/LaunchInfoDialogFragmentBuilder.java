/*
 * Stores BrowseOptions in an argument Bundle for a new LaunchInfoDialogFragment, and
 * injectArguments, called from the fragment's onCreate, copies them back into its browseOptions
 * field.
 */
package com.brinelio.sovi.browse.info;

import android.os.Bundle;

import com.brinelio.sovi.browse.BrowseOptions;

public final class LaunchInfoDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public LaunchInfoDialogFragmentBuilder(BrowseOptions browseOptions) {
    mArguments.putParcelable("browseOptions", browseOptions);
  }

  public static LaunchInfoDialogFragment newLaunchInfoDialogFragment(
      BrowseOptions browseOptions) {
    return new LaunchInfoDialogFragmentBuilder(browseOptions).build();
  }

  /**
   * Throws if there is no Bundle or no "browseOptions" key; a null value stored under the key
   * passes and leaves the field null.
   */
  static final void injectArguments(LaunchInfoDialogFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("browseOptions")) {
      throw new IllegalStateException("required argument browseOptions is not set");
    }
    target.browseOptions = (com.brinelio.sovi.browse.BrowseOptions) args.getParcelable("browseOptions");
  }

  public LaunchInfoDialogFragment build() {
    LaunchInfoDialogFragment fragment = new LaunchInfoDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the shared Bundle to an existing instance, so a subclass created elsewhere gets the
   * same arguments.
   */
  public <F extends LaunchInfoDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
