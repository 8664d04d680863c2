package com.brinelio.sovi.communication;

/**
 * Fire-and-forget call that sends the Pause action with no parameters.
 */
class WSCPause extends WSCFireAndForget {

    private static final String ACTION = "Pause";

    @Override
    String getAction() {
        return ACTION;
    }

}
