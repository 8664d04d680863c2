/*
 * Supplies one player kind's setup sequence through PlayerSettings: ten screens in add order, two
 * for power and then eight for Wi-Fi, with no sound-connection screen.
 */
package com.brinelio.sovi.ui.playersetup.settings;

import com.brinelio.sovi.ui.playersetup.enums.PlayerScreen;

import java.util.ArrayList;

public class PulseMiniPlayerSettings implements PlayerSettings {

    @Override
    public ArrayList<PlayerScreen> getScreens() {
        // Each call fills a fresh list, so modifying one result leaves later results unchanged.
        ArrayList<PlayerScreen> screens = new ArrayList<>();
        screens.add(PlayerScreen.PULSE_MINI_SCREEN_CONNECT_TO_POWER_1);
        screens.add(PlayerScreen.PULSE_MINI_SCREEN_CONNECT_TO_POWER_2);
        screens.add(PlayerScreen.PULSE_MINI_SCREEN_CONNECT_TO_WIFI_1);
        screens.add(PlayerScreen.PULSE_MINI_SCREEN_CONNECT_TO_WIFI_2);
        screens.add(PlayerScreen.PULSE_MINI_SCREEN_CONNECT_TO_WIFI_3);
        screens.add(PlayerScreen.PULSE_MINI_SCREEN_CONNECT_TO_WIFI_4);
        screens.add(PlayerScreen.PULSE_MINI_SCREEN_CONNECT_TO_WIFI_5);
        screens.add(PlayerScreen.PULSE_MINI_SCREEN_CONNECT_TO_WIFI_6);
        screens.add(PlayerScreen.PULSE_MINI_SCREEN_CONNECT_TO_WIFI_7);
        screens.add(PlayerScreen.PULSE_MINI_SCREEN_CONNECT_TO_WIFI_8);

        // Index 0 is the first power screen and index 9 the last Wi-Fi screen.
        return screens;
    }
}
