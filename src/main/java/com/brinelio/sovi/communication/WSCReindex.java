/*
 * Fire-and-forget call that sends the Reindex action with no parameters.
 */
package com.brinelio.sovi.communication;

class WSCReindex extends WSCFireAndForget {

    private static final String ACTION = "Reindex";

    @Override
    String getAction() {
        return ACTION;
    }

}
