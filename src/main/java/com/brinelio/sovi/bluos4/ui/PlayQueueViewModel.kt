/*
 * Holds whether the play queue is expanded as observable LiveData; the setter assigns value, so it
 * must be called on the main thread.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PlayQueueViewModel: ViewModel() {

    private val _playQueueExpandedState = MutableLiveData<Boolean>()
    val playQueueExpandedState: LiveData<Boolean> = _playQueueExpandedState

    fun setPlayQueueExpandedState(expanded: Boolean) {
        _playQueueExpandedState.value = expanded
    }

}
