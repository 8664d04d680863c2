/*
 * Signals tutorial exit by setting a new Event on a private MutableLiveData, exposed read-only to
 * observers as onExitTutorial.
 */
package com.brinelio.sovi.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.helper.Event

class ExitTutorialViewModel : ViewModel() {
    private var _exitTutorial = MutableLiveData<Event<Unit>>()
    var onExitTutorial: LiveData<Event<Unit>> = _exitTutorial

    fun exitTutorial() {
        _exitTutorial.value = Event(Unit)
    }
}
