/*
 * Holds two values shared by search screens, a reselection flag and the query text, each kept in a
 * MutableStateFlow that callers read as a StateFlow and change only through its setter.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SearchViewModel : ViewModel() {
    private var _onSearchReselected = MutableStateFlow(false)
    val onSearchReselected: StateFlow<Boolean>
        get() = _onSearchReselected

    fun setOnSearchReselected(state: Boolean) {
        _onSearchReselected.value = state
    }

    private var _searchText = MutableStateFlow<String>("")
    val searchText: StateFlow<String>
        get() = _searchText

    fun setSearchText(text: String) {
        _searchText.value = text
    }
}
