/*
 * Binds one Album into the item_album grid cell. It sets the quality badge image and its spoken
 * description, the explicit badge, and two click handlers for the layout to call. The overflow
 * handler comes from BrowseItem, and the play-all handler is held by this class.
 */
package com.brinelio.sovi.browse.albums

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemAlbumBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener
import com.brinelio.sovi.helper.explicitIconResource
import com.brinelio.sovi.model.content.Album

open class AlbumItem(album: Album,
                menuEntries: List<MenuEntry>,
                overflowMenuClickListener: OnContextMenuClickedListener,
                private val albumPlayAllClickListener: SongCollectionPlayAllClickListener<Album>
) : BrowseItem<Album, ItemAlbumBinding>(album, menuEntries, overflowMenuClickListener) {

    override fun getLayout(): Int = R.layout.item_album
    /**
     * Returns 1 whatever spanCount and position are, so each album fills one column of the grid
     * rather than a whole row.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = 1

    override fun bind(binding: ItemAlbumBinding, position: Int) {
        binding.album = item
        binding.qualityIndicator.setImageResource(item.quality.indicatorResource)
        // quality.contentDescription is a string resource id, resolved here so that screen readers
        // announce the quality instead of an unlabeled image.
        binding.qualityIndicator.contentDescription = binding.qualityIndicator.context.getString(item.quality.contentDescription)
        binding.explicitIndicator.setImageResource(explicitIconResource(item.explicitValue()))
        binding.overflowClickListener = overflowClickListener
        binding.playAllClickListener = albumPlayAllClickListener
    }
}
