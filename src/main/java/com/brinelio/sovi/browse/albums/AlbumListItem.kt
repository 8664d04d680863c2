/*
 * Binds one Album into the item_album_list row: the album itself, the quality badge with its
 * screen-reader text, the explicit badge and the inherited overflow handler. Unlike AlbumItem, it
 * takes no play-all listener and keeps the default span size.
 */
package com.brinelio.sovi.browse.albums

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemAlbumListBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.helper.explicitIconResource
import com.brinelio.sovi.model.content.Album

open class AlbumListItem(album: Album,
                    menuEntries: List<MenuEntry>,
                    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Album, ItemAlbumListBinding>(album, menuEntries, overflowMenuClickListener) {

    override fun getLayout(): Int = R.layout.item_album_list

    override fun bind(binding: ItemAlbumListBinding, position: Int) {
        binding.album = item
        binding.qualityIndicator.setImageResource(item.quality.indicatorResource)
        binding.qualityIndicator.contentDescription = binding.qualityIndicator.context.getString(item.quality.contentDescription)
        // explicitIconResource maps the album's explicitValue() to the drawable used for the
        // explicit badge.
        binding.explicitIndicator.setImageResource(explicitIconResource(item.explicitValue()))
        binding.overflowClickListener = overflowClickListener
    }
}
