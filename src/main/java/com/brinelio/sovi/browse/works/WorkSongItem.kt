/*
 * Shows one song inside a work, together with the album it belongs to. Like the plain song row, it
 * filters the shared CurrentSongPosition to this song once at construction. bind then supplies the
 * song, the filtered position, the overflow listener, the album's artist, the quality icon with
 * its description, and the explicit icon.
 */
package com.brinelio.sovi.browse.works

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemWorkSongBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.browse.songs.CurrentSongPosition
import com.brinelio.sovi.browse.songs.FilteredSongPosition
import com.brinelio.sovi.helper.explicitIconResource
import com.brinelio.sovi.model.content.Album
import com.brinelio.sovi.model.content.Song

class WorkSongItem(
    private val album: Album, song: Song, currentSongPosition: CurrentSongPosition,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Song, ItemWorkSongBinding>(song, menuEntries, overflowMenuClickListener) {

    /**
     * Filtered here rather than in bind, so rebinding a recycled row does not filter again.
     */
    private val filteredSongPosition: FilteredSongPosition = currentSongPosition.filterForSong(song)

    override fun getLayout(): Int =
        R.layout.item_work_song

    override fun bind(binding: ItemWorkSongBinding, position: Int) {
        val song = item
        binding.song = song
        binding.overflowClickListener = overflowClickListener
        binding.position = filteredSongPosition
        // Only the album's artist reaches the layout; the album itself stays inside this item.
        binding.albumArtist = album.artist
        binding.qualityIndicator.setImageResource(song.quality.indicatorResource)
        // Resolved through the view's context, so the text follows that context's string resources
        // and locale.
        binding.qualityIndicator.contentDescription =
            binding.qualityIndicator.context.getString(song.quality.contentDescription)
        binding.explicitIndicator.setImageResource(explicitIconResource(song.explicitValue()))
    }
}
