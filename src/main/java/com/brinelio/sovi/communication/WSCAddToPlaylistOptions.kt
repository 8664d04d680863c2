/*
 * Requests add-to-playlist or save-queue options from a caller-supplied path and builds an
 * AddToPlaylistOptions from the XML reply with a SAX handler. The constructor trims the path and
 * stores the request parameters, and getAction returns the trimmed path. The handler creates the
 * result object when either root element opens. It then fills in playlist lists, a proposed
 * playlist, overwrite settings and request parameters as their elements open and close. Every
 * other field is lateinit, so the root must come first in the reply.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.helper.RequestParams
import com.brinelio.sovi.model.content.AddToPlaylistOptions
import com.brinelio.sovi.model.content.Overwrite
import com.brinelio.sovi.model.content.Playlist
import com.brinelio.sovi.model.content.ResultError

import java.io.InputStream

import javax.xml.parsers.SAXParser

import okhttp3.Request

import org.xml.sax.Attributes

/**
 * Creates a query for add-to-playlist and save queue options.
 */
class WSCAddToPlaylistOptions(
    service: String? = null,
    customURL: String,
    params: RequestParams
) : WebServiceCall<AddToPlaylistOptions>(service) {

    private var customURL: String

    init {
        // Removes at most one leading slash, e.g. "/a/b" becomes "a/b" and "//a" becomes "/a".
        this.customURL = if (customURL.startsWith("/")) customURL.substring(1) else customURL
        putRequestParams(params)
    }

    override fun createRequest(builder: Request.Builder) {
        val url: String = getUrl(path)
        builder.url(url)
    }

    override fun getAction(): String {
        return customURL
    }

    override fun parseResult(
        parser: SAXParser,
        response: InputStream
    ): AddToPlaylistOptions {
        val handler = AddToPlaylistOptionsResponseHandler()
        parser.parse(response, handler)
        return handler.addToPlaylistOptions
    }

    private inner class AddToPlaylistOptionsResponseHandler : AbstractXmlHandler() {

        lateinit var addToPlaylistOptions: AddToPlaylistOptions
        private var playlist: Playlist? = null
        private lateinit var playlistList: AddToPlaylistOptions.PlaylistList
        private lateinit var overwrite: Overwrite

        /**
         * Only works after a root element has opened, since addToPlaylistOptions is lateinit.
         */
        override fun setResultError(error: ResultError) {
            addToPlaylistOptions.resultError = error
        }

        override fun elementStarted(localName: String, attributes: Attributes) {
            // The two roots differ only in the boolean passed to AddToPlaylistOptions; each starts
            // a fresh playlist list from the root's attributes.
            if ("saveQueueOptions" == localName) {
                addToPlaylistOptions =
                    AddToPlaylistOptions(attributes.getValue("service"), true)
                playlistList = AddToPlaylistOptions.PlaylistList.fromAttributes(attributes)
            } else if ("addToPlaylistOptions" == localName) {
                addToPlaylistOptions =
                    AddToPlaylistOptions(attributes.getValue("service"), false)
                playlistList = AddToPlaylistOptions.PlaylistList.fromAttributes(attributes)
            } else if (inElement("playlists") && ("name" == localName) || "proposedPlaylist" == localName) {
                playlist = Playlist(playlistList.service)

                val length = attributes.length
                for (i in 0 until length) {
                    val value = attributes.getValue(i)
                    if (value != null) {
                        playlist?.put(attributes.getLocalName(i), value)
                    }
                }
            } else if ("playlists" == localName) {
                // Replaces the current list; that list is handed to the result only when this
                // element ends.
                playlistList = AddToPlaylistOptions.PlaylistList.fromAttributes(attributes)
            } else if ("overwrite" == localName) {
                overwrite = Overwrite.fromAttributes(attributes)
            }
        }

        override fun elementEnded(localName: String, content: String) {
            // Every case here needs the root to have opened already; nextlink sets the paging link
            // of whichever list is current.
            when (localName) {
                "playlists" -> addToPlaylistOptions.addPlaylistsList(playlistList)
                "explanation" -> addToPlaylistOptions.explanation = content
                "overwrite" -> addToPlaylistOptions.overwrite = overwrite
                "proposedPlaylist" -> {
                    playlist?.setName(content)
                    playlist?.let { addToPlaylistOptions.proposedPlaylist = it }
                    playlist = null
                }
                "urlPath" -> addToPlaylistOptions.urlPath = content
                "name" -> {
                    // A name closing while a playlist is open names that playlist and adds it to
                    // the current list; any other name is the result's own name.
                    if (playlist != null) {
                        playlist?.setName(content)
                        playlist?.let { playlistList.add(it) }
                        playlist = null
                    } else {
                        addToPlaylistOptions.name = content
                    }
                }

                "requestParameter" -> {
                    // Parameters nested in overwrite go to the Overwrite object; all others go to
                    // the result itself.
                    if (inElement("overwrite")) {
                        overwrite.addRequestParameter(content)
                    } else {
                        addToPlaylistOptions.addRequestParameter(content)
                    }
                }
                "nextlink" -> playlistList.nextLink = content
            }
        }
    }
}
