/*
 * Returns a QueueViewModel built with the given root URI whatever class is requested, so it suits
 * only requests for QueueViewModel.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the QueueViewModel for one queue root URI. */
class QueueViewModelFactory(private val _rootUri: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = QueueViewModel(_rootUri) as T
}
