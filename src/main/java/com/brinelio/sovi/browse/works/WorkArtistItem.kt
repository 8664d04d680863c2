/*
 * Shows an artist as a row on a work's browse screen. getLayout names the artist row layout, and
 * bind gives it the artist and the overflow click listener inherited from BrowseItem.
 */
package com.brinelio.sovi.browse.works

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemWorkArtistBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Artist

class WorkArtistItem(
    artist: Artist,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Artist, ItemWorkArtistBinding>(artist, menuEntries, overflowMenuClickListener) {

    override fun getLayout(): Int =
        R.layout.item_work_artist

    /**
     * The position argument is ignored, so the row depends only on the artist it was built with.
     */
    override fun bind(binding: ItemWorkArtistBinding, position: Int) {
        binding.artist = item
        binding.overflowClickListener = overflowClickListener
    }
}
