/*
 * Fetches the genre list for a browse service and returns one Genre per genre element. Each Genre
 * is built from the service, the attributes held at that point and the element's text.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.model.content.Genre;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCGenres extends WebServiceCall<List<Genre>> {
    private final BrowseOptions browseOptions;

    WSCGenres(BrowseOptions browseOptions) {
        super(browseOptions.getService());
        this.browseOptions = browseOptions;
    }

    @Override
    @Deprecated
    String getAction() {
        // Still supplied as the action, but createRequest builds the full URL itself without it.
        return browseOptions.getAction();
    }

    @Override
    void createRequest(Request.Builder builder) {
        builder.url(browseOptions.toUrl(getHost()));
    }

    @Override
    List<Genre> parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        GenresHandler handler = new GenresHandler(browseOptions.getService());
        parser.parse(stream, handler);
        return handler.genres;
    }

    private static class GenresHandler extends AbstractXmlHandler {
        List<Genre> genres = new ArrayList<>();
        private final String mService;

        private String genreId;
        private String image;

        GenresHandler(String service) {
            mService = service;
        }

        /**
         * Runs for every start tag and overwrites both fields. At a genre's end they therefore
         * hold the attributes of the latest element opened; for a genre with no child elements
         * that is the genre itself. A missing attribute gives null.
         */
        @Override
        protected void elementStarted(String elementName, Attributes attributes) {
            genreId = findAttribute(attributes, "genreid");
            image = findAttribute(attributes, "image");
        }

        @Override
        protected void elementEnded(String elementName, String value) {
            if ("genre".equals(elementName)) {
                // The element's text is passed together with the stored id and image and the
                // handler's service.
                genres.add(new Genre(mService, genreId, value, image));
            }
        }
    }

}
