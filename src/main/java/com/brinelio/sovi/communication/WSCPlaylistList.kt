/*
 * Fetches a list of playlists from a path the caller supplies and parses it into a PlaylistList.
 * The request URL comes from getUrl(getPath()), and getAction supplies the stored path. The
 * handler creates the list when the playlists element opens, starts a Playlist for each matching
 * name or proposedPlaylist element, and adds the current one to the list when a name element
 * closes. The playlists element must open first, because it sets both the list and the service
 * that every Playlist is built with.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.model.content.AddToPlaylistOptions
import com.brinelio.sovi.model.content.Playlist
import com.brinelio.sovi.model.content.ResultError
import java.io.InputStream
import javax.xml.parsers.SAXParser
import okhttp3.Request
import org.xml.sax.Attributes

private const val ELEMENT_PLAYLISTS = "playlists"
private const val ELEMENT_NAME = "name"
private const val ELEMENT_NEXT_LINK = "nextlink"
private const val ELEMENT_PROPOSED_PLAYLIST = "proposedPlaylist"

internal class WSCPlaylistList(private var customURL: String) : WebServiceCall<AddToPlaylistOptions.PlaylistList>() {

    lateinit var list: AddToPlaylistOptions.PlaylistList

    /**
     * Drops a single leading slash, so "/a/b" becomes "a/b"; any further slashes stay.
     */
    init {
        if (customURL.startsWith("/")) {
            customURL = customURL.substring(1)
        }
    }

    internal override fun createRequest(builder: Request.Builder) {
        builder.url(getUrl(getPath()))
    }

    internal override fun getAction(): String {
        return customURL
    }

    public override fun parseResult(parser: SAXParser, response: InputStream): AddToPlaylistOptions.PlaylistList {
        val handler = PlaylistListResultHandler()
        parser.parse(response, handler)
        return handler.list
    }

    private inner class PlaylistListResultHandler: AbstractXmlHandler() {
        lateinit var list: AddToPlaylistOptions.PlaylistList
        private lateinit var playlist: Playlist
        private lateinit var service: String

        override fun setResultError(error: ResultError) {
            list.resultError=error
        }

        override fun elementStarted(localName: String, attributes: Attributes) {
            // Reads as (inside playlists and a name element) or a proposedPlaylist element. Every
            // attribute with a non-null value is copied into the new Playlist.
            if (inElement(ELEMENT_PLAYLISTS) && ELEMENT_NAME == localName ||
                ELEMENT_PROPOSED_PLAYLIST == localName) {
                playlist = Playlist(service)
                for (i in 0 until attributes.length) {
                    val value = attributes.getValue(i)
                    if (value != null) {
                        playlist.put(attributes.getLocalName(i),value)
                    }
                }
            } else if (ELEMENT_PLAYLISTS == localName) {
                service = findAttribute(attributes, "service")
                list = AddToPlaylistOptions.PlaylistList.fromAttributes(attributes)
            }
        }

        override fun elementEnded(localName: String, content: String) {
            when (localName) {
                // Each closing name element names the most recently started playlist from the
                // element text and appends it to the list.
                ELEMENT_NAME -> {
                    playlist.setName(content)
                    list.add(playlist)
                }
                ELEMENT_NEXT_LINK -> list.nextLink=content
            }
        }
    }
}
