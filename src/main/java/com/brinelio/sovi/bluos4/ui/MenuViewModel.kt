/*
 * Relays menu selections to observers through one LiveData stream. Both select methods wrap the
 * choice in a MenuItemSelectedEvent subtype, pair it with the EventSource that raised it in a
 * SourceEvent, and post it. Observers can tell the two kinds apart by their sealed type.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.helper.EventSource
import com.brinelio.sovi.helper.SourceEvent
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.component.SortSelectorMenuItemModel

class MenuViewModel : ViewModel() {

    /**
     * Only this class posts values; observers get the read-only LiveData view below.
     */
    private val _menuItemSelectedEvent = MutableLiveData<SourceEvent<MenuItemSelectedEvent>>()
    val menuItemSelectedEvent: LiveData<SourceEvent<MenuItemSelectedEvent>>
        get() = _menuItemSelectedEvent

    fun selectContextMenuItem(source: EventSource, menuItem: ItemModel) {
        // postValue hands the value to the main thread, so this may be called from any thread, but
        // if several posts happen before that runs, only the last one is delivered.
        _menuItemSelectedEvent.postValue(
            SourceEvent(
                source,
                MenuItemSelectedEvent.ContextMenuItemSelectedEvent(menuItem)
            )
        )
    }

    fun selectSelectorMenuItem(
        source: EventSource,
        menuItem: SortSelectorMenuItemModel,
        persistUri: Boolean
    ) {
        _menuItemSelectedEvent.postValue(
            SourceEvent(
                source,
                MenuItemSelectedEvent.SelectorMenuItemSelectedEvent(menuItem, persistUri)
            )
        )
    }

    /**
     * Because the class is sealed, a when over an event covers both subtypes without an else
     * branch.
     */
    sealed class MenuItemSelectedEvent {
        data class ContextMenuItemSelectedEvent(val menuItem: ItemModel) : MenuItemSelectedEvent()

        data class SelectorMenuItemSelectedEvent(
            val menuItem: SortSelectorMenuItemModel,
            val persistUri: Boolean
        ) : MenuItemSelectedEvent()
    }
}
