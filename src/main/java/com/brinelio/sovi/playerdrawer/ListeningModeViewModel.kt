/*
 * Passes a listening-mode choice to observers of a shared view model: selectListeningMode wraps it
 * in an Event and publishes it through read-only LiveData.
 */
package com.brinelio.sovi.playerdrawer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.helper.Event
import com.brinelio.sovi.model.content.ListeningModeSelection

class ListeningModeViewModel : ViewModel() {
    private var _listeningMode = MutableLiveData<Event<ListeningModeSelection>>()
    var onListeningModeSelected: LiveData<Event<ListeningModeSelection>> = _listeningMode

    fun selectListeningMode(preset: ListeningModeSelection) {
        // Assigning value rather than calling postValue means callers must be on the main thread.
        _listeningMode.value = Event(preset)
    }

}
