/*
 * Builds an /Add request for an album, with service, artist and album name, the playnow, where and
 * cursor flags, and an optional album id. The host is applied only when the request is created,
 * and the reply body is ignored.
 */
package com.brinelio.sovi.communication;

import android.text.TextUtils;

import com.brinelio.sovi.model.content.Album;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import okhttp3.HttpUrl;
import okhttp3.Request;

class WSCAddAlbum extends WebServiceCall<Void> {

    private final HttpUrl.Builder mUrlBuilder;

    WSCAddAlbum(Album album) {
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .encodedPath("/Add")
                .addQueryParameter("service", album.getService())
                .addQueryParameter("playnow", "1")
                .addQueryParameter("where", "last")
                .addQueryParameter("cursor", "last");
        // Artist and album name pass through encode and are then added as already encoded, so
        // HttpUrl does not encode them a second time.
        builder.addEncodedQueryParameter("artist", encode(album.getArtist()));
        builder.addEncodedQueryParameter("album", encode(album.getName()));
        // The album id is sent only when it is non-empty.
        if (!TextUtils.isEmpty(album.getAlbumId())) {
            builder.addQueryParameter("albumid", album.getAlbumId());
        }
        mUrlBuilder = builder;
    }

    @Override
    void createRequest(Request.Builder builder) {
        builder.url(setHost(mUrlBuilder).build());
    }

    @Override
    Void parseResult(SAXParser parser, InputStream stream) {
        return null;
    }
}
