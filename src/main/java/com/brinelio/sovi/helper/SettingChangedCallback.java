/*
 * Single-method callback that is handed a Setting object.
 */
package com.brinelio.sovi.helper;

import com.brinelio.sovi.model.player.dynamic.Setting;

public interface SettingChangedCallback {
    void onSettingChanged(Setting setting);
}
