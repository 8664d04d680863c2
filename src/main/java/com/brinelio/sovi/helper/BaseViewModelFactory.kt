package com.brinelio.sovi.helper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Base factory class for view models. This factory assumes that only view models of the same type get instantiated.
 */
class BaseViewModelFactory<T : ViewModel>(val creator: () -> T) : ViewModelProvider.Factory {
    /**
     * Unchecked cast: requesting a class other than what creator returns fails later with
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
