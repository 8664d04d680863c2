/*
 * Packs the fragment's three settings into an arguments Bundle and later unpacks them into the
 * fragment. The constructor or newWorksBrowseFragment fills the Bundle, and build attaches it. The
 * fragment's onCreate then calls injectArguments to copy each value back.
 */
package com.brinelio.sovi.browse.works;

import android.os.Bundle;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;

public final class WorksBrowseFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * The keys written here must match the ones injectArguments looks up.
   */
  public WorksBrowseFragmentBuilder(BrowseOptions browseOptions, boolean grouped,
      SortFilterOptions sortFilterOptions) {
    mArguments.putParcelable("browseOptions", browseOptions);
    mArguments.putBoolean("grouped", grouped);
    mArguments.putParcelable("sortFilterOptions", sortFilterOptions);
  }

  public static WorksBrowseFragment newWorksBrowseFragment(BrowseOptions browseOptions,
      boolean grouped, SortFilterOptions sortFilterOptions) {
    return new WorksBrowseFragmentBuilder(browseOptions, grouped, sortFilterOptions).build();
  }

  /**
   * Checks the keys in a fixed order: browse options, then grouped, then sort-filter options. The
   * first missing key throws IllegalStateException, and any values after it stay unset. A key
   * stored with a null Parcelable still counts as present.
   */
  static final void injectArguments(WorksBrowseFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("browseOptions")) {
      throw new IllegalStateException("required argument browseOptions is not set");
    }
    Object browseOptions = args.getParcelable("browseOptions");
    fragment.setBrowseOptions((BrowseOptions) browseOptions);
    if (!args.containsKey("grouped")) {
      throw new IllegalStateException("required argument grouped is not set");
    }
    boolean grouped = args.getBoolean("grouped");
    fragment.setGrouped(grouped);
    if (!args.containsKey("sortFilterOptions")) {
      throw new IllegalStateException("required argument sortFilterOptions is not set");
    }
    Object sortFilterOptions = args.getParcelable("sortFilterOptions");
    fragment.setSortFilterOptions((SortFilterOptions) sortFilterOptions);
  }

  public WorksBrowseFragment build() {
    WorksBrowseFragment fragment = new WorksBrowseFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the same arguments to an instance the caller supplies, such as a subclass.
   */
  public <F extends WorksBrowseFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
