package com.brinelio.sovi.bluos4.ui

import io.reactivex.rxjava3.functions.Consumer

import timber.log.Timber

/**
 * Logs errors when listening to the player updates flow.
 */
internal object RefreshErrorLogger : Consumer<Throwable> {
    /**
     * Only logs. No refresh or UI event follows from the error.
     */
    override fun accept(throwable: Throwable) {
        Timber.w(throwable, "Refresh: Error listening to player changes")
    }
}
