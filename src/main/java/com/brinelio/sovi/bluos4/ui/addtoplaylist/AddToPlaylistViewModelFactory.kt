/*
 * Builds an AddToPlaylistViewModel from the given uri and title, ignoring the requested class and
 * casting the result to it.
 */
package com.brinelio.sovi.bluos4.ui.addtoplaylist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AddToPlaylistViewModelFactory(private val _uri: String, private val _title: String?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddToPlaylistViewModel(_uri, _title) as T
    }
}
