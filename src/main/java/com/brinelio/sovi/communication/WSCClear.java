/*
 * Fire-and-forget call that sends the Clear action with no parameters.
 */
package com.brinelio.sovi.communication;

class WSCClear extends WSCFireAndForget {

    private static final String ACTION = "Clear";

    @Override
    String getAction() {
        return ACTION;
    }

}
