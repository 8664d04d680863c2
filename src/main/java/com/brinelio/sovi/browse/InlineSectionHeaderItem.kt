/*
 * Renders a MenuEntry as an inline section header in browse lists. The hasMoreItems flag feeds the
 * binding and also sets clickability, so a header with nothing more to show cannot be tapped.
 */
package com.brinelio.sovi.browse

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBrowseInlineHeaderBinding
import com.brinelio.sovi.browse.menu.MenuEntry

class InlineSectionHeaderItem(
    menuEntry: MenuEntry,
    private val hasMoreItems: Boolean
) : BrowseItem<MenuEntry, ItemBrowseInlineHeaderBinding>(menuEntry) {

    override fun bind(binding: ItemBrowseInlineHeaderBinding, position: Int) {
        binding.title = item.displayName
        binding.hasMoreItems = hasMoreItems
    }

    override fun isClickable(): Boolean {
        return hasMoreItems
    }

    override fun getLayout(): Int {
        return R.layout.item_browse_inline_header
    }

}
