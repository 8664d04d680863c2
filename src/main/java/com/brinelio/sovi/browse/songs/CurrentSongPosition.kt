/*
 * A single observable holder that update fills from a Player and that rows query through
 * isCurrent. update notifies playingSong only when the song's id or file name changes. It notifies
 * songCursor on every call.
 */
package com.brinelio.sovi.browse.songs

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.brinelio.sovi.bluesound.BR
import com.brinelio.sovi.model.content.Song
import com.brinelio.sovi.model.player.Player
import com.brinelio.sovi.model.player.SongCursor

/**
 * The player's current queue song and its cursor, shared by the song rows of one list; each row
 * watches it through its own [FilteredSongPosition].
 */
class CurrentSongPosition : BaseObservable() {

    var song: Song? = null
        private set

    @get:Bindable
    var songCursor: SongCursor? = null
        private set

    fun filterForSong(song: Song) = FilteredSongPosition(this, song)

    /** True when [other] is the song the player is on (same song id and service, else same file). */
    fun isCurrent(other: Song): Boolean {
        // With no current song, for instance while streaming, no row is ever current.
        val current = song ?: return false
        // When both sides have ids, a null service on either side still matches. For example, id
        // 12 with a null service matches id 12 on any service. Without ids, file names decide, and
        // two null file names never match.
        return if (current.songId != null && other.songId != null) {
            current.songId == other.songId && (current.service == null || other.service == null || current.service == other.service)
        } else {
            current.fileName != null && current.fileName == other.fileName
        }
    }

    internal fun update(player: Player) {
        // While a stream URL is set, the song is treated as null, so no row is marked as playing.
        val current = if (player.streamURL == null) player.currentSong else null
        // Ids and file names are compared rather than objects, so a new Song instance for the same
        // track raises no change. A null song followed by another null also stays silent.
        if (current?.songId != song?.songId || current?.fileName != song?.fileName) {
            song = current
            notifyPropertyChanged(BR.playingSong)
        }
        // The cursor is stored and announced on every call, even when the song has not changed.
        songCursor = player.songCursor
        notifyPropertyChanged(BR.songCursor)
    }
}
