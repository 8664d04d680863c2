/*
 * Shows one Artist in the shared generic list row with artwork and subtitle. It maps the artist's
 * name to the title and also sets the subtitle, the image URL and the inherited overflow click
 * handler.
 */
package com.brinelio.sovi.browse.artists

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemGenericListItemArtworkSubtitleBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Artist

class ArtistItem(artist: Artist,
                 menuEntries: List<MenuEntry>,
                 overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Artist, ItemGenericListItemArtworkSubtitleBinding>(artist, menuEntries, overflowMenuClickListener) {

    /**
     * Because the layout is generic, bind fills its title, subtitle and image fields instead of
     * passing the Artist object itself.
     */
    override fun getLayout(): Int = R.layout.item_generic_list_item_artwork_subtitle

    override fun bind(binding: ItemGenericListItemArtworkSubtitleBinding, position: Int) {
        binding.title = item.name
        binding.subtitle = item.subtitle
        binding.imageUrl = item.image
        binding.overflowClickListener = overflowClickListener
    }
}
