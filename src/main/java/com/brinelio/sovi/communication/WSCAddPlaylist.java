/*
 * Builds an /Add request that names a playlist by service, name and id. It uses the same playnow,
 * where and cursor flags as album adds. The host is applied at request time, and the reply is not
 * parsed.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.model.content.Playlist;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import okhttp3.HttpUrl;
import okhttp3.Request;

class WSCAddPlaylist extends WebServiceCall<Void> {

    private final HttpUrl.Builder mHttpUrlBuilder;

    WSCAddPlaylist(Playlist playlist) {
        mHttpUrlBuilder = new HttpUrl.Builder()
                .encodedPath("/Add")
                .addQueryParameter("service", playlist.getService())
                .addQueryParameter("playlist", playlist.getName())
                .addQueryParameter("playlistid", playlist.getId())
                .addQueryParameter("playnow", "1")
                .addQueryParameter("where", "last")
                .addQueryParameter("cursor", "last");
    }

    @Override
    void createRequest(Request.Builder builder) {
        // Host details are applied through setHost only now, at request time.
        builder.url(setHost(mHttpUrlBuilder).build());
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
