/*
 * Menu row that only supplies the separator layout to StaticItem and binds no data itself.
 */
package com.brinelio.sovi.menu;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemMenuSeparatorBinding;
import com.brinelio.sovi.browse.StaticItem;

class MenuSeparatorItem extends StaticItem<ItemMenuSeparatorBinding> {
    @Override
    public int getLayout() {
        return R.layout.item_menu_separator;
    }
}
