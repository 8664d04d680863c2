package com.brinelio.sovi.communication;

import okhttp3.Request;

/**
 * State like shuffle or repeat. Requires a given state.
 */
abstract class WSCState extends WSCFireAndForget {

    /**
     * Sent as the "state" parameter of the request.
     */
    private final int mState;

    WSCState(int state) {
        mState = state;
    }

    @Override
    void createRequest(Request.Builder builder) {
        // Must be added before super builds the request.
        putRequestParam("state", String.valueOf(mState));
        super.createRequest(builder);
    }

}
