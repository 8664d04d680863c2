/*
 * Copies the header strings, extracted colors, cover size and artists label into the
 * instance-state Bundle and back. saveInstanceState runs from onSaveInstanceState;
 * restoreInstanceState runs in onCreate right after argument injection and returns unchanged on a
 * null bundle, so a first creation keeps the injected values. Missing int keys read back as 0,
 * which the fragment treats as no color or no adjusted size.
 */
package com.brinelio.sovi.browse.songcollection;

import android.os.Bundle;

final class SongCollectionFragmentState {
  private SongCollectionFragmentState() {}

  static void saveInstanceState(SongCollectionFragment fragment, Bundle bundle) {
    bundle.putString("title", fragment.mTitle);
    bundle.putString("subtitle", fragment.mSubtitle);
    bundle.putString("imageUrl", fragment.mImageUrl);
    bundle.putString("numberOfTracks", fragment.mNumberOfTracks);
    bundle.putString("description", fragment.description);
    // Colors are saved even at NO_COLOR, so restoring 0 makes onViewCreated run Palette again.
    bundle.putInt("backgroundColor", fragment.backgroundColor);
    bundle.putInt("bodyTextColor", fragment.bodyTextColor);
    bundle.putInt("titleTextColor", fragment.mTitleTextColor);
    bundle.putInt("adjustedCoverArtHeight", fragment.adjustedCoverArtHeight);
    bundle.putInt("adjustedCoverArtWidth", fragment.adjustedCoverArtWidth);
    bundle.putString("collectionArtistsLabel", fragment.collectionArtistsLabel);
  }

  static void restoreInstanceState(SongCollectionFragment fragment, Bundle bundle) {
    if (bundle == null) {
      return;
    }

    fragment.mTitle = bundle.getString("title");
    fragment.mSubtitle = bundle.getString("subtitle");
    fragment.mImageUrl = bundle.getString("imageUrl");
    fragment.mNumberOfTracks = bundle.getString("numberOfTracks");
    fragment.description = bundle.getString("description");
    fragment.backgroundColor = bundle.getInt("backgroundColor");
    fragment.bodyTextColor = bundle.getInt("bodyTextColor");
    fragment.mTitleTextColor = bundle.getInt("titleTextColor");
    fragment.adjustedCoverArtHeight = bundle.getInt("adjustedCoverArtHeight");
    fragment.adjustedCoverArtWidth = bundle.getInt("adjustedCoverArtWidth");
    fragment.collectionArtistsLabel = bundle.getString("collectionArtistsLabel");
  }
}
