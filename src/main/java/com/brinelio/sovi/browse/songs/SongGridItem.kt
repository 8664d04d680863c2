/*
 * Presents one song as a single grid cell. getLayout names the grid layout, and bind hands the
 * generated binding the song, the overflow click listener, and a quality icon with its spoken
 * description. The class is open, so subclasses can override either step.
 */
package com.brinelio.sovi.browse.songs

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBrowseSongGridBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Song

open class SongGridItem(
    song: Song,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) :
    BrowseItem<Song, ItemBrowseSongGridBinding>(song, menuEntries, overflowMenuClickListener) {

    override fun getLayout(): Int =
        R.layout.item_browse_song_grid

    override fun bind(binding: ItemBrowseSongGridBinding, position: Int) {
        val song = item
        binding.song = song
        binding.overflowClickListener = overflowClickListener
        // The icon and its content description both come from song.quality, so they describe the
        // same quality.
        binding.qualityIndicator.setImageResource(song.quality.indicatorResource)
        binding.qualityIndicator.contentDescription =
            binding.qualityIndicator.context.getString(song.quality.contentDescription)
    }

    /**
     * Every cell takes one span whatever spanCount is, so a grid with spanCount 3 shows three
     * songs per row.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return 1
    }
}
