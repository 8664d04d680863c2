/*
 * Holds a single search-reselection flag as a StateFlow that starts at false.
 * setOnSearchReselected writes the flag, and collectors see the latest value.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MainActivityViewModel: ViewModel() {
    private var _onSearchReselected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val onSearchReselected: StateFlow<Boolean> get() = _onSearchReselected

    fun setOnSearchReselected(state: Boolean) {
        _onSearchReselected.value = state
    }
}
