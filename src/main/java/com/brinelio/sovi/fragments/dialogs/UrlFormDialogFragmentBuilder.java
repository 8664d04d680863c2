/*
 * Stores an Item under the key "item" in a Bundle attached to a new or given
 * UrlFormDialogFragment. injectArguments, called from the fragment's onCreate, assigns it to
 * mItem.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Item;

public final class UrlFormDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public UrlFormDialogFragmentBuilder(Item item) {
    mArguments.putParcelable("item", item);
  }

  public static UrlFormDialogFragment newUrlFormDialogFragment(Item item) {
    return new UrlFormDialogFragmentBuilder(item).build();
  }

  static final void injectArguments(UrlFormDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    // A missing Bundle or a missing key throws IllegalStateException, so the fragment cannot start
    // without this builder's arguments.
    if (args == null) throw new IllegalStateException("No arguments set");
    if (!args.containsKey("item")) {
      throw new IllegalStateException("required argument item is not set");
    }
    fragment.mItem = 
      (com.brinelio.sovi.model.content.Item) args.getParcelable("item");
  }

  public UrlFormDialogFragment build() {
    UrlFormDialogFragment fragment = new UrlFormDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Every build attaches the same Bundle held by this builder.
   */
  public <F extends UrlFormDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
