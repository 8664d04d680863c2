/*
 * Fetches an album list from a browse URL and turns the XML reply into Album objects.
 * BrowseOptions supplies the service, passed to the base call, and the URL, built against the
 * call's host. parseResult gives the composer browse parameter to a SAX handler that fills one
 * result list. The handler tracks an enclosing artist and the album being read, so albums inherit
 * the artist's name and the call's service, while child elements fill in name, artist and cover.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.content.ResultListWithError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCAlbums extends WebServiceCall<ResultListWithError<Album>> {

    private final BrowseOptions browseOptions;

    WSCAlbums(BrowseOptions browseOptions) {
        super(browseOptions.getService());
        this.browseOptions = browseOptions;
    }

    @Override
    void createRequest(Request.Builder builder) {
        builder.url(browseOptions.toUrl(getHost()));
    }

    @Override
    ResultListWithError<Album> parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        // The composer parameter may be null; when set, it is stamped only on albums that have no
        // composer attribute of their own.
        AlbumsResultHandler handler = new AlbumsResultHandler(browseOptions.getParameter("composer"));
        parser.parse(stream, handler);
        return handler.getAlbums();
    }

    private class AlbumsResultHandler extends AbstractXmlHandler {

        private final ResultListWithError<Album> albums = new ResultListWithError<>(new ArrayList<>(64));

        private Album album;
        private Artist artist;

        private final String composer;

        AlbumsResultHandler(String composer) {
            this.composer = composer;
        }

        @Override
        protected void setResultError(ResultError error) {
            albums.setResultError(error);
        }

        @Override
        protected void elementStarted(String localName, Attributes attributes) {
            if ("album".equals(localName)) {
                album = new Album();
                // An album inside an artist element starts with that artist's name; an art child
                // ending later inside the album overrides it.
                if (artist != null) {
                    album.setArtist(artist.getName());
                }
                final String service = WSCAlbums.this.getService();
                if (service != null) {
                    album.setService(service);
                }
                for (int i = 0; i < attributes.getLength(); i++) {
                    final String value = attributes.getValue(i);
                    if (value != null) {
                        album.put(attributes.getLocalName(i), value);
                    }
                }
            } else if (artist == null && "artist".equals(localName) && !inElement("album")) {
                // An artist is taken only when none is held and it is not inside an album, and
                // only if it has a name attribute; its end tag clears it again.
                final String name = findAttribute(attributes, "name");
                if (name != null) {
                    artist = new Artist(name);
                }
            }
        }

        @Override
        protected void elementEnded(String localName, String characters) {
            if ("album".equals(localName)) {
                if (album != null) {
                    // The album's own text becomes its name only if the name is still blank after
                    // any title or alb child has ended.
                    if (StringUtils.isBlank(album.getName())) {
                        album.setName(characters);
                    }
                    albums.getList().add(album);
                    // The album is already in the list, but it is the same object, so the listed
                    // album still receives the composer set here.
                    if (composer != null && album.getAttribute("composer") == null) {
                        album.put("composer", composer);
                    }
                }
                album = null;
            } else if (inElement("album")) {
                // Inside an album these children set its fields; title and alb both set the name,
                // so whichever ends last wins.
                if ("title".equals(localName)) {
                    album.setName(characters);
                } else if ("alb".equals(localName)) {
                    album.setName(characters);
                } else if ("art".equals(localName)) {
                    album.setArtist(characters);
                } else if ("cover".equals(localName)) {
                    album.setImageURL(characters);
                }
            } else if ("artist".equals(localName)) {
                // Clearing the held artist keeps later albums from inheriting it; an artist end
                // tag inside an album is caught by the branch above and leaves the held artist in
                // place.
                artist = null;
            } else if ("nextlink".equals(localName)) {
                albums.setNextSectionLink(characters);
            }
        }

        public ResultListWithError<Album> getAlbums() {
            return albums;
        }
    }
}
