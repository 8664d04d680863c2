/*
 * Fire-and-forget Delete call whose constructor records the given id as the id request parameter.
 */
package com.brinelio.sovi.communication;

class WSCDelete extends WSCFireAndForget {

    private static final String ACTION = "Delete";

    WSCDelete(int id) {
        putRequestParam("id", String.valueOf(id));
    }

    @Override
    String getAction() {
        return ACTION;
    }
}
