/*
 * Passes a SortFilterOptions to SortFilterDialogFragment through its arguments Bundle under the
 * key "sortFilterOptions". The builder fills the Bundle, and build attaches it to a new or
 * supplied fragment. The fragment calls injectArguments from onCreate to copy the value into its
 * field.
 */
package com.brinelio.sovi.browse.sortfilter;

import android.os.Bundle;

public final class SortFilterDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public SortFilterDialogFragmentBuilder(SortFilterOptions sortFilterOptions) {
    mArguments.putParcelable("sortFilterOptions", sortFilterOptions);
  }

  public static SortFilterDialogFragment newSortFilterDialogFragment(
      SortFilterOptions sortFilterOptions) {
    return new SortFilterDialogFragmentBuilder(sortFilterOptions).build();
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or the key is absent.
   */
  static final void injectArguments(SortFilterDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("sortFilterOptions")) {
      throw new IllegalStateException("required argument sortFilterOptions is not set");
    }
    fragment.mSortFilterOptions = (SortFilterOptions)args.getParcelable("sortFilterOptions");
  }

  public SortFilterDialogFragment build() {
    SortFilterDialogFragment fragment = new SortFilterDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a caller supply its own SortFilterDialogFragment subclass instance; every build call
   * attaches this builder's same Bundle.
   */
  public <F extends SortFilterDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
