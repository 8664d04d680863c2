package com.brinelio.sovi.browse.albums;

import android.os.Bundle;

import com.brinelio.sovi.browse.BrowseOptions;

/**
 * Packs the single required browse option into the fragment's arguments.
 */
public final class LoadingAlbumFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public LoadingAlbumFragmentBuilder(BrowseOptions albumBrowseOption) {
    mArguments.putParcelable("albumBrowseOption", albumBrowseOption);
  }

  /**
   * The resulting {@link LoadingAlbumFragment} will be initialized with the given
   * arguments.
   * @return a new fragment instance.
   */
  public static LoadingAlbumFragment newLoadingAlbumFragment(BrowseOptions albumBrowseOption) {
    return new LoadingAlbumFragmentBuilder( albumBrowseOption)
    .build();
  }

  /**
   * Sets the values from the fragment's arguments on the {@code _fragment}.
   * @throws IllegalStateException if no arguments are set or a required argument is missing.
   */
  static final void injectArguments(LoadingAlbumFragment _fragment) {
    // Throws if there are no arguments or the key is absent. A present key with a null value
    // passes.
    Bundle args = _fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("albumBrowseOption")) {
      throw new IllegalStateException("required argument albumBrowseOption is not set");
    }
    _fragment.albumBrowseOption = (BrowseOptions) args.getParcelable("albumBrowseOption");
  }

  public LoadingAlbumFragment build() {
    LoadingAlbumFragment _fragment = new LoadingAlbumFragment();
    // Passing the value as an argument lets the framework hand it back when the fragment is
    // recreated.
    _fragment.setArguments(mArguments);
    return _fragment;
  }

  /**
   * Convenience method to populate an {@link LoadingAlbumFragment} with the correct
   * arguments.
   */
  public <F extends LoadingAlbumFragment> F build(F _fragment) {
    _fragment.setArguments(mArguments);
    return _fragment;
  }
}
