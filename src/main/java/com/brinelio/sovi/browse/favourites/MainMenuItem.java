/*
 * A clickable row in the favourites top menu. It binds a fixed title into the generic list-item
 * layout and keeps the MenuContext the row stands for. A click handler reads that context back
 * through getMenuContext.
 */
package com.brinelio.sovi.browse.favourites;

import androidx.annotation.NonNull;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemGenericListItemBinding;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.xwray.groupie.databinding.BindableItem;

public class MainMenuItem extends BindableItem<ItemGenericListItemBinding> {

    private final String title;

    private final MenuContext context;

    MainMenuItem(String title, MenuContext context) {
        this.title = title;
        this.context = context;
    }

    @Override
    public void bind(@NonNull ItemGenericListItemBinding binding, int position) {
        binding.setText(title);
        // Clears the overflow listener because a recycled binding could still hold one set by
        // another item, and these rows offer no overflow action.
        binding.setOverflowClickListener(null);
    }

    public MenuContext getMenuContext() {
        return context;
    }

    @Override
    public int getLayout() {
        return R.layout.item_generic_list_item;
    }
}
