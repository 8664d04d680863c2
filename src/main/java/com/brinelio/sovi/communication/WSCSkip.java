/*
 * Fire-and-forget call that sends the Skip action with no parameters.
 */
package com.brinelio.sovi.communication;

class WSCSkip extends WSCFireAndForget {

    private static final String ACTION = "Skip";

    @Override
    String getAction() {
        return ACTION;
    }

}
