/*
 * Web service call for the GitVersion action. Its SAX handler keeps the text of a version element
 * as the result string.
 */
package com.brinelio.sovi.communication;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class WSCBluOSVersion extends WebServiceCall<String> {

    public static final String ACTION = "GitVersion";

    private String mVersion;

    @Override
    String parseResult(SAXParser parser, InputStream is) throws IOException, SAXException {
        // Parsing fills mVersion as a side effect. With no version element, the call returns
        // whatever mVersion already held, which is null at first.
        parser.parse(is, new VersionHandler());
        return mVersion;
    }

    @Override
    String getAction() {
        return ACTION;
    }

    private class VersionHandler extends AbstractXmlHandler {

        @Override
        protected void elementStarted(String localName, Attributes attributes) {
        }

        @Override
        protected void elementEnded(String localName, String characters) {
            // Matching is case-insensitive, and a later match overwrites an earlier one.
            if ("version".equalsIgnoreCase(localName)) {
                mVersion = characters;
            }
        }
    }

}
