/*
 * Sends the same Clear action as a plain clear, but adds nextlist=1 before the inherited request
 * building runs.
 */
package com.brinelio.sovi.communication;

import okhttp3.Request;

class WSCClearAutoFill extends WSCFireAndForget {

    private static final String ACTION = "Clear";

    @Override
    void createRequest(Request.Builder builder) {
        putRequestParam("nextlist", "1");
        super.createRequest(builder);
    }

    @Override
    String getAction() {
        return ACTION;
    }

}
