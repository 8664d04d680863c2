/*
 * Stores a list of artists in an argument Bundle for a performers fragment and reads it back.
 * build attaches the Bundle, and injectArguments writes the list directly into the given
 * fragment's artists field.
 */
package com.brinelio.sovi.browse.artists;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Artist;

import java.util.ArrayList;

public final class PerformersFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public PerformersFragmentBuilder(ArrayList<Artist> artists) {
    this.mArguments.putParcelableArrayList("artists", artists);
  }

  public static PerformersFragment newPerformersFragment(ArrayList<Artist> artists) {
    return new PerformersFragmentBuilder(artists).build();
  }

  static final void injectArguments(PerformersFragment target) {
    Bundle args = target.getArguments();
    // Throws IllegalStateException when there is no Bundle or no artists key. A key stored with a
    // null list passes and leaves artists null.
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("artists")) {
      throw new IllegalStateException("required argument artists is not set");
    }
    target.artists = args.getParcelableArrayList("artists");
  }

  /**
   * Repeated calls pass the same Bundle object to each fragment.
   */
  public PerformersFragment build() {
    PerformersFragment target = new PerformersFragment();
    target.setArguments(mArguments);
    return target;
  }

  public <F extends PerformersFragment> F build(F target) {
    target.setArguments(mArguments);
    return target;
  }
}
