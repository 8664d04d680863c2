/*
 * Fire-and-forget call that sends the Back action with no request parameters.
 */
package com.brinelio.sovi.communication;

class WSCBack extends WSCFireAndForget {

    private static final String ACTION = "Back";

    @Override
    String getAction() {
        return ACTION;
    }
}
