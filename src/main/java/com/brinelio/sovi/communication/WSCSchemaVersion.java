/*
 * Requests the Services document only to read the schemaVersion attribute of its first element.
 * The handler reads that attribute on the first start tag and then throws, so the rest of the
 * document is never parsed.
 */
package com.brinelio.sovi.communication;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class WSCSchemaVersion extends WebServiceCall<Integer> {

    private static final String ACTION = "Services";

    @Override
    String getAction() {
        return ACTION;
    }

    @Override
    Integer parseResult(SAXParser parser, InputStream stream) throws IOException {
        final ServicesVersionHandler handler = new ServicesVersionHandler();

        try {
            parser.parse(stream, handler);
        } catch (SAXException e) {
            // expected: the handler stops parsing after the first element
        }

        // Stays 0 when the first element has no schemaVersion attribute.
        return handler.mSchemaVersion;
    }

    private static class ServicesVersionHandler extends DefaultHandler {
        int mSchemaVersion;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            // Attributes are matched by local name, so the version is still found when the
            // attribute carries a namespace prefix.
            for (int i = 0; i < attributes.getLength(); i++) {
                if ("schemaVersion".equals(attributes.getLocalName(i))) {
                    mSchemaVersion = Integer.parseInt(attributes.getValue(i));
                }
            }
            throw new SAXException("End of document", null);
        }
    }
}
