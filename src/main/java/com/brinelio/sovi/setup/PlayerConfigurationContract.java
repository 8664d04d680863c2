/*
 * Lets a host follow a setup: it started, succeeded with the player's SyncStatus, or failed with
 * an error.
 */
package com.brinelio.sovi.setup;

import com.brinelio.sovi.model.content.SyncStatus;

/** What a player's hotspot Wi-Fi setup reports to its host screen. */
public interface PlayerConfigurationContract {
    void onSetupStarted();

    void onSetupSuccess(SyncStatus syncStatus);

    void onSetupError(Throwable throwable);
}
