/*
 * Writes a genre group and a service name into an argument Bundle for a new GenreBrowseFragment.
 * injectArguments, called from the fragment's onCreate, copies them back into its fields, so the
 * keys used when writing and reading must match.
 */
package com.brinelio.sovi.browse.genres;

import android.os.Bundle;

import com.brinelio.sovi.browse.menu.GenreGroup;

public final class GenreBrowseFragmentBuilder {
  /**
   * Every build call attaches this same Bundle instance to its fragment.
   */
  private final Bundle mArguments = new Bundle();

  public GenreBrowseFragmentBuilder(GenreGroup genreGroup, String service) {
    mArguments.putParcelable("genreGroup", genreGroup);
    mArguments.putString("service", service);
  }

  public static GenreBrowseFragment newGenreBrowseFragment(
      GenreGroup genreGroup, String service) {
    return new GenreBrowseFragmentBuilder(genreGroup, service).build();
  }

  /**
   * Checks only that each key is present; a key stored with a null value passes and leaves the
   * field null.
   */
  static final void injectArguments(GenreBrowseFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("genreGroup")) {
      throw new IllegalStateException("required argument genreGroup is not set");
    }
    target.genreGroup = (com.brinelio.sovi.browse.menu.GenreGroup) args.getParcelable("genreGroup");
    if (!args.containsKey("service")) {
      throw new IllegalStateException("required argument service is not set");
    }
    target.mService = args.getString("service");
  }

  public GenreBrowseFragment build() {
    GenreBrowseFragment fragment = new GenreBrowseFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * For a subclass instance created elsewhere; it gets the same arguments, so injectArguments
   * works in its onCreate.
   */
  public <F extends GenreBrowseFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
