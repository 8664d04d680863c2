/*
 * Relays open and close signals for the player drawer and the navigation drawer. Each on... method
 * posts a new Event(Unit) to its own private MutableLiveData, and observers read it through the
 * matching public LiveData property.
 */
package com.brinelio.sovi.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.helper.Event

class DrawerViewModel: ViewModel() {

    private val _playerDrawerOpen = MutableLiveData<Event<Unit>>()
    /**
     * This is typed as read-only LiveData, so only this class can post through the mutable backing
     * field.
     */
    var playerDrawerOpen: LiveData<Event<Unit>> = _playerDrawerOpen

    private val _playerDrawerClose = MutableLiveData<Event<Unit>>()
    var playerDrawerClose: LiveData<Event<Unit>> = _playerDrawerClose

    private val _navigationDrawerOpen = MutableLiveData<Event<Unit>>()
    var navigationDrawerOpen: LiveData<Event<Unit>> = _navigationDrawerOpen

    private val _navigationDrawerClose = MutableLiveData<Event<Unit>>()
    var navigationDrawerClose: LiveData<Event<Unit>> = _navigationDrawerClose

    fun onNavigationDrawerOpen() {
        // Assigning value, rather than calling postValue, means each on... method must be called
        // on the main thread, or LiveData throws.
        _navigationDrawerOpen.value = Event(Unit)
    }

    fun onNavigationDrawerClosed() {
        _navigationDrawerClose.value = Event(Unit)
    }

    fun onPlayerDrawerOpen() {
        _playerDrawerOpen.value = Event(Unit)
    }

    fun onPlayerDrawerClosed() {
        _playerDrawerClose.value = Event(Unit)
    }

}
