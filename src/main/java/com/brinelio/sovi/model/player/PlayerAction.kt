/*
 * Holds action buttons keyed by string; only the context-menu subset is exposed as a list, and
 * that list is read by Player.
 */
package com.brinelio.sovi.model.player

/**
 * Wrapper for multiple actions on a player.
 */
class PlayerAction {
    private val buttons = HashMap<String, PlayerActionButton>()

    fun addButton(key: String, button: PlayerActionButton) {
        buttons[key] = button
    }

    fun getButton(key: String): PlayerActionButton? {
        return buttons[key]
    }

    /**
     * Matches the key "contextMenuItem" and any key starting with "cmItem". The list follows
     * HashMap iteration order.
     */
    fun getContextMenuButtons(): List<PlayerActionButton> {
        return buttons.entries
                .asSequence()
                .filter { (key, _) -> key == "contextMenuItem" || key.startsWith("cmItem") }
                .map { it.value }
                .toList()
    }
}
