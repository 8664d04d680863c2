/*
 * Holds a named group of Settings and merges updates from another group into it. In update,
 * non-null url and displayName overwrite the current ones. Incoming settings are matched by name:
 * matches are updated in place, and the rest are appended.
 */
package com.brinelio.sovi.model.player.dynamic

import com.brinelio.sovi.model.content.AbstractErrorResult

class SettingsGroup : AbstractErrorResult() {
    var url: String? = null
    var displayName: String? = null
    var isDefaults = false
    var settings: MutableList<Setting> = ArrayList()

    fun getRequiredSettings(): List<Setting> {
        // Settings whose isRequired is null count as not required.
        return settings.filter { it.isRequired == true }
    }

    fun addSetting(setting: Setting) {
        settings.add(setting)
    }

    fun update(other: SettingsGroup?) {
        if (other == null) {
            return
        }
        if (other.url != null) {
            url = other.url
        }
        if (other.displayName != null) {
            displayName = other.displayName
        }
        if (!other.settings.isEmpty()) {
            for (setting in other.settings) {
                val current = getSetting(setting.name)
                if (current != null) {
                    current.update(setting)
                } else {
                    // The incoming Setting instance itself is added, so both groups then hold the
                    // same object.
                    settings.add(setting)
                }
            }
        }
    }

    fun getSetting(name: String?): Setting? {
        for (setting in settings) {
            // Kotlin == compares nulls safely, so a null name matches the first setting whose name
            // is null.
            if (name == setting.name) {
                return setting
            }
        }
        return null
    }
}
