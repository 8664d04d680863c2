/*
 * Adapts one Genre into a list row: the base BrowseItem keeps the genre and its menu entries, and
 * bind copies the genre's name and image URL, plus the overflow listener held by the base class,
 * into the artwork list-item layout that getLayout names.
 */
package com.brinelio.sovi.bluos4.ui.browse.genres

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
) : BrowseItem<Genre, ItemGenericListItemArtworkBinding>(genre, entries, overflowMenuClickListener) {

    override fun bind(binding: ItemGenericListItemArtworkBinding, position: Int) {
        binding.text = item.name
        binding.imageUrl = item.imageUrl
        binding.overflowClickListener = overflowClickListener
    }

    override fun getLayout() = R.layout.item_generic_list_item_artwork
}
