/*
 * Saves and restores the dialog's SortFilterOptions in the instance-state Bundle, under the same
 * key the arguments use, so a recreated dialog keeps the value.
 */
package com.brinelio.sovi.browse.sortfilter;

import android.os.Bundle;

final class SortFilterDialogFragmentState {
  private SortFilterDialogFragmentState() {
  }

  static void saveInstanceState(SortFilterDialogFragment target, Bundle state) {
    state.putParcelable("sortFilterOptions", target.mSortFilterOptions);
  }

  static void restoreInstanceState(SortFilterDialogFragment target, Bundle state) {
    // Null on first creation, which leaves the injected arguments in place.
    if (state == null) {
      return;
    }
    target.mSortFilterOptions = (SortFilterOptions)state.getParcelable("sortFilterOptions");
  }
}
