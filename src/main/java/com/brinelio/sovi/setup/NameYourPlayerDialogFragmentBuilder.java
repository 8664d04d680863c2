/*
 * Builds NameYourPlayerDialogFragment instances with their arguments. The constructor fills one
 * Bundle with both arguments, and build attaches it to a new or a given fragment. injectArguments
 * later copies the arguments back into the fragment's fields.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

public final class NameYourPlayerDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public NameYourPlayerDialogFragmentBuilder(boolean addAPlayer,String playerSsid) {
    mArguments.putBoolean("addAPlayer", addAPlayer);
    mArguments.putString("playerSsid", playerSsid);
  }

  public static NameYourPlayerDialogFragment newNameYourPlayerDialogFragment(boolean addAPlayer,
      String playerSsid) {
    return new NameYourPlayerDialogFragmentBuilder(addAPlayer, playerSsid).build();
  }
  /**
   * Throws IllegalStateException when the bundle or either key is missing. A null playerSsid still
   * passes, since putString stores the key.
   */
  static final void injectArguments(NameYourPlayerDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("addAPlayer")) {
      throw new IllegalStateException("required argument addAPlayer is not set");
    }
    fragment.addAPlayer = args.getBoolean("addAPlayer");
    if (!args.containsKey("playerSsid")) {
      throw new IllegalStateException("required argument playerSsid is not set");
    }
    fragment.mPlayerSsid = args.getString("playerSsid");
  }

  public NameYourPlayerDialogFragment build() {
    NameYourPlayerDialogFragment fragment = new NameYourPlayerDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Both build methods attach the same Bundle instance, so all fragments built from one builder
   * share it.
   */
  public <F extends NameYourPlayerDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
