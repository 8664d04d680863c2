/*
 * Sends an Action request built from the query part of a given URI and parses the reply into a
 * MessageResult.
 */
package com.brinelio.sovi.communication;

import android.net.Uri;

import com.brinelio.sovi.model.content.MessageResult;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.xml.sax.SAXException;

class WSCAction extends WebServiceCall<MessageResult> {

    private static final String ACTION = "Action";

    private final String query;

    WSCAction(String query) {
        // Keeps only the query, still encoded, such as a=1&b=x%20y from a full URI; getPath
        // appends it after Action and a question mark.
        this.query = Uri.parse(query).getEncodedQuery();
    }

    @Override
    String getAction() {
        return ACTION;
    }

    @Override
    MessageResult parseResult(SAXParser parser, InputStream stream) throws IOException, SAXException {
        MessageResultHandler handler = new MessageResultHandler();
        parser.parse(stream, handler);
        return handler.getMessageResult();
    }

    @Override
    String getPath() {
        return ACTION + "?" + query;
    }
}
