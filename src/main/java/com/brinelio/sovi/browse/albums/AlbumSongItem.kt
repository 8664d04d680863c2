/*
 * Binds one Song of an Album into the item_album_song row. The Album is kept only to give its
 * artist to the layout. The song's view of the current playback position is derived once, at
 * construction, through filterForSong, and the same object is handed to the layout on every bind.
 */
package com.brinelio.sovi.browse.albums

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemAlbumSongBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.browse.songs.CurrentSongPosition
import com.brinelio.sovi.browse.songs.FilteredSongPosition
import com.brinelio.sovi.helper.explicitIconResource
import com.brinelio.sovi.model.content.Album
import com.brinelio.sovi.model.content.Song

class AlbumSongItem(private val album: Album,
                    song: Song,
                    currentSongPosition: CurrentSongPosition,
                    menuEntries: List<MenuEntry>,
                    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Song, ItemAlbumSongBinding>(song, menuEntries, overflowMenuClickListener) {

    override fun getLayout(): Int = R.layout.item_album_song

    /**
     * This is computed in the initializer, not in bind, so scrolling a row back into view does not
     * call filterForSong again.
     */
    private val filteredSongPosition: FilteredSongPosition = currentSongPosition.filterForSong(song)

    override fun bind(binding: ItemAlbumSongBinding, position: Int) {
        val song = item
        binding.song = song
        binding.overflowClickListener = overflowClickListener
        binding.position = filteredSongPosition
        // The artist comes from the album, not from the song, so every row built for one album
        // receives the same value.
        binding.albumArtist = album.artist
        binding.qualityIndicator.setImageResource(song.quality.indicatorResource)
        binding.qualityIndicator.contentDescription = binding.qualityIndicator.context.getString(song.quality.contentDescription)
        // As in the album items, the badge and its description come from the song's own quality,
        // which can differ from the album's.
        binding.explicitIndicator.setImageResource(explicitIconResource(song.explicitValue()))
    }
}
