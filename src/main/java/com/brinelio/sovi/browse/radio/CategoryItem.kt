package com.brinelio.sovi.browse.radio

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBrowseInlineHeaderBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.model.content.Category

class CategoryItem(
    category: Category,
    menuEntries: List<MenuEntry>,
) : BrowseItem<Category, ItemBrowseInlineHeaderBinding>(category, menuEntries, null) {

    override fun getLayout(): Int = R.layout.item_browse_inline_header

    override fun bind(binding: ItemBrowseInlineHeaderBinding, position: Int) {
        // The more-items flag is set only when the category holds more than five items; exactly
        // five does not count.
        binding.hasMoreItems = item.items.size > 5
        binding.title = removeCount(item.text)
    }

    // Strips a trailing " (N)" item count from the title
    private fun removeCount(title: String): String {
        val hasCount = Regex(".*\\([0-9]+\\)$").matches(title)
        return if (hasCount)
            // Cuts at the last "(" and drops any trailing space before it, so "Jazz
            // (12)" becomes "Jazz".
            title.substring(
                0,
                title.lastIndexOf("(")
            ).trimEnd()
        else title
    }
}
