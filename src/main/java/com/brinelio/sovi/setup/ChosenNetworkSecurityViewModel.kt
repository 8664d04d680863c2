/*
 * Carries a chosen security option from select() to observers of selected, wrapped in Event.
 * Because it uses setValue, select() needs the main thread.
 */
package com.brinelio.sovi.setup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.helper.Event

class ChosenNetworkSecurityViewModel : ViewModel() {

    val selected = MutableLiveData<Event<CharSequence>>()

    fun select(item: CharSequence) {
        selected.value = Event(item)
    }
}
