package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.model.component.ItemModel

/**
 * Screen refresh events that trigger a UI refresh.
 */
sealed class RefreshEvent {
    /**
     * A deferred screen refresh event.
     */
    data object DeferredScreenRefreshEvent : RefreshEvent()

    /**
     * An immediate screen refresh event, optionally carrying the item it concerns.
     */
    data class ImmediateScreenRefreshEvent(val item: ItemModel? = null) : RefreshEvent()
}
