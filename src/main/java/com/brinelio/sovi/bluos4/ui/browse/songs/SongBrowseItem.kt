/*
 * Shows one song as a row in a browse list. The song, its menu entries and the overflow listener
 * go to BrowseItem, and the shared current-song position is narrowed to this song once, when the
 * item is built. On each bind, the song, overflow listener and narrowed position go to the
 * data-binding layout. The quality and explicit icons are set directly on their views.
 */
package com.brinelio.sovi.bluos4.ui.browse.songs

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.Bluos4ItemSongBrowseBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.browse.songs.CurrentSongPosition
import com.brinelio.sovi.browse.songs.FilteredSongPosition
import com.brinelio.sovi.helper.explicitIconResource
import com.brinelio.sovi.model.content.Song

/**
 * Represents a Song in a browse list.
 */
class SongBrowseItem(song: Song, currentSongPosition: CurrentSongPosition, menuEntries: List<MenuEntry>,
                     overflowMenuClickListener: OnContextMenuClickedListener):
        BrowseItem<Song, Bluos4ItemSongBrowseBinding>(song, menuEntries, overflowMenuClickListener) {

    /**
     * Filtered once per item at construction, so later binds reuse the same narrowed position and
     * do not filter again.
     */
    private val filteredSongPosition: FilteredSongPosition = currentSongPosition.filterForSong(song)

    override fun bind(binding: Bluos4ItemSongBrowseBinding, position: Int) {
        val song = item
        binding.song = song
        binding.overflowClickListener = overflowClickListener
        binding.position = filteredSongPosition
        // The icon and its content description both come from song.quality, so what is drawn and
        // what is read aloud for accessibility always match.
        binding.qualityIndicator.setImageResource(song.quality.getBluOS4IndicatorResource())
        binding.qualityIndicator.contentDescription = binding.qualityIndicator.context.getString(song.quality.contentDescription)
        binding.explicitIndicator.setImageResource(explicitIconResource(song.explicitValue()))
    }

    override fun getLayout(): Int {
        return R.layout.bluos4_item_song_browse
    }
}
