/*
 * A web service call for Search. Its request comes from the base class with request params, or
 * straight from the browse options' URL on host. The reply is parsed with SAX into a SearchResult.
 * The handler tracks the open song, album and artist, and nesting is resolved by which one is
 * open. Every item gets the call's service and the element's attributes.
 */
package com.brinelio.sovi.communication

import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.helper.RequestParams
import com.brinelio.sovi.helper.StringUtils
import com.brinelio.sovi.model.content.AbstractStringMapUtils
import com.brinelio.sovi.model.content.Album
import com.brinelio.sovi.model.content.Artist
import com.brinelio.sovi.model.content.ResultError
import com.brinelio.sovi.model.content.SearchResult
import com.brinelio.sovi.model.content.Song
import java.io.InputStream
import javax.xml.parsers.SAXParser
import okhttp3.Request
import org.xml.sax.Attributes

/**
 * Searches a service (/Search?service=S&params) or a browse URL. Reply: <search> holding
 * <art>name</art>, <album> (children title|alb, art) and <song> (children title, art, alb, fn, time).
 */
internal class WSCSearch private constructor(service: String?, private val browseOptions: BrowseOptions?) :
    WebServiceCall<SearchResult>(service) {

    /**
     * Null browse options make createRequest fall back to the base class. Null params add nothing.
     */
    constructor(service: String?, params: RequestParams?) : this(service, null as BrowseOptions?) {
        params?.let { putRequestParams(it) }
    }

    /**
     * The service comes from the browse options, and the URL comes from them too.
     */
    constructor(browseOptions: BrowseOptions) : this(browseOptions.service, browseOptions)

    override fun getAction(): String = "Search"

    override fun createRequest(builder: Request.Builder) {
        if (browseOptions != null) builder.url(browseOptions.toUrl(host)) else super.createRequest(builder)
    }

    override fun parseResult(parser: SAXParser, response: InputStream): SearchResult {
        val result = SearchResult()
        parser.parse(response, object : AbstractXmlHandler() {
            var artist: Artist? = null
            var album: Album? = null
            var song: Song? = null

            override fun setResultError(error: ResultError) {
                result.resultError = error
            }

            override fun elementStarted(name: String, attributes: Attributes) {
                // A song may start anywhere, an album only outside a song, and an artist only
                // outside both. So an art element inside an album or a song is read as a field,
                // not a new artist. Any other element returns before anything is stored.
                val item = when {
                    "song" == name -> Song().also { song = it }
                    "album" == name && song == null -> Album().also { album = it }
                    "art" == name && song == null && album == null -> Artist().also { artist = it }
                    else -> return
                }
                item.put("service", service)
                AbstractStringMapUtils.putAttributes(item, attributes)
            }

            override fun elementEnded(name: String, value: String) {
                val s = song
                val a = album
                if ("song" == name) {
                    // The song is added when its element ends and then cleared, so later elements
                    // no longer count as its children.
                    s?.let { result.songs.add(it) }
                    song = null
                } else if (s != null) {
                    // While a song is open, every child element sets a song field, and unknown
                    // names are ignored. The time element goes through parseInt.
                    when (name) {
                        "title" -> s.name = value
                        "art" -> s.artist = value
                        "alb" -> s.albumName = value
                        "fn" -> s.fileName = value
                        "time" -> s.length = parseInt(value)
                    }
                } else if ("album" == name) {
                    // An album whose name is still blank takes the album element's own text, then
                    // it is added. For example, an album holding only the text Blue gets the name
                    // Blue.
                    a?.let {
                        if (StringUtils.isBlank(it.getName())) it.setName(value)
                        result.albums.add(it)
                    }
                    album = null
                } else if (a != null) {
                    // title and alb both set the name, so whichever comes last wins.
                    if ("title" == name || "alb" == name) a.setName(value) else if ("art" == name) a.artist = value
                } else if ("art" == name) {
                    // An artist is kept only if its text is not blank. Either way it is cleared
                    // afterwards.
                    artist?.takeIf { StringUtils.isNotBlank(value) }?.let {
                        it.setName(value)
                        result.artists.add(it)
                    }
                    artist = null
                }
            }
        })
        return result
    }
}
