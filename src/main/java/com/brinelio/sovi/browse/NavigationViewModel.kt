/*
 * Forwards capture-source taps to observers. Each call to captureSourceTapped, made on the main
 * thread, posts a new Event(Unit) to onCaptureSourceTap.
 */
package com.brinelio.sovi.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.helper.Event

class NavigationViewModel : ViewModel() {

    private val _onCaptureSourceTap = MutableLiveData<Event<Unit>>()
    var onCaptureSourceTap: LiveData<Event<Unit>> = _onCaptureSourceTap

    fun captureSourceTapped() {
        _onCaptureSourceTap.value = Event(Unit)
    }

}
