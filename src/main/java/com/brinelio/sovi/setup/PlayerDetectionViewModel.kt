/*
 * Exposes two screen signals: a help-button flag that stays true for later observers once set, and
 * a no-player-screen request wrapped in Event. Both setters use setValue, so they need the main
 * thread.
 */
package com.brinelio.sovi.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.helper.Event

class PlayerDetectionViewModel: ViewModel() {

    private var _showHelpButton = MutableLiveData<Boolean>()
    var showHelpButton: LiveData<Boolean> = _showHelpButton

    private var _showNoPlayerScreen = MutableLiveData<Event<Boolean>>()
    var showNoPlayerScreen: LiveData<Event<Boolean>> = _showNoPlayerScreen

    fun showHelpButton() {
        _showHelpButton.value = true
    }

    fun showNoPlayerScreen() {
        _showNoPlayerScreen.value = Event(true)
    }
}
