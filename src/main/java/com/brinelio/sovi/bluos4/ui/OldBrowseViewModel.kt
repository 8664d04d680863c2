/*
 * Funnels browse actions into one LiveData stream: each method wraps an OldBrowseEvent in an Event
 * and posts it for an observer to act on.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.helper.Event
import com.brinelio.sovi.model.content.ContextSourceItem

class OldBrowseViewModel: ViewModel() {

    private val _oldBrowseEvent = MutableLiveData<Event<OldBrowseEvent>>()
    val oldBrowseEvent: LiveData<Event<OldBrowseEvent>> = _oldBrowseEvent

    sealed class OldBrowseEvent {
        data class BrowseContextSourceItem(val contextSourceItem: ContextSourceItem): OldBrowseEvent()
        data class AddToPlaylist(val uri: String): OldBrowseEvent()
    }

    fun browseContextSourceItem(item: ContextSourceItem) {
        // postValue can be called off the main thread, but if several values are posted before the
        // main thread runs, only the last one reaches observers.
        _oldBrowseEvent.postValue(Event(OldBrowseEvent.BrowseContextSourceItem(item)))
    }

    fun addToPlaylist(uri: String) {
        _oldBrowseEvent.postValue(Event(OldBrowseEvent.AddToPlaylist(uri)))
    }

}
