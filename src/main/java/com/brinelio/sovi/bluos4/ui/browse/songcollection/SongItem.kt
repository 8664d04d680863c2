/*
 * Binds one song into a browse list row. It passes the song, menu entries and overflow listener to
 * BrowseItem and pushes the album flag, song, overflow listener and a song-specific position into
 * the data binding. It also sets the quality and explicit indicator images directly on their
 * views.
 */
package com.brinelio.sovi.bluos4.ui.browse.songcollection

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.Bluos4ItemBrowseSongBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.browse.songs.CurrentSongPosition
import com.brinelio.sovi.browse.songs.FilteredSongPosition
import com.brinelio.sovi.helper.explicitIconResource
import com.brinelio.sovi.model.content.Song

class SongItem(
    private val isAlbumSong: Boolean,
    song: Song,
    currentSongPosition: CurrentSongPosition,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
): BrowseItem<Song, Bluos4ItemBrowseSongBinding>(song, menuEntries, overflowMenuClickListener) {

    /**
     * Filtered once when the item is built, not on each bind, so every rebind shows the same
     * position object.
     */
    private val filteredSongPosition: FilteredSongPosition = currentSongPosition.filterForSong(song)

    override fun bind(binding: Bluos4ItemBrowseSongBinding, position: Int) {
        binding.isAlbumSong = isAlbumSong
        binding.song = item
        binding.overflowClickListener = overflowClickListener
        binding.position = filteredSongPosition
        // The image and the accessibility text both come from the song's quality, so the two
        // always describe the same level.
        with (binding.qualityIndicator) {
            setImageResource(item.quality.bluOS4IndicatorResource)
            contentDescription = context.getString(item.quality.contentDescription)
        }
        with(binding) {
            // The icon comes from explicitIconResource applied to the song's explicitValue().
            explicitIndicator.setImageResource(explicitIconResource(item.explicitValue()))
        }
    }

    override fun getLayout(): Int {
        return R.layout.bluos4_item_browse_song
    }
}
