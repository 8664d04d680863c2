/*
 * Wraps a Menu as a browse list row that shows the menu's display name in the generic list-item
 * layout and passes on the overflow click listener held by BrowseItem.
 */
package com.brinelio.sovi.browse

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemGenericListItemBinding
import com.brinelio.sovi.browse.menu.Menu

class BrowseMenuItem(menu: Menu) : BrowseItem<Menu, ItemGenericListItemBinding>(menu) {

    override fun bind(binding: ItemGenericListItemBinding, position: Int) {
        binding.text = item.displayName
        binding.overflowClickListener = overflowClickListener
    }

    override fun getLayout(): Int {
        return R.layout.item_generic_list_item
    }

}
