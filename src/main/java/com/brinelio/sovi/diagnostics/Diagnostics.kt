package com.brinelio.sovi.diagnostics

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Allow showing diagnostics in the UI.
 *
 * Uses an object here instead of a ViewModel to allow accessing it from any part of the app.
 */
object Diagnostics {

    /**
     * Subject for showing or hiding player discovery diagnostics in the UI.
     */
    @JvmStatic
    val showPlayerDiscoveryDiagnostics = BehaviorSubject.createDefault(false)

    /**
     * Toggle showing/hiding player discovery diagnostics in the UI.
     */
    @JvmStatic
    fun toggleShowPlayerDiscoveryDiagnostics() {
        // The !! relies on the subject holding a value, which it always does after being created
        // with false as default.
        showPlayerDiscoveryDiagnostics.onNext(!showPlayerDiscoveryDiagnostics.value!!)
    }

    /**
     * Resets showing player discovery diagnostics in the UI.
     */
    @JvmStatic
    fun resetShowPlayerDiscoveryDiagnostics() {
        showPlayerDiscoveryDiagnostics.onNext(false)
    }
}
