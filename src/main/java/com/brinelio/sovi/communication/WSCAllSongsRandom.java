/*
 * Fire-and-forget call that sends the ASR action with no parameters.
 */
package com.brinelio.sovi.communication;

class WSCAllSongsRandom extends WSCFireAndForget {

    private static final String ACTION = "ASR";

    @Override
    String getAction() {
        return ACTION;
    }

}
