/*
 * Returns four setup screens via PlayerSettings, in add order: sound connection, a single power
 * screen, and two network screens.
 */
package com.brinelio.sovi.ui.playersetup.settings;

import com.brinelio.sovi.ui.playersetup.enums.PlayerScreen;

import java.util.ArrayList;

public class VaultPlayerSettings implements PlayerSettings {

    @Override
    public ArrayList<PlayerScreen> getScreens() {
        // A fresh list per call, indexed 0 to 3.
        ArrayList<PlayerScreen> screens = new ArrayList<>();
        screens.add(PlayerScreen.VAULT_SCREEN_CONNECTION_FOR_SOUND);
        screens.add(PlayerScreen.VAULT_SCREEN_CONNECTION_FOR_POWER);
        screens.add(PlayerScreen.VAULT_SCREEN_CONNECT_TO_NETWORK_1);
        screens.add(PlayerScreen.VAULT_SCREEN_CONNECT_TO_NETWORK_2);

        return screens;
    }
}
