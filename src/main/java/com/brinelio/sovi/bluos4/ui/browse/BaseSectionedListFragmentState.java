/*
 * Saves the fragment's pending scroll position and search filter into a Bundle under fixed keys
 * and reads them back; restore does nothing for a null bundle and is called from
 * onViewStateRestored.
 */
package com.brinelio.sovi.bluos4.ui.browse;

import android.os.Bundle;

final class BaseSectionedListFragmentState {
    private BaseSectionedListFragmentState() {
    }

    static void saveInstanceState(BaseSectionedListFragment fragment, Bundle outState) {
        outState.putInt("scrollPosition", fragment.scrollPosition);
        outState.putString("searchFilterValue", fragment.searchFilterValue);
    }

    @SuppressWarnings("ConstantConditions")
    static void restoreInstanceState(BaseSectionedListFragment fragment, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        fragment.scrollPosition = savedInstanceState.getInt("scrollPosition");
        fragment.searchFilterValue = savedInstanceState.getString("searchFilterValue");
    }
}
