/*
 * Stores browse options, an item list and menu entries under fixed keys. injectArguments then
 * copies them into RadioBrowseItemsFragment's fields, throwing IllegalStateException if the bundle
 * or any key is missing. A key stored with a null value still passes the containsKey checks.
 */
package com.brinelio.sovi.browse.radio;

import android.os.Bundle;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.model.content.Item;

import java.util.ArrayList;

public final class RadioBrowseItemsFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public RadioBrowseItemsFragmentBuilder(
      BrowseOptions browseOptions1, 
      ArrayList<Item> items1, 
      ArrayList<MenuEntry> menuEntries1) {
    mArguments.putParcelable("browseOptions", browseOptions1);
    // RadioBrowseItemsFragmentState also uses "items", for the saved list that overrides this one.
    mArguments.putParcelableArrayList("items", items1);
    mArguments.putParcelableArrayList("menuEntries", menuEntries1);
  }

  public static RadioBrowseItemsFragment newRadioBrowseItemsFragment(
      BrowseOptions browseOptions, 
      ArrayList<Item> items, 
      ArrayList<MenuEntry> menuEntries) {
    // A shortcut that builds straight from the three arguments.
    return new RadioBrowseItemsFragmentBuilder(browseOptions, items, menuEntries).build();
  }

  /**
   * Injects the arguments by mutating the passed {@link RadioBrowseItemsFragment} with all its
   * arguments.
   *
   * @param radioBrowseItemsFragment The fragment on which to set arguments.
   */
  static final void injectArguments(RadioBrowseItemsFragment radioBrowseItemsFragment) {
    // Called from onCreate before saved state is restored, so these values are only the starting
    // list.
    final Bundle arguments = radioBrowseItemsFragment.getArguments();
    if (arguments == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Each field is assigned right after its key check. A later missing key throws with the
    // earlier fields already set.
    if (!arguments.containsKey("browseOptions")) {
      throw new IllegalStateException("required argument browseOptions is not set");
    }
    radioBrowseItemsFragment.browseOptions = arguments.getParcelable("browseOptions");
    if (!arguments.containsKey("items")) {
      throw new IllegalStateException("required argument items is not set");
    }
    radioBrowseItemsFragment.items = arguments.getParcelableArrayList("items");
    if (!arguments.containsKey("menuEntries")) {
      throw new IllegalStateException("required argument menuEntries is not set");
    }
    radioBrowseItemsFragment.menuEntries = arguments.getParcelableArrayList("menuEntries");
  }

  /**
   * The generic overload below attaches the same bundle to an instance the caller supplies, such
   * as a subclass.
   */
  public RadioBrowseItemsFragment build() {
    RadioBrowseItemsFragment fragment = new RadioBrowseItemsFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends RadioBrowseItemsFragment> F build(F f) {
    f.setArguments(mArguments);
    return f;
  }
}
