/*
 * Shows one search term as a Groupie list row, inflating the recent-search layout and pushing the
 * term into the binding's suggestion variable on each bind.
 */
package com.brinelio.sovi.browse.search;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemRecentSearchBinding;
import com.xwray.groupie.databinding.BindableItem;

class RecentSearchItem extends BindableItem<ItemRecentSearchBinding> {

    private final String mSearchTerm;

    RecentSearchItem(String searchTerm) {
        mSearchTerm = searchTerm;
    }

    @Override
    public void bind(ItemRecentSearchBinding binding, int position) {
        binding.setSuggestion(mSearchTerm);
    }

    /**
     * Returns the same term the row displays.
     */
    String getSearchTerm() {
        return mSearchTerm;
    }

    @Override
    public int getLayout() {
        return R.layout.item_recent_search;
    }
}
