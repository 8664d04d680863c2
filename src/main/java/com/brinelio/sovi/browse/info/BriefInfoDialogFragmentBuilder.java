/*
 * Stores a URL in an argument Bundle for a new BriefInfoDialogFragment, and injectArguments copies
 * it back into the fragment's url field when the fragment's onCreate calls it.
 */
package com.brinelio.sovi.browse.info;

import android.os.Bundle;

public final class BriefInfoDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public BriefInfoDialogFragmentBuilder(String url) {
    mArguments.putString("url", url);
  }

  public static BriefInfoDialogFragment newBriefInfoDialogFragment(String url) {
    return new BriefInfoDialogFragmentBuilder(url).build();
  }

  /**
   * Throws if there is no Bundle or no "url" key; a null value stored under the key passes and
   * leaves url null.
   */
  static final void injectArguments(BriefInfoDialogFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("url")) {
      throw new IllegalStateException("required argument url is not set");
    }
    target.url = args.getString("url");
  }

  public BriefInfoDialogFragment build() {
    BriefInfoDialogFragment fragment = new BriefInfoDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the shared Bundle to an existing instance, such as a subclass created elsewhere.
   */
  public <F extends BriefInfoDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
