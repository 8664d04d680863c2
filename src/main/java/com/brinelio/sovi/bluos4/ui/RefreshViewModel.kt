/*
 * Broadcasts screen and tab refresh requests as one-shot Event-wrapped LiveData; postValue lets
 * callers use any thread, and the payload is always true.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.helper.Event

class RefreshViewModel : ViewModel() {

    private val _refreshScreenEvent = MutableLiveData<Event<Boolean>>()
    val refreshScreenEvent: LiveData<Event<Boolean>> = _refreshScreenEvent

    private val _refreshTabEvent = MutableLiveData<Event<Boolean>>()
    val refreshTabEvent: LiveData<Event<Boolean>> = _refreshTabEvent

    fun refreshScreen() {
        _refreshScreenEvent.postValue(Event(true))
    }

    fun refreshTab() {
        _refreshTabEvent.postValue(Event(true))
    }
}
