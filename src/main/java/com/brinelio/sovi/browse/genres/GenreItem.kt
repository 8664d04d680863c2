/*
 * Binds a Genre to the generic artwork list row, which has no subtitle, by passing its name, image
 * URL and the overflow listener to the layout's binding variables.
 */
package com.brinelio.sovi.browse.genres

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemGenericListItemArtworkBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Genre

class GenreItem(
    genre: Genre,
    entries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Genre, ItemGenericListItemArtworkBinding>(
    genre, entries, overflowMenuClickListener
) {
    override fun getLayout(): Int {
        return R.layout.item_generic_list_item_artwork
    }

    /**
     * This layout takes the label through its text variable instead of title, unlike the subtitle
     * layout.
     */
    override fun bind(binding: ItemGenericListItemArtworkBinding, position: Int) {
        binding.text = item.name
        binding.imageUrl = item.imageUrl
        binding.overflowClickListener = overflowClickListener
    }
}
