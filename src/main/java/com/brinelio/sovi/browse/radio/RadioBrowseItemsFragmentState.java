/*
 * Saves and restores RadioBrowseItemsFragment's item list so that favourites removals survive
 * recreation.
 */
package com.brinelio.sovi.browse.radio;

import android.os.Bundle;

import androidx.annotation.Nullable;

final class RadioBrowseItemsFragmentState {
  private RadioBrowseItemsFragmentState() {
  }

  static void saveInstanceState(RadioBrowseItemsFragment target, Bundle state) {
    state.putParcelableArrayList("items", target.items);
  }

  static void restoreInstanceState(RadioBrowseItemsFragment target, @Nullable Bundle state) {
    // With no saved state, the injected argument list stays.
    if (state == null) {
      return;
    }
    target.items = state.getParcelableArrayList("items");
  }
}
