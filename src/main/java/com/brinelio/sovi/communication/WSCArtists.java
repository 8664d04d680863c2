/*
 * Fetches an artist list from a browse URL and parses the XML reply into Artist objects tagged
 * with the call's service. BrowseOptions supplies both the service, passed to the base call, and
 * the URL, built against the host. parseResult reads the handler's list directly once parsing
 * ends.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.helper.StringUtils;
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

class WSCArtists extends WebServiceCall<ResultListWithError<Artist>> {

    private final BrowseOptions browseOptions;

    WSCArtists(BrowseOptions browseOptions) {
        super(browseOptions.getService());
        this.browseOptions = browseOptions;
    }

    @Override
    void createRequest(Request.Builder builder) {
        builder.url(browseOptions.toUrl(getHost()));
    }

    @Override
    ResultListWithError<Artist> parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        ArtistsHandler handler = new ArtistsHandler();
        parser.parse(stream, handler);
        return handler.artists;
    }

    private class ArtistsHandler extends AbstractXmlHandler {

        final ResultListWithError<Artist> artists = new ResultListWithError<>(new ArrayList<>());

        private Artist artist;

        @Override
        protected void setResultError(ResultError error) {
            artists.setResultError(error);
        }

        @Override
        protected void elementStarted(String localName, Attributes attributes) {
            // Each art element starts an Artist that carries the service, when there is one, and
            // every attribute with a value.
            if ("art".equals(localName)) {
                artist = new Artist();
                final String service = WSCArtists.this.getService();
                if (service != null) {
                    artist.setService(service);
                }
                for (int i = 0; i < attributes.getLength(); i++) {
                    final String value = attributes.getValue(i);
                    if (value != null) {
                        artist.put(attributes.getLocalName(i), value);
                    }
                }
            }
        }

        @Override
        protected void elementEnded(String localName, String characters) {
            if ("art".equals(localName)) {
                // The element's text is the artist's name, and an artist whose text is blank is
                // left out of the list entirely.
                if (StringUtils.isNotBlank(characters) && artist != null) {
                    artist.setName(characters);
                    artists.getList().add(artist);
                }
            } else if ("nextlink".equals(localName)) {
                // The nextlink text is stored as the link to the next section of the list.
                artists.setNextSectionLink(characters);
            }
        }
    }
}
