/*
 * Static, non-clickable loading placeholder that inflates the top-aligned layout while reusing the
 * generic placeholder binding type.
 */
package com.brinelio.sovi.browse;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemGenericLoadingPlaceholderBinding;

public class TopAlignedLoadingPlaceholderItem extends StaticItem<ItemGenericLoadingPlaceholderBinding> {
    @Override
    public int getLayout() {
        return R.layout.item_top_aligned_loading_placeholder;
    }
}
