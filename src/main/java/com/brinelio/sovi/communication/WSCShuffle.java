/*
 * Shuffle call that passes the given state to the state request parameter unchanged.
 */
package com.brinelio.sovi.communication;

class WSCShuffle extends WSCState {

    private static final String ACTION = "Shuffle";

    public WSCShuffle(int state) {
        super(state);
    }

    @Override
    protected String getAction() {
        return ACTION;
    }
}
