/*
 * POSTs the collected request params as a form to a given setting URL and ignores the reply body.
 */
package com.brinelio.sovi.communication;

import com.brinelio.sovi.helper.RequestParams;

import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.SAXParser;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Update the setting to the URL in the request.
 */
class WSCUpdateSetting extends WebServiceCall<Void> {

    private final String url;

    WSCUpdateSetting(String url, RequestParams params) {
        super();

        this.url = url;

        // A null params object adds no form fields.
        if (params != null) {
            putRequestParams(params);
        }
    }


    @Override
    void createRequest(Request.Builder requestBuilder) {
        // A url starting with http in any case, https included, is used as is; anything else is
        // resolved through getUrl.
        requestBuilder.url(url.toLowerCase().startsWith("http") ? url : getUrl(url));

        FormBody.Builder body = new FormBody.Builder();

        // Post parameters as application/x-www-form-urlencoded
        for(Map.Entry<String, String> entry : getRequestParams().getParams().entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        requestBuilder.post(body.build());
    }

    @Override
    String getAction() {
        return null;
    }

    @Override
    Void parseResult(SAXParser parser, InputStream input) {
        return null;
    }

}
