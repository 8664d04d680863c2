/*
 * Builds an /Add request for a work, identified by album id and recording id. It starts from the
 * uncached browse URL, so the browse query parameters are kept. Host and port are set at request
 * time, and the reply is not parsed.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.communication.cache.RequestCache;
import com.brinelio.sovi.model.content.Work;
import com.brinelio.sovi.model.player.Host;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import okhttp3.HttpUrl;
import okhttp3.Request;

class WSCAddWork extends WebServiceCall<Void> {

    private final HttpUrl.Builder mUrlBuilder;

    WSCAddWork(BrowseOptions browseOptions, Work work) {
        HttpUrl.Builder builder = RequestCache.uncached(browseOptions)
                .toUrl(new Host())
                .newBuilder()
                .encodedPath("/Add")
                .addQueryParameter("playnow", "1")
                .addQueryParameter("where", "last")
                .addQueryParameter("cursor", "last");

        // Validate input
        if (work.getRecordingid() == null) {
            // A null recording id is rejected at construction; the album id is not checked.
            throw new IllegalArgumentException("Recording id is required");
        }
        builder.addQueryParameter("albumid",work.getAlbumid());
        builder.addQueryParameter("recordingid", work.getRecordingid());

        mUrlBuilder = builder;
    }

    @Override
    void createRequest(Request.Builder builder) {
        // Overwrites the empty placeholder Host used when the URL was first built.
        mUrlBuilder.host(getHost().getIpAddress());
        mUrlBuilder.port(getHost().getPort());
        builder.url(mUrlBuilder.build());
    }

    @Override
    String getAction() {
        return null;
    }

    @Override
    Void parseResult(SAXParser parser, InputStream stream) {
        return null;
    }
}
