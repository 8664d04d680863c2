/*
 * Fetches an info page for a browse service and returns an Info built from it. The SAX handler
 * takes the service from the info element's attribute and the content format from the description
 * element's attribute. The image and the description come from element text. getInfo combines them
 * after parsing, leaving null for anything absent.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.model.content.Info;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCInfo extends WebServiceCall<Info> {

    private final BrowseOptions browseOptions;

    WSCInfo(BrowseOptions browseOptions) {
        super(browseOptions.getService());
        this.browseOptions = browseOptions;
    }

    @Override
    void createRequest(Request.Builder builder) {
        builder.url(browseOptions.toUrl(getHost()));
    }

    @Override
    Info parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        InfoHandler handler = new InfoHandler();
        parser.parse(stream, handler);
        return handler.getInfo();
    }

    private class InfoHandler extends AbstractXmlHandler {
        private String service;
        private String image;
        private String description;
        private String contentType;

        @Override
        protected void elementStarted(String elementName, Attributes attributes) {
            if ("info".equals(elementName)) {
                service = findAttribute(attributes, "service");
            } else if ("description".equals(elementName)) {
                // The format attribute describes the description text and is passed to Info as its
                // content type.
                contentType = findAttribute(attributes, "format");
            }
        }

        @Override
        protected void elementEnded(String elementName, String value) {
            if ("image".equals(elementName)) {
                image = value;
            } else if ("description".equals(elementName)) {
                description = value;
            }
        }

        Info getInfo() {
            return new Info(service, image, description, contentType);
        }
    }
}
