/*
 * Contract for returning one player kind's setup screens as an ordered list.
 */
package com.brinelio.sovi.ui.playersetup.settings;

import com.brinelio.sovi.ui.playersetup.enums.PlayerScreen;

import java.util.ArrayList;

public interface PlayerSettings {

    ArrayList<PlayerScreen> getScreens();
}
