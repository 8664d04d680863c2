/*
 * Wraps each navigation request in a new Event and publishes it through LiveData for the activity
 * to observe.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.helper.Event

/**
 * Activity-wide channel of navigation requests from screens and view models to MainActivity.
 */
class NavigationViewModel : ViewModel() {

    private val _navEvent = MutableLiveData<Event<NavEvent>>()
    val navEvent: LiveData<Event<NavEvent>> = _navEvent

    fun navigate(navEvent: NavEvent?) {
        // A null request is dropped without emitting. Assigning value must happen on the main
        // thread.
        navEvent?.let { _navEvent.value = Event(it) }
    }
}
