/*
 * Repeat call whose state is reduced modulo 3, so 4 becomes 1 and 3 becomes 0.
 */
package com.brinelio.sovi.communication;

class WSCRepeat extends WSCState {

    private static final String ACTION = "Repeat";

    public WSCRepeat(int state) {
        super(state % 3);
    }

    @Override
    protected String getAction() {
        return ACTION;
    }
}
