/*
 * Tracks each tutorial's progress by key as a pair of current step and total steps, and turns
 * clicks into one-shot Event values on LiveData for observers. startEducation must run before
 * onContinueClick can advance a key; an unknown key reports step 0, and continuing it only emits
 * the event.
 */
package com.brinelio.sovi.bluos4.ui.education

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.helper.Event

class EducationViewModel : ViewModel() {

    /**
     * State of the education, mapping the education key to a pair of current step and total steps.
     */
    private val state = mutableMapOf<String, Pair<Int, Int>>()

    private val _closeClickEvent = MutableLiveData<Event<String>>()
    val closeClickEvent: LiveData<Event<String>> = _closeClickEvent

    private val _continueClickEvent = MutableLiveData<Event<Pair<String, Int>>>()
    val continueClickEvent: LiveData<Event<Pair<String, Int>>> = _continueClickEvent

    private val _closeTutorialClickEvent = MutableLiveData<Event<String>>()
    val closeTutorialClickEvent: LiveData<Event<String>> = _closeTutorialClickEvent

    private val _tryQBMClickEvent = MutableLiveData<Event<Unit>>()
    val tryQBMClickEvent: LiveData<Event<Unit>> = _tryQBMClickEvent

    fun startEducation(key: String, total: Int) {
        // Restarts at step 1 even if the key was already in progress.
        state[key] = 1 to total
    }

    fun getStep(key: String): Int {
        // Returns 0 for a key that was never started or has already been closed.
        return state[key]?.first ?: 0
    }

    fun onCloseClick(key: String) {
        _closeClickEvent.value = Event(key)
    }

    fun onContinueClick(key: String) {
        // Let the listener read the current step.
        _continueClickEvent.value = Event(key to getStep(key))

        // With a total of 3, steps go 1 to 2 to 3; a continue at step 3 first emits (key, 3), then
        // removes the state and emits the close-tutorial event.
        state[key]?.let { (step, total) ->
            if (step < total) {
                state[key] = step + 1 to total
            } else {
                onCloseTutorial(key)
            }
        }
    }

    fun onCloseTutorial(key: String) {
        state.remove(key)
        // Emits even if the key had no state, so closing twice notifies observers twice.
        _closeTutorialClickEvent.value = Event(key)
    }

    fun onTryQBMClick() {
        _tryQBMClickEvent.value = Event(Unit)
    }
}
