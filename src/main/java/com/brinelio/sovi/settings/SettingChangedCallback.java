package com.brinelio.sovi.settings;

import com.brinelio.sovi.model.player.settings.MenuGroup;
import com.brinelio.sovi.model.player.settings.Setting;

/**
 * Notifies caller activities / fragments about changed settings and menu groups.
 */
public interface SettingChangedCallback {

    /**
     * Receives the setting after a dialog has already stored the new value on it.
     */
    void onSettingChanged(Setting setting);

    void onMenuGroupChanged(MenuGroup group);

}
