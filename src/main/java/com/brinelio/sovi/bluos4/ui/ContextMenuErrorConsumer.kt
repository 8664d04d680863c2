/*
 * Logs a warning with the throwable and the URI when fetching a context menu fails, and does
 * nothing else.
 */
package com.brinelio.sovi.bluos4.ui

import io.reactivex.rxjava3.functions.Consumer

import timber.log.Timber

internal class ContextMenuErrorConsumer(private val uri: String) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Timber.w(e, "Error while fetching context menu for uri %s", uri)
    }

}
