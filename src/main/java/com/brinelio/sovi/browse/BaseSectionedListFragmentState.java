/*
 * Copies the fragment's scroll position and search text into a Bundle under fixed keys and reads
 * them back, when saving and restoring fragment state.
 */
package com.brinelio.sovi.browse;

import android.os.Bundle;

final class BaseSectionedListFragmentState
{
	private BaseSectionedListFragmentState()
	{
	}
    static void saveInstanceState(BaseSectionedListFragment fragment, Bundle outState)
    {
        outState.putInt("scrollPosition", fragment.mScrollPosition);
        outState.putString("searchFilterValue", fragment.mSearchFilterValue);
    }

    static void restoreInstanceState(BaseSectionedListFragment fragment, Bundle savedInstanceState)
    {
        // On first creation there is no bundle, so the fields keep their defaults.
        if (savedInstanceState == null) {
            return;
        }
        fragment.mScrollPosition = savedInstanceState.getInt("scrollPosition");
        fragment.mSearchFilterValue = savedInstanceState.getString("searchFilterValue");
    }
}
