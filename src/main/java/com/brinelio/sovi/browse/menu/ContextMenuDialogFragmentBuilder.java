/*
 * Stores a content item and its menu entries in a Bundle under the keys "contextSourceItem" and
 * "menuEntries", and sets that Bundle as the arguments of a ContextMenuDialogFragment.
 * injectArguments reads the same keys back into the fragment's fields and is called from the
 * fragment's onCreate, so fragments need to be created through build or
 * newContextMenuDialogFragment.
 */
package com.brinelio.sovi.browse.menu;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.brinelio.sovi.model.content.ContextSourceItem;

import java.util.ArrayList;

@SuppressWarnings("unused")
public final class ContextMenuDialogFragmentBuilder {
  /**
   * Every fragment built by one builder instance receives this same Bundle object, not a copy made
   * here.
   */
  private final Bundle mArguments = new Bundle();

  public ContextMenuDialogFragmentBuilder(ContextSourceItem contextSourceItem,
      ArrayList<MenuEntry> menuEntries) {
    mArguments.putParcelable("contextSourceItem", contextSourceItem);
    mArguments.putParcelableArrayList("menuEntries", menuEntries);
  }

  @NonNull
  public static ContextMenuDialogFragment newContextMenuDialogFragment(
      ContextSourceItem contextSourceItem, ArrayList<MenuEntry> menuEntries) {
    return new ContextMenuDialogFragmentBuilder(contextSourceItem, menuEntries).build();
  }

  /**
   * Throws IllegalStateException when there are no arguments or when either key is absent. A key
   * that is present but holds null passes these checks and assigns null.
   */
  static final void injectArguments(@NonNull ContextMenuDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) throw new IllegalStateException("No arguments set");
    if (!args.containsKey("contextSourceItem")) throw new IllegalStateException("required argument contextSourceItem is not set");
    fragment.contextSourceItem = args.getParcelable("contextSourceItem");

    if (!args.containsKey("menuEntries")) throw new IllegalStateException("required argument menuEntries is not set");
    fragment.menuEntries = args.getParcelableArrayList("menuEntries");
  }

  @NonNull
  public ContextMenuDialogFragment build() {
    ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends ContextMenuDialogFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
