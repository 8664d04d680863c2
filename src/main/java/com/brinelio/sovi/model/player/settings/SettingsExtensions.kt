/*
 * Lookups over a mixed list of settings and menu groups. Each checks the current level first and
 * only then descends depth-first into groups, so a shallower match wins.
 */
package com.brinelio.sovi.model.player.settings

import android.os.Parcelable

fun List<Parcelable>.findMenuGroup(id: String): MenuGroup? {
    return find { it is MenuGroup && it.id == id } as? MenuGroup
        ?: filterIsInstance<MenuGroup>().firstNotNullOfOrNull { it.elements.findMenuGroup(id) }
}

/**
 * Returns the group directly containing a setting with both the same id and name.
 */
fun List<Parcelable>.findMenuGroup(setting: Setting): MenuGroup? {
    return filterIsInstance<MenuGroup>().find {
        val element = it.elements.find { element ->
            element is Setting && element.id == setting.id && element.name == setting.name
        }
        element != null
    } ?: filterIsInstance<MenuGroup>().firstNotNullOfOrNull {
        it.elements.findMenuGroup(setting)
    }
}

fun List<Parcelable>.findSetting(id: String): Setting? {
    return find { it is Setting && it.id == id } as? Setting
        ?: filterIsInstance<MenuGroup>().firstNotNullOfOrNull { it.elements.findSetting(id) }
}

/**
 * Looks only at the top level.
 */
fun List<Parcelable>.findTitleSetting(): Setting? {
    return find { it is Setting && it.style == "title" } as? Setting
}
