/*
 * Holds the latest Progress for observers. updateProgress uses setValue, so it must be called on
 * the main thread.
 */
package com.brinelio.sovi.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProgressViewModel : ViewModel() {

    private var _progress: MutableLiveData<Progress> = MutableLiveData<Progress>()

    fun onProgress(): LiveData<Progress> {
        return _progress
    }

    fun updateProgress(progress: Progress) {
        _progress.value = progress
    }
}
