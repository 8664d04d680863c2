package com.brinelio.sovi.bluos4.ui

import io.reactivex.rxjava3.functions.Consumer

import timber.log.Timber

/**
 * Logs errors when listening to a player event (status change) to trigger screen refreshes
 */
internal class PlayerStatusErrorConsumer(private val key: String) : Consumer<Throwable> {
    /**
     * The key is logged so failing status subscriptions can be told apart.
     */
    override fun accept(throwable: Throwable) {
        Timber.w(throwable, "Refresh event: Error listening to player status changes for key $key")
    }
}
