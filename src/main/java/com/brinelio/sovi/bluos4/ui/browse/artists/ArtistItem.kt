/*
 * Wraps one Artist as a browse list row drawn with the shared artwork-and-subtitle layout. bind
 * fills the binding's title, subtitle and image URL from the wrapped artist and attaches the
 * overflow listener. The position argument is not used.
 */
package com.brinelio.sovi.bluos4.ui.browse.artists

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemGenericListItemArtworkSubtitleBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Artist

class ArtistItem(
    artist: Artist,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Artist, ItemGenericListItemArtworkSubtitleBinding>(
    artist,
    menuEntries,
    overflowMenuClickListener
) {

    override fun bind(binding: ItemGenericListItemArtworkSubtitleBinding, position: Int) {
        binding.title = item.name
        binding.subtitle = item.getSubtitle()
        binding.imageUrl = item.image
        // The same overflow listener is set on every row, so the menu callback must tell rows
        // apart by the item it receives.
        binding.overflowClickListener = overflowClickListener
    }

    override fun getLayout(): Int {
        return R.layout.item_generic_list_item_artwork_subtitle
    }
}
