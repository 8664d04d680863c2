/*
 * Builds a ScreenViewModel from the stored root URI, configuration key and default params whatever
 * class is asked for; the unchecked cast fails at the caller for any other class.
 */
package com.brinelio.sovi.bluos4.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ScreenViewModelFactory(
    private val _rootUri: String,
    private val _uiConfigurationKey: String,
    private val _defaultParams: Bundle? = null,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ScreenViewModel(_rootUri, _uiConfigurationKey, _defaultParams) as T
}
