/*
 * Fire-and-forget Move call between two positions.
 */
package com.brinelio.sovi.communication;

import okhttp3.Request;

class WSCMove extends WSCFireAndForget {

    private static final String ACTION = "Move";

    private final int from;

    private final int to;

    public WSCMove(int from, int to) {
        this.from = from;
        this.to = to;
    }

    @Override
    void createRequest(Request.Builder builder) {
        // Both positions are put as old and new just before the inherited request building. For
        // example, a move from 2 to 5 sends old=2 and new=5.
        putRequestParam("old", String.valueOf(from));
        putRequestParam("new", String.valueOf(to));
        super.createRequest(builder);
    }

    @Override
    String getAction() {
        return ACTION;
    }
}
