/*
 * One-shot outcomes the add-to-playlist view model posts: overwrite, add to a new playlist on a
 * service, add to an existing playlist, or an options loading failure.
 */
package com.brinelio.sovi.bluos4.ui.addtoplaylist

import com.brinelio.sovi.model.content.AddToPlaylistOptions
import com.brinelio.sovi.model.content.Playlist

sealed class AddToPlaylistEvent {
    data class OverwritePlaylist(val options: AddToPlaylistOptions): AddToPlaylistEvent()
    data class AddToNewPlaylist(val options: AddToPlaylistOptions, val service: String): AddToPlaylistEvent()
    data class AddToExistingPlaylist(val playlist: Playlist, val options: AddToPlaylistOptions): AddToPlaylistEvent()
    object ErrorFetchingAddToPlaylistOptions: AddToPlaylistEvent()
}
