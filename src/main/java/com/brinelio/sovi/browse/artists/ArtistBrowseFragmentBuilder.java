/*
 * Packs an artist browse fragment's options into an argument Bundle and reads them back out. build
 * attaches the Bundle when the fragment is created, and the fragment calls injectArguments from
 * onCreate to apply the values.
 */
package com.brinelio.sovi.browse.artists;

import android.os.Bundle;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;

public final class ArtistBrowseFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ArtistBrowseFragmentBuilder(BrowseOptions browseOptions, boolean grouped, SortFilterOptions sortFilterOptions) {
    this.mArguments.putParcelable("browseOptions", browseOptions);
    this.mArguments.putBoolean("grouped", grouped);
    this.mArguments.putParcelable("sortFilterOptions", sortFilterOptions);
  }

  public static ArtistBrowseFragment newArtistBrowseFragment(BrowseOptions browseOptions,
      boolean grouped, SortFilterOptions sortFilterOptions) {
    return new ArtistBrowseFragmentBuilder(browseOptions, grouped, sortFilterOptions).build();
  }

  static final void injectArguments(ArtistBrowseFragment target) {
    Bundle args = target.getArguments();
    // A fragment made without this builder has no arguments, and fails here.
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Keys are checked in order and the first missing one throws, after the setters for earlier
    // keys have already run. A key stored with a null value still passes containsKey.
    if (!args.containsKey("browseOptions")) {
      throw new IllegalStateException("required argument browseOptions is not set");
    }
    target.setBrowseOptions((com.brinelio.sovi.browse.BrowseOptions) args.getParcelable("browseOptions"));
    if (!args.containsKey("grouped")) {
      throw new IllegalStateException("required argument grouped is not set");
    }
    target.setGrouped((boolean) args.getBoolean("grouped"));
    if (!args.containsKey("sortFilterOptions")) {
      throw new IllegalStateException("required argument sortFilterOptions is not set");
    }
    target.setSortFilterOptions((com.brinelio.sovi.browse.sortfilter.SortFilterOptions) args.getParcelable("sortFilterOptions"));
  }

  /**
   * Each call hands the same Bundle object held by this builder to the new fragment.
   */
  public ArtistBrowseFragment build() {
    ArtistBrowseFragment target = new ArtistBrowseFragment();
    target.setArguments(mArguments);
    return target;
  }

  /**
   * Lets a subclass instance receive the same arguments.
   */
  public <F extends ArtistBrowseFragment> F build(F target) {
    target.setArguments(mArguments);
    return target;
  }
}
