/*
 * Presents one song as a list row. At construction it narrows the shared CurrentSongPosition to
 * this song with filterForSong. Later, bind gives the layout that filtered position along with the
 * song, the overflow listener, the quality icon and description, and the explicit-content icon.
 */
package com.brinelio.sovi.browse.songs

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBrowseSongBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.helper.explicitIconResource
import com.brinelio.sovi.model.content.Song

class SongItem(
    song: Song, currentSongPosition: CurrentSongPosition,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Song, ItemBrowseSongBinding>(song, menuEntries, overflowMenuClickListener) {

    /**
     * Computed once per item, so each rebind reuses this filtered position instead of filtering
     * again.
     */
    private val filteredSongPosition: FilteredSongPosition = currentSongPosition.filterForSong(song)

    override fun getLayout(): Int =
        R.layout.item_browse_song

    override fun bind(binding: ItemBrowseSongBinding, position: Int) {
        val song = item
        binding.song = song
        binding.overflowClickListener = overflowClickListener
        binding.position = filteredSongPosition
        binding.qualityIndicator.setImageResource(song.quality.indicatorResource)
        binding.qualityIndicator.contentDescription =
            binding.qualityIndicator.context.getString(song.quality.contentDescription)
        // Set on every bind, so a recycled row cannot keep the previous song's explicit icon.
        binding.explicitIndicator.setImageResource(explicitIconResource(song.explicitValue()))
    }
}
