package com.brinelio.sovi.model.player.settings

/**
 * Each value is an exact string, including case and the hyphen in "dual-range", so changing one
 * changes what it matches.
 */
const val SETTING_CLASS_BUTTON = "button"
const val SETTING_CLASS_TEXT = "text"
const val SETTING_CLASS_RANGE = "range"
const val SETTING_CLASS_ICON_LIST = "iconlist"
const val SETTING_CLASS_BOOLEAN = "boolean"
const val SETTING_CLASS_LIST = "list"
const val SETTING_CLASS_SLEEP = "sleep"
const val SETTING_CLASS_DUAL_RANGE = "dual-range"

const val SETTING_CLASS_ALARMS = "alarms"
const val SETTING_CLASS_MENU_GROUP = "menugroup"
