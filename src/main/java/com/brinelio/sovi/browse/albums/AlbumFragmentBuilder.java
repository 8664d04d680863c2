package com.brinelio.sovi.browse.albums;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Album;

/**
 * Packs the album fragment's arguments into a Bundle. Only "album" is required and read back by
 * injectArguments.
 */
public final class AlbumFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public AlbumFragmentBuilder(Album album, String description, String imageUrl,
      String numberOfTracks, String subtitle, String title) {
    mArguments.putParcelable("album", album);
    mArguments.putString("description", description);
    mArguments.putString("imageUrl", imageUrl);
    mArguments.putString("numberOfTracks", numberOfTracks);
    mArguments.putString("subtitle", subtitle);
    mArguments.putString("title", title);
  }

  /**
   * The resulting {@link AlbumFragment} will be initialized with the given
   * arguments.
   * @return a new fragment instance.
   */
  public static AlbumFragment newAlbumFragment(Album album, String description, String imageUrl,
      String numberOfTracks, String subtitle, String title) {
    return new AlbumFragmentBuilder( album,  description,  imageUrl,
       numberOfTracks,  subtitle,  title)
    .build();
  }

  /**
   * Sets the values from the fragment's arguments on the {@code _fragment}.
   * @throws IllegalStateException if no arguments are set or a required argument is missing.
   */
  static final void injectArguments(AlbumFragment _fragment) {
    // Throws if there are no arguments or the "album" key is absent. A key present with a null
    // value passes and leaves the album null.
    Bundle args = _fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("album")) {
      throw new IllegalStateException("required argument album is not set");
    }
    _fragment.album = (Album) args.getParcelable("album");
  }

  public AlbumFragment build() {
    AlbumFragment _fragment = new AlbumFragment();
    // Passing values as arguments lets the framework hand them back when the fragment is
    // recreated.
    _fragment.setArguments(mArguments);
    return _fragment;
  }

  /**
   * Convenience method to populate an {@link AlbumFragment} with the correct
   * arguments.
   */
  public <F extends AlbumFragment> F build(F _fragment) {
    _fragment.setArguments(mArguments);
    return _fragment;
  }
}
