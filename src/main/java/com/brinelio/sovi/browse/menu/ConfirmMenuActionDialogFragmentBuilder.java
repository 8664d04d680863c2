/*
 * Packs a ContextSourceItem and a MenuEntry into a fragment arguments Bundle and restores them
 * into ConfirmMenuActionDialogFragment fields. build sets the Bundle on a new or given fragment,
 * and injectArguments reads it back during onCreate.
 */
package com.brinelio.sovi.browse.menu;

import android.os.Bundle;

import com.brinelio.sovi.model.content.ContextSourceItem;

// Fragment Arguments Builder class
public final class ConfirmMenuActionDialogFragmentBuilder {
  /**
   * The same Bundle instance is passed to every fragment built by this builder.
   */
  private final Bundle mArguments = new Bundle();

  public ConfirmMenuActionDialogFragmentBuilder(ContextSourceItem contextSourceItem, MenuEntry menuEntry) {
    mArguments.putParcelable("contextSourceItem", contextSourceItem);
    mArguments.putParcelable("menuEntry", menuEntry);
  }

  public static ConfirmMenuActionDialogFragment newConfirmMenuActionDialogFragment(ContextSourceItem contextSourceItem,
      MenuEntry menuEntry) {
    return new ConfirmMenuActionDialogFragmentBuilder(contextSourceItem, menuEntry).build();
  }

  static final void injectArguments(ConfirmMenuActionDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Key presence is checked rather than null, so a key explicitly set to null passes and leaves
    // the field null.
    if (!args.containsKey("contextSourceItem")) {
      throw new IllegalStateException("required argument contextSourceItem is not set");
    }
    fragment.contextSourceItem = (ContextSourceItem) args.getParcelable("contextSourceItem");
    if (!args.containsKey("menuEntry")) {
      throw new IllegalStateException("required argument menuEntry is not set");
    }
    fragment.menuEntry = (MenuEntry) args.getParcelable("menuEntry");
  }

  public ConfirmMenuActionDialogFragment build() {
    ConfirmMenuActionDialogFragment fragment = new ConfirmMenuActionDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a subclass instance receive the same arguments while keeping its own type.
   */
  public <F extends ConfirmMenuActionDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
