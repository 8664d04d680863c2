/*
 * Asks a given host for its sync status, optionally as a long poll on an etag, and parses the
 * reply with SyncStatusHandler.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Host;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import okhttp3.Request;

import org.xml.sax.SAXException;

/**
 * Retrieve player's sync status.
 */
class WSCSyncStatus extends WebServiceCall<SyncStatus> {

    public static final String ACTION = "SyncStatus";

    private final Host host;

    private final String etag;

    WSCSyncStatus(Host host, String etag) {
        this.host = host;
        this.etag = etag;
    }

    @Override
    String getAction() {
        return ACTION;
    }

    @Override
    void createRequest(Request.Builder requestBuilder) {
        // Poll params are added when the request is built rather than in the constructor, and the
        // URL targets the stored host instead of a default one.
        if (etag != null) {
            putRequestParam("etag", etag);

            // long-poll for changes since the given etag, for up to 10 seconds
            putRequestParam("timeout", 10);
        }

        requestBuilder.url(getUrl(host, getPath()));
    }

    @Override
    SyncStatus parseResult(SAXParser parser, InputStream input) throws IOException, SAXException {
        SyncStatusHandler handler = new SyncStatusHandler(host);
        parser.parse(input, handler);
        return handler.getSyncStatus();
    }

}
