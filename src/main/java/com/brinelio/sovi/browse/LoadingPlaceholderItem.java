/*
 * Static, non-clickable placeholder row that inflates the generic loading placeholder layout.
 * StaticItem leaves bind empty, so nothing is bound.
 */
package com.brinelio.sovi.browse;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemGenericLoadingPlaceholderBinding;

public class LoadingPlaceholderItem extends StaticItem<ItemGenericLoadingPlaceholderBinding> {
    @Override public int getLayout() {
        return R.layout.item_generic_loading_placeholder;
    }
}
