/*
 * Builds an /Add request for a song. Without autofill the song is given by its file name; with
 * autofill it is given by its index in the browsed list plus list flags. The URL starts from the
 * browse options, and host and port are filled in at request time. The reply is not parsed.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.communication.cache.RequestCache;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.player.Host;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import okhttp3.HttpUrl;
import okhttp3.Request;

class WSCAddSong extends WebServiceCall<Void> {

    private final HttpUrl.Builder mUrlBuilder;

    WSCAddSong(BrowseOptions browseOptions, Song song, boolean autofill) {
        // Starts from the uncached browse URL built against an empty Host. Only the path is
        // replaced, so the URL's query parameters stay.
        HttpUrl.Builder builder = RequestCache.uncached(browseOptions)
                .toUrl(new Host())
                .newBuilder()
                .encodedPath("/Add")
                .addQueryParameter("playnow", "1")
                .addQueryParameter("where", "last")
                .addQueryParameter("cursor", "last");

        // Validate input
        if (autofill && song.getIndex() < 0) {
            // Reached when autofill is requested for a song whose index is negative.
            throw new IllegalArgumentException("Autofill without song index");
        } else if (!autofill && song.getFileName() == null) {
            // Without autofill a null file name is rejected, while an empty one passes.
            throw new IllegalArgumentException("File name is required");
        }

        if (song.getIndex() > -1 && autofill) {
            // Autofill from the song's position in the browsed list
            builder.addQueryParameter("listindex", String.valueOf(song.getIndex()));
            // An index of 4 gives listindex=4 together with nextlist=1.
            builder.addQueryParameter("nextlist", "1");

            // If there are no parameters besides service, add all items
            BrowseOptions strippedParameters = browseOptions.buildUpon()
                    .clearParameter("service")
                    .build();
            // Browse options whose only parameter is service, such as a plain service browse, add
            // all=1.
            if (!strippedParameters.hasParameters()) {
                builder.addQueryParameter("all", "1");
            }
        }

        // Only include the file name if no autofill
        if (!autofill) {
            builder.addQueryParameter("file", song.getFileName());
        }
        mUrlBuilder = builder;
    }

    @Override
    void createRequest(Request.Builder builder) {
        // Replaces the placeholder host from construction with the current player's address and
        // port just before building.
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
