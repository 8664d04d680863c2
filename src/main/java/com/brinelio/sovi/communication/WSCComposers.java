/*
 * Fetches a composer list from a browse URL and parses the XML reply into Composer objects.
 * BrowseOptions gives the service, passed to the base call and on to the static handler, and the
 * URL, built against the host. Each composer element becomes one entry named by its text, and a
 * nextlink element records where the next section starts.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.model.content.Composer;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.content.ResultListWithError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCComposers extends WebServiceCall<ResultListWithError<Composer>> {

    private final BrowseOptions browseOptions;

    WSCComposers(BrowseOptions browseOptions) {
        super(browseOptions.getService());
        this.browseOptions = browseOptions;
    }

    @Override
    void createRequest(Request.Builder builder) {
        builder.url(browseOptions.toUrl(getHost()));
    }

    @Override
    ResultListWithError<Composer> parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        ComposersResultHandler handler = new ComposersResultHandler(getService());
        parser.parse(stream, handler);
        return handler.getComposers();
    }

    private static class ComposersResultHandler extends AbstractXmlHandler {

        private final ResultListWithError<Composer> composers = new ResultListWithError<>(new ArrayList<>(256));
        /**
         * Passed in through the constructor because the static handler cannot reach the call; a
         * null value leaves composers without a service.
         */
        private final String mService;

        private Composer composer;

        public ComposersResultHandler(String aService) {
            this.mService = aService;
        }

        public ResultListWithError<Composer> getComposers() {
            return composers;
        }

        @Override
        protected void setResultError(ResultError error) {
            composers.setResultError(error);
        }

        @Override
        protected void elementStarted(String localName, Attributes attributes) {
            // Each composer element starts a fresh Composer that holds the service, when set, and
            // every attribute with a value.
            if ("composer".equals(localName)) {
                composer = new Composer();
                if (mService != null) {
                    composer.setService(mService);
                }
                for (int i = 0; i < attributes.getLength(); i++) {
                    final String value = attributes.getValue(i);
                    if (value != null) {
                        composer.put(attributes.getLocalName(i), value);
                    }
                }
            }
        }

        @Override
        protected void elementEnded(String localName, String characters) {
            if ("composer".equals(localName)) {
                if (composer != null) {
                    // The text becomes the name even when it is blank, so every composer element
                    // produces an entry.
                    composer.setName(characters);
                    composers.getList().add(composer);
                }
            } else if ("nextlink".equals(localName)) {
                composers.setNextSectionLink(characters);
            }
        }
    }
}
