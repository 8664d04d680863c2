/*
 * Declares the string keys shared by Setting ids and SharedPreferences lookups; @file:JvmName
 * makes Java see them as static constants on SettingsHelperKt.
 */
@file:JvmName("SettingsHelperKt")

package com.brinelio.sovi.model.player.settings

const val KEY_USER_INTERFACE = "user_interface"

const val KEY_ONLINE_SUPPORT = "online_support"

const val KEY_SEND_SUPPORT_REQUEST = "send_support_request"

const val KEY_UPGRADE = "upgrade"

const val KEY_ADD_A_PLAYER = "add_a_player"

const val KEY_DIAGNOSTICS = "diagnostics"

const val KEY_ABOUT = "about"

const val KEY_RELOAD_ARTWORK = "reload_artwork"

const val KEY_AUTO_FILL = "auto_fill"

const val KEY_HAPTIC_FEEDBACK = "haptic_feedback"
