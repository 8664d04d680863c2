/*
 * Static, non-clickable row that inflates item_list_more_loading and binds nothing.
 */
package com.brinelio.sovi.browse;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemListMoreLoadingBinding;

public class LoadingItem extends StaticItem<ItemListMoreLoadingBinding> {
    @Override public int getLayout() {
        return R.layout.item_list_more_loading;
    }
}
