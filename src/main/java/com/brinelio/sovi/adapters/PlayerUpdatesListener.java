/*
 * Callback interface with one method for players found and one for none.
 */
package com.brinelio.sovi.adapters;

public interface PlayerUpdatesListener {
    void onPlayersFound();

    void onNoPlayersFound();
}
