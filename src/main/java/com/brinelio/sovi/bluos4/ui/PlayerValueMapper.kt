package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.model.player.Player

import io.reactivex.rxjava3.functions.Function

internal class PlayerValueMapper(private val key: String, private val defaultValue: String) : Function<Player, String> {
    /**
     * Falls back to defaultValue when the player has no entry for key.
     */
    override fun apply(player: Player): String = player[key] ?: defaultValue
}
