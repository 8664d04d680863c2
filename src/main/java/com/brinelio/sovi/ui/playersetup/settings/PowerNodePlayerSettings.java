/*
 * Supplies one player kind's ordered setup screens via PlayerSettings: a sound-connection screen,
 * a pair of power-connection screens, then eight Wi-Fi screens.
 */
package com.brinelio.sovi.ui.playersetup.settings;

import com.brinelio.sovi.ui.playersetup.enums.PlayerScreen;

import java.util.ArrayList;

public class PowerNodePlayerSettings implements PlayerSettings {

    @Override
    public ArrayList<PlayerScreen> getScreens() {
        // A fresh list is made on every call, and its order is exactly the add order below.
        ArrayList<PlayerScreen> screens = new ArrayList<>();
        screens.add(PlayerScreen.POWERNODE_SCREEN_CONNECTION_FOR_SOUND);
        screens.add(PlayerScreen.POWERNODE_SCREEN_CONNECTION_FOR_POWER_1);
        screens.add(PlayerScreen.POWERNODE_SCREEN_CONNECTION_FOR_POWER_2);
        screens.add(PlayerScreen.POWERNODE_SCREEN_CONNECT_TO_WIFI_1);
        screens.add(PlayerScreen.POWERNODE_SCREEN_CONNECT_TO_WIFI_2);
        screens.add(PlayerScreen.POWERNODE_SCREEN_CONNECT_TO_WIFI_3);
        screens.add(PlayerScreen.POWERNODE_SCREEN_CONNECT_TO_WIFI_4);
        screens.add(PlayerScreen.POWERNODE_SCREEN_CONNECT_TO_WIFI_5);
        screens.add(PlayerScreen.POWERNODE_SCREEN_CONNECT_TO_WIFI_6);
        screens.add(PlayerScreen.POWERNODE_SCREEN_CONNECT_TO_WIFI_7);
        screens.add(PlayerScreen.POWERNODE_SCREEN_CONNECT_TO_WIFI_8);
        // Returns 11 screens, with the sound-connection step at index 0.
        return screens;
    }
}
