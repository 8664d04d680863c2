/*
 * Models one player's state as a string map: typed fields are assigned directly, and most display
 * and version properties are read by key through the inherited get. Playback state is an integer
 * code that the isPlaying, isStreaming, isConnecting and isIdleOrPaused checks compare against the
 * companion constants. The songCursor is given this player so it can check whether to advance its
 * position. playingSong builds a song from the stream fields when a stream URL is present, and
 * otherwise falls back to currentSong.
 */
package com.brinelio.sovi.model.player

import com.brinelio.sovi.model.content.AbstractStringMap
import com.brinelio.sovi.model.content.Quality
import com.brinelio.sovi.model.content.Song

class Player(val host: Host): AbstractStringMap() {

    val songCursor = SongCursor(this)

    var state: Int = STATE_IDLE
    var etag: String? = null
    /**
     * Reads give groupVolume when it is set and _volume otherwise, but writes only change _volume.
     * While groupVolume is non-null, a write has no effect on what is read back.
     */
    var volume: Int
        get() {
            return groupVolume ?: _volume
        }
        set(volume) {
            _volume = volume
        }
    
    /**
     * Starts at -2. The value -1 is what isFixedVolume treats as fixed volume.
     */
    private var _volume = -2
    var repeat: Int = 0
    var isShuffle: Boolean = false
    var currentSong: Song? = null
    var currentSongIndex = -1
    var mode: Int = 2
    var cursor = 0
    var canSeek = false
    var url: String? = null
    var playerAction: PlayerAction? = null
    var indexing = 0
    var groupVolume: Int? = null
    var groupName: String? = null
    var batteryIconUrl: String? = null
    var autofillIndex: Int = AUTOFILL_INDEX_NONE
    var isCanMovePlayback: Boolean = false
    var noCoverBackground: Boolean = false

    val isFixedVolume: Boolean
        get() = _volume == -1

    val isPlaying: Boolean
        get() = state == STATE_PLAYING

    /**
     * Needs idle state and a non-negative index equal to the cursor. For example, index 3 with
     * cursor 3 while idle gives true, and index -1 never counts.
     */
    val playQueueEnded: Boolean
        get() = state == STATE_IDLE && currentSongIndex >= 0 && currentSongIndex == cursor

    fun hasGroupVolume(): Boolean = groupVolume != null

    fun isUnchanged(old: Player?): Boolean {
        // A null etag on this player always counts as changed, even if the old etag is also null.
        return old != null && etag != null && etag == old.etag
    }

    val isIndexing: Boolean
        get() = indexing > 0

    val currentImage: String?
        get() = get("currentImage")

    val title1: String?
        get() = get("title1")

    val title2: String?
        get() = get("title2")

    val title3: String?
        get() = get("title3")

    val twoLineTitle: String?
        get() = get("twoline_title1")

    val twoLineSubtitle: String?
        get() = get("twoline_title2")

    val songId: String?
        get() = get("fn")

    val album: String?
        get() = get("album")

    val artist: String?
        get() = get("artist")

    val work: String?
        get() = get("work")

    val image: String?
        get() = get("image")

    val serviceIcon: String?
        get() = get("serviceIcon")

    val streamFormat: String?
        get() = get("streamFormat")

    val inputId: String?
        get() = get("inputId")

    val presetId: String?
        get() = get("preset_id")

    val presetName: String?
        get() = get("preset_name")

    val stationImage: String?
        get() = get("stationImage")

    /**
     * Each version is parsed from its key, giving -1 when the key is absent or not an integer:
     * "12" becomes 12 and "x" becomes -1.
     */
    val servicesVersion: Int
        get() = get("sid")?.toIntOrNull() ?: -1

    val presetsVersion: Int
        get() = get("prid")?.toIntOrNull() ?: -1

    val playlistVersion: Int
        get() = get("pid")?.toIntOrNull() ?: -1

    val metaDataVersion: Int
        get() = get("mid")?.toIntOrNull() ?: -1

    val notifyURL: String?
        get() = get("notifyurl")

    val isStreaming: Boolean
        get() = STATE_STREAMING == state

    val isConnecting: Boolean
        get() = STATE_CONNECTING == state

    val isPlayingOrStreaming: Boolean
        get() = isPlaying || isStreaming

    val isIdleOrPaused: Boolean
        get() = state == STATE_IDLE || STATE_PAUSED == state

    val streamURL: String?
        get() = get("streamUrl")

    val service: String?
        get() = get("service")

    val quality: Quality
        get() = Quality.parseString(get("quality"))

    val dolbyProcessing: String?
        get() = get("dolbyProcessing")

    val sleepStatus: String?
        get() = get("sleep")

    /**
     * Kept as a string under "mute". A missing value reads as -1, which canMute reports as
     * unmutable.
     */
    var mute: Int
        get() = get("mute")?.toIntOrNull() ?: -1
        set(value) {
            put("mute", value.toString())
        }

    val canMute: Boolean
        get() = mute >= 0

    /**
     * Flips 0 to 1 and 1 to 0; a missing mute value (-1) yields 0.
     */
    val toggleMute: Int
        get() = (mute + 1) % 2

    /**
     * A new Song is built on every read while streamURL is set. A "Capture:spotify" stream takes
     * its title from title1, and any other stream takes it from title2.
     */
    val playingSong: Song?
        get() {
            val song: Song?
            if (streamURL != null) {
                song = Song(this)
                val streamURL = streamURL
                var title: String? = if (streamURL != null && streamURL.startsWith("Capture:spotify")) title1 else title2

                var artistName = song.artist
                // Artist and album are only parsed out of titles when the song has neither.
                if (artistName == null && song.albumName == null) {
                    // The artist may be given in the title as "artist - title"
                    var index = title?.indexOf(" - ") ?: 0

                    if (index > 0) {
                        artistName = title?.substring(0, index)
                        title = title?.substring(index + " - ".length)
                    }

                    // ...or in title3 as "artist \u2022 album"
                    if (artistName == null) {
                        val title3 = title3
                        index = title3?.indexOf(" \u2022 ") ?: 0
                        if (index > 0) {
                            artistName = title3?.substring(0, index)
                            song.albumName = title3?.substring(index + " \u2022 ".length)
                        }
                    }

                    song.artist = artistName
                }

                // The song name is only replaced when a title was found.
                title?.let { song.name = it }
                song.setImageUrl(currentImage)

            } else {
                song = currentSong
            }
            return song
        }

    val androidPackage: String?
        get() {
            // Returns the androidPackage of the first context-menu button that has one. Which
            // button comes first follows the HashMap's iteration order.
            playerAction?.getContextMenuButtons()?.firstOrNull { it["androidPackage"] != null }?.let { button ->
                return button["androidPackage"]
            }
            return null
        }

    companion object {

        /**
         * State codes stored in state.
         */
        const val STATE_IDLE = 0
        const val STATE_PLAYING = 1
        const val STATE_PAUSED = 2
        const val STATE_CONNECTING = 3
        const val STATE_STREAMING = 4

        const val AUTOFILL_INDEX_NONE = -1
    }
}
