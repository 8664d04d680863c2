/*
 * Schedules a one-time "not sure what to do" hint that fires 5000 ms after the timer starts while
 * the drawer is closed. Opening the drawer cancels the pending timer and closing it starts the
 * timer again. Callers use nudgeHintTimer to restart the countdown, and once the hint has fired no
 * new timer starts.
 */
package com.brinelio.sovi.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinelio.sovi.helper.Event
import com.brinelio.sovi.helper.TaskManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LetsPlaySomeMusicViewModel : ViewModel() {

    private var hintJob: Job? = null

    /**
     * Once this is true, startHintTimer does nothing, so the hint appears at most once for each
     * instance of this ViewModel.
     */
    private var notSureWhatToDoDisplayed = false

    var showingNotSureWhatToDo = false
    private var drawerClosed = true

    private fun startHintTimer() {
        if (!notSureWhatToDoDisplayed) {
            // The previous job is cancelled first, so repeated nudges push the hint back by a full
            // 5000 ms instead of stacking timers.
            hintJob?.cancel()
            hintJob = viewModelScope.launch {
                delay(5000)
                if (hintJob?.isCancelled == false) {
                    showingNotSureWhatToDo = true
                    notSureWhatToDoDisplayed = true
                    _showNotSureWhatToDo.value = Event(Unit)
                }
            }
        }
    }

    fun onDrawerOpened() {
        drawerClosed = false
        hintJob?.cancel()
    }

    fun onDrawerClosed() {
        drawerClosed = true
        nudgeHintTimer()
    }

    fun nudgeHintTimer() {
        if (drawerClosed) {
            startHintTimer()
        }
    }

    private val _showNotSureWhatToDo = MutableLiveData<Event<Unit>>()
    var showNotSureWhatToDo: LiveData<Event<Unit>> = _showNotSureWhatToDo

    override fun onCleared() {
        // When the ViewModel is destroyed, the "showLetsPlaySomeMusic" task is marked complete.
        TaskManager.complete("showLetsPlaySomeMusic")
        super.onCleared()
    }
}
