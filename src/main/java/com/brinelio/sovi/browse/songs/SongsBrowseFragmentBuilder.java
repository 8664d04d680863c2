/*
 * Builds a SongsBrowseFragment with a Bundle holding three keys and reads them back on the
 * fragment side. The constructor fills the bundle, build attaches it to a new fragment, and
 * newSongsBrowseFragment does both in one call. The fragment calls injectArguments from onCreate,
 * which copies each value into its setter.
 */
package com.brinelio.sovi.browse.songs;

import android.os.Bundle;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;

/** Arguments of a {@link SongsBrowseFragment}: browse options, grouped, sort and filter options (all required). */
public final class SongsBrowseFragmentBuilder {
  /**
   * build hands this bundle to the fragment as its arguments.
   */
  private final Bundle mArguments = new Bundle();

  public SongsBrowseFragmentBuilder(BrowseOptions browseOptions, boolean grouped, SortFilterOptions sortFilterOptions) {
    this.mArguments.putParcelable("browseOptions", browseOptions);
    this.mArguments.putBoolean("grouped", grouped);
    this.mArguments.putParcelable("sortFilterOptions", sortFilterOptions);
  }

  public static SongsBrowseFragment newSongsBrowseFragment(BrowseOptions browseOptions,
      boolean grouped, SortFilterOptions sortFilterOptions) {
    return new SongsBrowseFragmentBuilder(browseOptions, grouped, sortFilterOptions).build();
  }

  /**
   * Keys are checked with containsKey and in order, so the first missing one is the one named in
   * the exception. A key stored with a null value passes, and null reaches the setter.
   */
  static final void injectArguments(SongsBrowseFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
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

  public SongsBrowseFragment build() {
    SongsBrowseFragment target = new SongsBrowseFragment();
    target.setArguments(mArguments);
    return target;
  }
}
