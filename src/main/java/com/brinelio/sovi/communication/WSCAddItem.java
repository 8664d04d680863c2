/*
 * Builds an /Add request for a single item, identified by its service and file name. The host is
 * applied when the request is created, and no result is parsed.
 */
package com.brinelio.sovi.communication;

import android.text.TextUtils;

import com.brinelio.sovi.model.content.Item;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import okhttp3.HttpUrl;
import okhttp3.Request;

class WSCAddItem extends WebServiceCall<Void> {

    private final HttpUrl.Builder mUrlBuilder;

    WSCAddItem(Item item) {
        super(item.getService());
        // A null or empty file name is rejected at construction with IllegalArgumentException,
        // before any request exists.
        if (TextUtils.isEmpty(item.getFileName())) {
            throw new IllegalArgumentException();
        }

        mUrlBuilder = new HttpUrl.Builder()
                .encodedPath("/Add")
                .addQueryParameter("service", item.getService())
                .addQueryParameter("playnow", "1")
                .addQueryParameter("file", item.getFileName());
    }

    @Override
    void createRequest(Request.Builder builder) {
        builder.url(setHost(mUrlBuilder).build());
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
