/*
 * Implements PlayerSettings by listing this player kind's setup screens in order: sound connection
 * first, then two power steps, then eight Wi-Fi steps.
 */
package com.brinelio.sovi.ui.playersetup.settings;

import com.brinelio.sovi.ui.playersetup.enums.PlayerScreen;

import java.util.ArrayList;

public class NodePlayerSettings implements PlayerSettings {

    @Override
    public ArrayList<PlayerScreen> getScreens() {
        // Each call makes a new list, so edits made by one caller never reach another.
        ArrayList<PlayerScreen> screens = new ArrayList<>();
        screens.add(PlayerScreen.NODE_SCREEN_CONNECTION_FOR_SOUND);
        screens.add(PlayerScreen.NODE_SCREEN_CONNECT_TO_POWER_1);
        screens.add(PlayerScreen.NODE_SCREEN_CONNECT_TO_POWER_2);
        screens.add(PlayerScreen.NODE_SCREEN_CONNECT_TO_WIFI_1);
        screens.add(PlayerScreen.NODE_SCREEN_CONNECT_TO_WIFI_2);
        screens.add(PlayerScreen.NODE_SCREEN_CONNECT_TO_WIFI_3);
        screens.add(PlayerScreen.NODE_SCREEN_CONNECT_TO_WIFI_4);
        screens.add(PlayerScreen.NODE_SCREEN_CONNECT_TO_WIFI_5);
        screens.add(PlayerScreen.NODE_SCREEN_CONNECT_TO_WIFI_6);
        screens.add(PlayerScreen.NODE_SCREEN_CONNECT_TO_WIFI_7);
        screens.add(PlayerScreen.NODE_SCREEN_CONNECT_TO_WIFI_8);

        // There are eleven entries, so the last valid index is 10.
        return screens;
    }
}
