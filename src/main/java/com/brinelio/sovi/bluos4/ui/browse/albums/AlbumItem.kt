/*
 * Shows one album as a list cell whose data-binding layout gets the album, its quality and
 * explicit icons, and two click listeners. The fragment supplies the menu entries and listeners
 * when it builds each cell. A fixed span size of 1 makes each album take one column of a grid.
 */
package com.brinelio.sovi.bluos4.ui.browse.albums

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemAlbumBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener
import com.brinelio.sovi.helper.explicitIconResource
import com.brinelio.sovi.model.content.Album

open class AlbumItem(
    album: Album,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener,
    private val albumPlayAllClickListener: SongCollectionPlayAllClickListener<Album>
) : BrowseItem<Album, ItemAlbumBinding>(album, menuEntries, overflowMenuClickListener) {

    override fun getLayout(): Int {
        return R.layout.item_album
    }

    override fun bind(binding: ItemAlbumBinding, position: Int) {
        binding.album = item
        // The quality icon and its spoken description both come from item.quality, so they always
        // describe the same quality level; getString turns the description resource id into text
        // through the view's context.
        binding.qualityIndicator.setImageResource(item.quality.indicatorResource)
        binding.qualityIndicator.contentDescription = binding.qualityIndicator.context.getString(item.quality.contentDescription)
        // explicitIconResource maps the album's explicit value to the drawable id shown in the
        // explicit badge.
        binding.explicitIndicator.setImageResource(explicitIconResource(item.explicitValue()))
        binding.overflowClickListener = overflowClickListener
        binding.playAllClickListener = albumPlayAllClickListener
    }

    /**
     * The result is 1 whatever spanCount is, so with spanCount 3 each album fills one of three
     * cells and three albums share a row.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return 1
    }

}
