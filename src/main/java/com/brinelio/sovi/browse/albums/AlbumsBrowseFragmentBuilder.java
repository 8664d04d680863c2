package com.brinelio.sovi.browse.albums;

import android.os.Bundle;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;

/**
 * All three arguments are required by injectArguments.
 */
public final class AlbumsBrowseFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public AlbumsBrowseFragmentBuilder(BrowseOptions browseOptions, boolean grouped,
      SortFilterOptions sortFilterOptions) {
    mArguments.putParcelable("browseOptions", browseOptions);
    mArguments.putBoolean("grouped", grouped);
    mArguments.putParcelable("sortFilterOptions", sortFilterOptions);
  }

  /**
   * The resulting {@link AlbumsBrowseFragment} will be initialized with the given
   * arguments.
   * @return a new fragment instance.
   */
  public static AlbumsBrowseFragment newAlbumsBrowseFragment(BrowseOptions browseOptions,
      boolean grouped, SortFilterOptions sortFilterOptions) {
    return new AlbumsBrowseFragmentBuilder( browseOptions,  grouped,
       sortFilterOptions)
    .build();
  }

  /**
   * Sets the values from the fragment's arguments on the {@code _fragment}.
   * @throws IllegalStateException if no arguments are set or a required argument is missing.
   */
  static final void injectArguments(AlbumsBrowseFragment _fragment) {
    // Each key must be present, but only presence is checked, so a null value is accepted. Checks
    // run in order, so a later missing key throws after earlier setters have already been applied.
    Bundle args = _fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("browseOptions")) {
      throw new IllegalStateException("required argument browseOptions is not set");
    }
    _fragment.setBrowseOptions((BrowseOptions) args.getParcelable("browseOptions"));
    if (!args.containsKey("grouped")) {
      throw new IllegalStateException("required argument grouped is not set");
    }
    _fragment.setGrouped((boolean) args.getBoolean("grouped"));
    if (!args.containsKey("sortFilterOptions")) {
      throw new IllegalStateException("required argument sortFilterOptions is not set");
    }
    _fragment.setSortFilterOptions((SortFilterOptions) args.getParcelable("sortFilterOptions"));
  }

  public AlbumsBrowseFragment build() {
    AlbumsBrowseFragment _fragment = new AlbumsBrowseFragment();
    // Passing values as arguments lets the framework hand them back when the fragment is
    // recreated.
    _fragment.setArguments(mArguments);
    return _fragment;
  }

  /**
   * Convenience method to populate an {@link AlbumsBrowseFragment} with the correct
   * arguments.
   */
  public <F extends AlbumsBrowseFragment> F build(F _fragment) {
    _fragment.setArguments(mArguments);
    return _fragment;
  }
}
