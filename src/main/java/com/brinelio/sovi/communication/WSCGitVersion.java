/*
 * Requests the version text and returns the content of the version element, or null when the reply
 * has none. The handler writes straight into the outer mVersion field, which parseResult reads
 * once parsing has finished.
 */
package com.brinelio.sovi.communication;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCGitVersion extends WebServiceCall<String> {

    private static final String ACTION = "GitVersion";

    private String mVersion;

    @Override
    String getAction() {
        return ACTION;
    }

    @Override
    String parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        parser.parse(stream, new VersionHandler());
        return mVersion;
    }

    private class VersionHandler extends AbstractXmlHandler {
        @Override
        protected void elementStarted(String elementName, Attributes attributes) {
        }

        @Override
        protected void elementEnded(String elementName, String value) {
            // The match ignores case, so "Version" also counts; with several such elements the
            // last one wins.
            if ("version".equalsIgnoreCase(elementName)) {
                mVersion = value;
            }
        }
    }
}
