package com.brinelio.sovi.bluos4.ui.browse.radio

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBrowseInlineHeaderBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.model.content.Category

class CategoryItem(
    category: Category,
    menuEntries: List<MenuEntry>
) : BrowseItem<Category, ItemBrowseInlineHeaderBinding>(category, menuEntries, null) {

    override fun getLayout(): Int {
        return R.layout.item_browse_inline_header
    }

    override fun bind(binding: ItemBrowseInlineHeaderBinding, position: Int) {
        // More than five items sets the flag, because the fragment shows only the first five items
        // of each category.
        @Suppress("MagicNumber")
        binding.hasMoreItems = (item as Category).items.size > 5
        binding.title = removeCount(item.text)
    }

    private fun removeCount(title: String): String {
        var result = title

        // Check if title ends with " (x)" where x is a number
        if (title.matches(".*\\([0-9]+\\)$".toRegex())) {
            // This cuts at the last "(" in the title and drops any space before it. For example,
            // "Jazz (12)" becomes "Jazz".
            val index = title.lastIndexOf("(")
            result = title.substring(0, index).trimEnd()
        }

        return result
    }
}
