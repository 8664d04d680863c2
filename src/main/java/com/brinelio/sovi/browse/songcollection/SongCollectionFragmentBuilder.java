/*
 * Packs the five header strings into an arguments Bundle and reads them back into a fragment's
 * fields. newSongCollectionFragment and build() create a plain SongCollectionFragment, while
 * build(F) attaches the same Bundle to a subclass instance; SongCollectionFragment.onCreate calls
 * injectArguments, so the arguments must be set before that.
 */
package com.brinelio.sovi.browse.songcollection;

import android.os.Bundle;

public final class SongCollectionFragmentBuilder {
  private final Bundle mArguments;

  public SongCollectionFragmentBuilder(String description, String imageUrl,
      String numberOfTracks, String subtitle, String title) {
    mArguments = new Bundle();
    mArguments.putString("description", description);
    mArguments.putString("imageUrl", imageUrl);
    mArguments.putString("numberOfTracks", numberOfTracks);
    mArguments.putString("subtitle", subtitle);
    mArguments.putString("title", title);
  }

  public static SongCollectionFragment newSongCollectionFragment(String description,
      String imageUrl, String numberOfTracks, String subtitle, String title) {
    return new SongCollectionFragmentBuilder(description,imageUrl,numberOfTracks,subtitle,title).build();
  }

  /**
   * Throws IllegalStateException when no arguments exist or a key is absent, checking description,
   * imageUrl, numberOfTracks, subtitle and title in turn; fields before a failing key are already
   * assigned. A key stored with a null value passes the check and sets the field to null.
   */
  static final void injectArguments(SongCollectionFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }

    if (!args.containsKey("description")) {
      throw new IllegalStateException("required argument description is not set");
    }

    fragment.description = (String) (args.getString("description"));
    if (!args.containsKey("imageUrl")) {
      throw new IllegalStateException("required argument imageUrl is not set");
    }

    fragment.mImageUrl = (String) (args.getString("imageUrl"));
    if (!args.containsKey("numberOfTracks")) {
      throw new IllegalStateException("required argument numberOfTracks is not set");
    }

    fragment.mNumberOfTracks = (String) (args.getString("numberOfTracks"));
    if (!args.containsKey("subtitle")) {
      throw new IllegalStateException("required argument subtitle is not set");
    }

    fragment.mSubtitle = (String) (args.getString("subtitle"));
    if (!args.containsKey("title")) {
      throw new IllegalStateException("required argument title is not set");
    }

    fragment.mTitle = (String) (args.getString("title"));
  }

  public SongCollectionFragment build() {
    SongCollectionFragment fragment = new SongCollectionFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends SongCollectionFragment> F build(F f) {
    // Every fragment built from this builder receives the same Bundle instance.
    f.setArguments(mArguments);
    return f;
  }
}
