/*
 * Builds the MenuGroup and Setting objects for the local settings and help menus. Labels come from
 * the Context's string resources, and toggle states come from the SharedPreferences passed in.
 * Each group factory creates an inline MenuGroup with a fixed id and then adds Settings to it with
 * +=. The two toggle factories are public, so a single Setting can also be rebuilt on its own.
 * Setting ids are the KEY_ constants, which are the same strings used as preference keys, so a
 * toggle's id matches the key its value was read from.
 */
package com.brinelio.sovi.model.player.settings

import android.content.Context
import android.content.SharedPreferences

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.helper.HapticFeedbackHelper

class SettingsHelper {

    companion object {
        @JvmStatic
        fun createPlayerHeaderMenuGroup(context: Context): MenuGroup {
            // The title follows the master player currently selected in PlayerManager; when none
            // is selected, the null name falls back to a localized placeholder string.
            val selectedMaster = PlayerManager.getInstance().getSelectedMaster()
            return MenuGroup(
                id = "local-selected-master-menu-group",
                displayName = selectedMaster?.name ?: context.getString(R.string.setting_player_header_fallback),
                description = "",
                showInline = true
            )
        }

        @JvmStatic
        fun createAutoFillMenuGroup(context: Context, preferences: SharedPreferences): MenuGroup {
            val group = MenuGroup(
                id = "local-auto-fill-menu-group",
                displayName = context.getString(R.string.settings_group_playback),
                description = "",
                showInline = true
            )
            group += createAutoFillSetting(context, preferences)
            return group
        }

        /**
         * Builds a two-option "boolean" Setting whose value is "ON" or "OFF". A missing preference
         * defaults to true, so a fresh install with no auto_fill entry reads true and shows "ON".
         */
        @JvmStatic
        fun createAutoFillSetting(context: Context, preferences: SharedPreferences): Setting {
            return Setting(
                id = KEY_AUTO_FILL,
                displayName = context.getString(R.string.settings_auto_fill),
                iconRes = R.drawable.ic_autofill,
                clazz = "boolean",
                value = if (preferences.getBoolean(KEY_AUTO_FILL, true)) "ON" else "OFF",
                options = listOf(
                    Option(name = "OFF"),
                    Option(name = "ON")
                )
            )
        }

        @JvmStatic
        fun createSettingsMenuGroup(context: Context, preferences: SharedPreferences): MenuGroup {
            val group = MenuGroup(
                id = "local-settings-menu-group",
                displayName = context.getString(R.string.sliding_menu_settings),
                description = "",
                showInline = true
            )
            // The reload-artwork entry is a "button" Setting with no value or options, and it is
            // added to every settings group.
            group += Setting(
                id = KEY_RELOAD_ARTWORK,
                displayName = context.getString(R.string.sliding_menu_settings_reload_artwork),
                iconRes = R.drawable.ic_reload_artwork,
                clazz = "button"
            )
            // The haptic toggle is added only when HapticFeedbackHelper reports the capability;
            // otherwise the group holds just the reload-artwork button.
            if (HapticFeedbackHelper.hasHapticFeedbackCapability()) {
                group += createHapticFeedbackSetting(
                    context,
                    preferences
                )
            }
            return group
        }

        /**
         * Has the same ON/OFF shape as the auto-fill toggle, keyed by haptic_feedback, and also
         * shows "ON" when nothing is stored.
         */
        @JvmStatic
        fun createHapticFeedbackSetting(context: Context, preferences: SharedPreferences): Setting {
            return Setting(
                id = KEY_HAPTIC_FEEDBACK,
                displayName = context.getString(R.string.settings_haptic_feedback),
                iconRes = R.drawable.ic_vibration,
                clazz = "boolean",
                value = if (preferences.getBoolean(KEY_HAPTIC_FEEDBACK, true)) "ON" else "OFF",
                options = listOf(
                    Option(name = "OFF"),
                    Option(name = "ON")
                )
            )
        }

        @JvmStatic
        fun createHelpAndSupportMenuGroup(context: Context): MenuGroup {
            val group = MenuGroup(
                id = "help-and-support-menu-group",
                displayName = context.getString(R.string.sliding_menu_help_and_support),
                description = "",
                showInline = true
            )
            // Every entry in this group is a value-less "menugroup" Setting; three of them also
            // carry a controlPanelUrl.
            group += Setting(
                id = KEY_ONLINE_SUPPORT,
                displayName = context.getString(R.string.help_online_support),
                clazz = "menugroup",
                iconRes = R.drawable.ic_help_online_support
            )
            // The href parameter is percent-encoded, so its slash and query characters stay inside
            // that one parameter instead of splitting the outer query string.
            group += Setting(
                id = KEY_SEND_SUPPORT_REQUEST,
                displayName = context.getString(R.string.help_support_request),
                clazz = "menugroup",
                iconRes = R.drawable.ic_help_supportrequest,
                controlPanelUrl = "/redirectToCp?href=%2Fdiag%3Fnoheader%3D1"
            )
            group += Setting(
                id = KEY_UPGRADE,
                displayName = context.getString(R.string.help_upgrade),
                clazz = "menugroup",
                iconRes = R.drawable.ic_help_upgrade,
                controlPanelUrl = "/redirectToCp?href=%2Fupgrade%3Fnoheader%3D1"
            )
            group += Setting(
                id = KEY_ADD_A_PLAYER,
                displayName = context.getString(R.string.title_activity_add_a_player),
                clazz = "menugroup",
                iconRes = R.drawable.ic_help_add_player
            )
            group += Setting(
                id = KEY_DIAGNOSTICS,
                displayName = context.getString(R.string.help_diagnostics),
                clazz = "menugroup",
                iconRes = R.drawable.ic_help_diagnostics,
                controlPanelUrl = "/redirectToCp?href=%2Fdiagnostics%3Fnoheader%3D1"
            )
            group += Setting(
                id = KEY_ABOUT,
                displayName = context.getString(R.string.help_about),
                clazz = "menugroup",
                iconRes = R.drawable.ic_help_about
            )
            return group
        }

        @JvmStatic
        val helpAndSupportSettings = listOf(
            KEY_USER_INTERFACE,
            KEY_ONLINE_SUPPORT,
            KEY_SEND_SUPPORT_REQUEST,
            KEY_UPGRADE,
            KEY_ADD_A_PLAYER,
            KEY_DIAGNOSTICS,
            KEY_ABOUT
        )
    }
}
