/*
 * Relays each user interface mode emitted by the settings flow to a caller's callback; monitor
 * starts collection on a background scope, and close stops every collection it started.
 */
package com.brinelio.sovi.bluos4.ui.settings

import com.brinelio.sovi.helper.AppSettingsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class UserInterfaceModeMonitor {
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    interface FlowCallback {
        fun onResult(mode: AppSettingsProvider.UserInterfaceMode)
    }

    fun monitor(flowCallback: FlowCallback) {
        // The callback runs on a Default dispatcher thread, not the main thread, and each call to
        // monitor starts its own collection.
        coroutineScope.launch {
            AppSettingsProvider.userInterfaceMode(
            ).collect { result ->
                flowCallback.onResult(result)
            }
        }
    }

    fun close() {
        // Cancelling ends all collections; this scope cannot start new work, so later monitor
        // calls never deliver results.
        coroutineScope.cancel()
    }

}
