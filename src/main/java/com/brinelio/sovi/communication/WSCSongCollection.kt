/*
 * Fetches one page of a song collection and flattens it into a list of items. Songs and artists
 * inside a work go into that Work, and all other items go straight into the list. Song numbering
 * starts from the page's SONG_INDEX parameter, which is removed from the request and written into
 * the next link. For example, a first page of 20 songs numbers them 0 to 19 and links the next
 * page with 20.
 */
package com.brinelio.sovi.communication

import android.net.Uri
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.model.content.AbstractStringMap
import com.brinelio.sovi.model.content.AbstractStringMapUtils
import com.brinelio.sovi.model.content.Artist
import com.brinelio.sovi.model.content.ContextSourceItem
import com.brinelio.sovi.model.content.ResultError
import com.brinelio.sovi.model.content.ResultListWithError
import com.brinelio.sovi.model.content.Song
import com.brinelio.sovi.model.content.Work
import java.io.InputStream
import javax.xml.parsers.SAXParser
import okhttp3.Request
import org.xml.sax.Attributes

/**
 * Reads an album-like collection: <songs service> holding <art>, <song> and <work> (songs and
 * artists of one work), kept in document order. Song indexes carry on across pages through the
 * local-only parameter that WSCSongs uses.
 */
internal class WSCSongCollection(private val browseOptions: BrowseOptions) :
    WebServiceCall<ResultListWithError<ContextSourceItem>>(browseOptions.service) {

    override fun createRequest(builder: Request.Builder) {
        // SONG_INDEX is local only; clearing it keeps it out of the URL the player receives.
        builder.url(browseOptions.buildUpon().clearParameter(SONG_INDEX).build().toUrl(host))
    }

    override fun parseResult(parser: SAXParser, response: InputStream): ResultListWithError<ContextSourceItem> {
        // A first page has no SONG_INDEX, so numbering starts at 0.
        val handler = Handler(browseOptions.getParameter(SONG_INDEX)?.toInt() ?: 0)
        parser.parse(response, handler)
        handler.result.nextSectionLink?.let {
            val link = Uri.parse(it)
            // A link that already carries SONG_INDEX is left unchanged.
            if (link.getQueryParameter(SONG_INDEX) == null) {
                val next = link.buildUpon().appendQueryParameter(SONG_INDEX, handler.songIndex.toString()).build()
                // Only the path and encoded query are kept, so the link stays relative. For
                // example, /Songs?x=1 becomes /Songs?x=1 with SONG_INDEX=20 appended.
                handler.result.nextSectionLink = next.path + "?" + next.encodedQuery
            }
        }
        return handler.result
    }

    /**
     * songIndex is the next number to hand out; parseResult reads it after parsing to carry the
     * numbering on to the next page.
     */
    private class Handler(var songIndex: Int) : AbstractXmlHandler() {
        val result = ResultListWithError<ContextSourceItem>(ArrayList())
        /**
         * Taken from the songs element and put on every work, song and artist by fill.
         */
        private var service: String? = null
        private var work: Work? = null
        private var artist: Artist? = null
        /**
         * Non-null between a song's start and end tags; it decides whether art and other text
         * elements belong to that song.
         */
        private var song: Song? = null

        override fun setResultError(error: ResultError) {
            result.resultError = error
        }

        /**
         * service is put first and the element's attributes after it, the same way for works,
         * songs and artists.
         */
        private fun <T : AbstractStringMap> T.fill(attributes: Attributes): T {
            put("service", service)
            AbstractStringMapUtils.putAttributes(this, attributes)
            return this
        }

        /**
         * The post-increment gives the first song the starting number, for example 20, and leaves
         * 21 for the next. An art start tag only creates an Artist outside a song; inside a song,
         * art is a text field of that song.
         */
        override fun elementStarted(name: String, attributes: Attributes) {
            when {
                "songs" == name -> service = attributes.find("service")
                "work" == name -> work = Work().fill(attributes)
                "song" == name -> song = Song().fill(attributes).also { it.index = songIndex++ }
                "art" == name && song == null -> artist = Artist().fill(attributes)
            }
        }

        override fun elementEnded(name: String, value: String) {
            val s = song
            if ("song" == name) {
                // A closed song goes into the open work, or into the list when no work is open.
                s?.let { work?.add(it) ?: result.list.add(it) }
                song = null
            } else if (s != null) {
                // Text elements fill the open song, and unknown names are ignored. track keeps the
                // part before a slash or backslash, so "3/12" gives 3; text that is not a number
                // leaves track unset.
                when (name) {
                    "title" -> s.name = value
                    "art" -> s.artist = value
                    "alb" -> s.albumName = value
                    "fn" -> s.fileName = value
                    "time" -> s.length = parseInt(value)
                    "track" -> value.trim().substringBefore('/').substringBefore('\\').toIntOrNull()?.let { s.track = it }
                    "date" -> s.releaseDate = value
                    "quality" -> s.setQuality(value)
                    "composer" -> s.put("composer", value)
                }
            } else if ("art" == name) {
                artist?.let {
                    // An artist with no name attribute takes the element text as its name.
                    if (it.getName() == null) it.setName(value)
                    work?.add(it) ?: result.list.add(it)
                }
                artist = null
            } else if ("work" == name) {
                // A work enters the list only at its end tag, after its songs and artists have
                // been added to it.
                work?.let { result.list.add(it) }
                work = null
            } else if ("nextlink" == name) {
                // If there are several nextlink elements, the last one wins; parseResult then adds
                // SONG_INDEX to it.
                result.nextSectionLink = value
            }
        }
    }

    private companion object {
        const val SONG_INDEX = "wtf_song_index"
    }
}
