/*
 * On each Player emission, logs the value stored under key and triggers an immediate screen
 * refresh; the emitted value is not otherwise used.
 */
package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.model.player.Player

import io.reactivex.rxjava3.functions.Consumer

import timber.log.Timber

internal class PlayerRefreshConsumer(
    private val key: String,
    private val viewModel: ScreenViewModel,
) : Consumer<Player> {
    override fun accept(t: Player) {
        Timber.d("Refresh event: Player status change for key $key --> ${t[key]}. Issuing refresh.")
        viewModel.immediateScreenRefresh()
    }
}
