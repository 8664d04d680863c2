/*
 * Holds one optional ItemModel, null unless given, as the payload of a screen refresh event.
 */
package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.model.component.ItemModel

data class ImmediateScreenRefreshEvent(val item: ItemModel? = null)
