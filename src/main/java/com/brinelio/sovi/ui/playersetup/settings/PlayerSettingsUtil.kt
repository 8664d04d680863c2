/*
 * Picks the PlayerSettings implementation for a player model name; Java callers reach it as a
 * static method on PlayerSettingsUtil.
 */
@file:JvmName("PlayerSettingsUtil")

package com.brinelio.sovi.ui.playersetup.settings

import com.brinelio.sovi.ui.playersetup.enums.PlayerScreen
import java.util.ArrayList

/**
 * Matching is exact and case-sensitive, so "Pulse 2" or a trailing space falls to the else branch;
 * each call builds a new settings object.
 */
fun getPlayerSettings(model: String): PlayerSettings {
    return when (model) {
        "NODE 2" -> Node2PlayerSettings()
        "POWERNODE 2" -> PowerNode2PlayerSettings()
        "POWERNODE" -> PowerNodePlayerSettings()
        "NODE" -> NodePlayerSettings()
        "PULSE" -> PulsePlayerSettings()
        "VAULT" -> VaultPlayerSettings()
        "PULSE FLEX" -> PulseFlexPlayerSettings()
        "PULSE MINI" -> PulseMiniPlayerSettings()
        "PULSE 2" -> Pulse2PlayerSettings()
        "VAULT 2" -> Vault2PlayerSettings()
        "PULSE SOUNDBAR" -> PulseSoundbarPlayerSettings()
        // Unknown models get settings without any screens
        else -> object : PlayerSettings {
            override fun getScreens(): ArrayList<PlayerScreen> {
                // Builds a new list on every call, so a caller that modifies it does not affect
                // later calls.
                return ArrayList()
            }
        }
    }
}
