/*
 * Packs RadioBrowseFragment's three arguments into a Bundle, and injectArguments copies them back
 * into the fragment's fields. The key strings must match between the constructor and
 * injectArguments.
 */
package com.brinelio.sovi.browse.radio;

import android.os.Bundle;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.model.content.Item;

import java.util.ArrayList;

public final class RadioBrowseFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public RadioBrowseFragmentBuilder(
      BrowseOptions browseOptions1, 
      Item parentItem1, 
      ArrayList<MenuEntry> parentMenuEntries1) {
    // Each key is stored even when its value is null. The containsKey checks below therefore pass
    // for a null parentItem or a null entry list.
    mArguments.putParcelable("browseOptions", browseOptions1);
    mArguments.putParcelable("parentItem", parentItem1);
    mArguments.putParcelableArrayList("parentMenuEntries", parentMenuEntries1);
  }

  public static RadioBrowseFragment newRadioBrowseFragment(
      BrowseOptions browseOptions, 
      Item parentItem, 
      ArrayList<MenuEntry> parentMenuEntries) {
    return new RadioBrowseFragmentBuilder(browseOptions, parentItem, parentMenuEntries).build();
  }

  /**
   * Injects the arguments by mutating the passed {@link RadioBrowseFragment} with all its
   * arguments.
   *
   * @param radioBrowseFragment The fragment on which to set arguments.
   */
  static final void injectArguments(RadioBrowseFragment radioBrowseFragment) {
    // Called from RadioBrowseFragment.onCreate. A fragment created without this builder's bundle
    // fails here.
    final Bundle arguments = radioBrowseFragment.getArguments();
    if (arguments == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Fields are checked and assigned in turn, so a missing key throws after the earlier fields
    // are already set.
    if (!arguments.containsKey("browseOptions")) {
      throw new IllegalStateException("required argument browseOptions is not set");
    }
    radioBrowseFragment.browseOptions = arguments.getParcelable("browseOptions");
    if (!arguments.containsKey("parentItem")) {
      throw new IllegalStateException("required argument parentItem is not set");
    }
    radioBrowseFragment.parentItem = arguments.getParcelable("parentItem");
    if (!arguments.containsKey("parentMenuEntries")) {
      throw new IllegalStateException("required argument parentMenuEntries is not set");
    }
    radioBrowseFragment.parentMenuEntries = arguments.getParcelableArrayList("parentMenuEntries");
  }

  /**
   * Each call attaches this builder's mArguments bundle to a new fragment.
   */
  public RadioBrowseFragment build() {
    RadioBrowseFragment fragment = new RadioBrowseFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the same arguments to an instance the caller created, such as a subclass, instead of
   * a new RadioBrowseFragment.
   */
  public <F extends RadioBrowseFragment> F build(F f) {
    f.setArguments(mArguments);
    return f;
  }
}
