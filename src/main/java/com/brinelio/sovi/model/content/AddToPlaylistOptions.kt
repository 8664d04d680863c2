/*
 * Holds the choices offered when adding to a playlist: per-service lists of playlists, extra
 * request parameters, and an optional proposed playlist, explanation, name and overwrite, plus the
 * inherited error field. A PlaylistList is built from SAX attributes or in code and filled through
 * add. It is attached with addPlaylistsList, and addToPlaylistList later appends more playlists to
 * an attached list that has the same service. copy duplicates the option set and every list, so
 * the copy's lists can change without touching the original, but the Playlist objects stay shared.
 */
package com.brinelio.sovi.model.content

class AddToPlaylistOptions(val service: String?, val saveQueue: Boolean): AbstractErrorResult() {
    var urlPath: String? = null
    var proposedPlaylist: Playlist? = null
    var explanation: String? = null
    var name: String? = null
    var overwrite: Overwrite? = null
    val playlistLists = ArrayList<PlaylistList>()
    val requestParameters = ArrayList<String>()

    /**
     * This class represents a playlists menu object, consisting of a
     * list of [playlists][Playlist]s.
     *
     *
     *  * The *service* attribute holds the service name associated with the list of playlists.
     *  * If *canCreate* is `true`, the user is allowed to create new playlists in this service's list.
     *
     */
    class PlaylistList(
            val service: String?,
            val canCreate: Boolean,
            val isDisabled: Boolean = false,
            val serviceIcon: String? = null,
            val serviceName: String? = null
    ) : AbstractErrorResult() {
        var nextLink: String? = null
        val playlists = mutableListOf<Playlist>()

        fun add(playlist: Playlist) {
            // Whenever the list has a service, every added playlist is given it, even if the
            // playlist already held a different one.
            if (service != null) {
                // just to be sure, correct a missing service name
                playlist.setService(service)
            }
            playlists.add(playlist)
        }

        fun copy(): PlaylistList {
            val list = PlaylistList(service, canCreate, isDisabled, serviceIcon, serviceName)
            list.playlists.addAll(playlists)
            list.nextLink = nextLink
            return list
        }

        companion object {
            fun fromAttributes(attrs: org.xml.sax.Attributes): PlaylistList {
                // The boolean flags are true only when the attribute value is exactly "1"; a
                // missing attribute, "0" or "true" all give false.
                return PlaylistList(
                        attrs.getValue(Attributes.ATTR_SERVICE),
                        "1" == attrs.getValue("create"),
                        "1" == attrs.getValue(Attributes.ATTR_DISABLE),
                        attrs.getValue("serviceIcon"),
                        attrs.getValue("serviceName")
                )
            }
        }
    }

    fun addPlaylistsList(list: PlaylistList) {
        playlistLists.add(list)
    }

    fun addToPlaylistList(playlistList: PlaylistList) {
        // Only the first attached list whose service matches (a null service matches null)
        // receives the playlists. If none matches, the input is silently dropped. The playlists
        // are appended directly, not through add, so their service is not rewritten.
        playlistLists.firstOrNull { it.service == playlistList.service }?.let {
            it.playlists.addAll(playlistList.playlists)
        }
    }

    fun addRequestParameter(param: String) {
        requestParameters.add(param)
    }

    fun copy(): AddToPlaylistOptions {
        val options = AddToPlaylistOptions(service, saveQueue)
        options.playlistLists.addAll(playlistLists.map { it.copy() })
        options.requestParameters.addAll(requestParameters)
        options.urlPath = urlPath
        options.proposedPlaylist = proposedPlaylist
        options.explanation = explanation
        options.name = name
        // A new Overwrite is built rather than reusing the reference, so the copy does not share
        // that object with the original.
        options.overwrite = overwrite?.run {
            Overwrite(name, service, params)
        }
        return options
    }
}
