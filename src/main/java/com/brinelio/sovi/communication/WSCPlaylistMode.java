/*
 * Fire-and-forget PlaylistMode call.
 */
package com.brinelio.sovi.communication;

class WSCPlaylistMode extends WSCFireAndForget {

    private static final String ACTION = "PlaylistMode";

    public WSCPlaylistMode(int mode) {
        // Out-of-range modes fall back to 1, so a mode of 0 or 5 sends value=1.
        if (mode < 1 || mode > 3) {
            mode = 1;
        }
        putRequestParam("value", String.valueOf(mode));
    }

    @Override
    String getAction() {
        return ACTION;
    }

}
