package com.brinelio.sovi.bluos4.ui.browse

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.content.ContextSourceItem
import com.brinelio.sovi.model.content.Genre

private const val KEY_CONTEXT_SOURCE_ITEM = "contextSourceItem"

private const val KEY_SERVICE_ID = "serviceId"

private const val KEY_GENRE = "genre"

private const val KEY_ITEM = "item"

private const val KEY_CONTEXT_MENU_BOTTOM_SHEET_SELECTED_ITEM =
    "context_menu_selected_item"

private const val KEY_SELECTED_TAB_ID = "selectedTabId"

private const val KEY_BACK_STACK_ENTRY_COUNT = "backStackEntryCount"

private const val KEY_FAVOURITES_CONTEXTS = "favouritesContexts"

private const val KEY_SCREEN_SERVICE_ID = "screenServiceId"

private const val KEY_LAST_BROWSED_SERVICE = "lastBrowsedService"

/**
 * Browse state lives in the SavedStateHandle, so it survives process recreation. Every value
 * stored here must be a type a Bundle can hold.
 */
class BrowseContextViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    var contextSourceItem: MutableLiveData<ContextSourceItem?> = savedStateHandle.getLiveData<ContextSourceItem?>(KEY_CONTEXT_SOURCE_ITEM)
    var serviceId: MutableLiveData<String?> = savedStateHandle.getLiveData<String?>(KEY_SERVICE_ID)
    var genre: MutableLiveData<Genre?> = savedStateHandle.getLiveData<Genre?>(KEY_GENRE)
    fun setContextSourceItem(contextSourceItem: ContextSourceItem?) {
        savedStateHandle[KEY_CONTEXT_SOURCE_ITEM] = contextSourceItem
        // Setting a context source item also overwrites the service id with that item's service,
        // or with null when the item is null. Call setServiceId afterwards to override it.
        savedStateHandle[KEY_SERVICE_ID] = contextSourceItem?.service
    }

    fun setServiceId(serviceId: String?) {
        savedStateHandle[KEY_SERVICE_ID] = serviceId
    }

    fun setGenre(genre: Genre?) {
        savedStateHandle[KEY_GENRE] = genre
    }


    fun setItem(item:ItemModel?){
        savedStateHandle[KEY_ITEM] = item
    }
    fun getItem(): ItemModel?{
        return savedStateHandle[KEY_ITEM]
    }

    fun setContextMenuBottomSheetSelectedItem(item: ItemModel?) {
        savedStateHandle[KEY_CONTEXT_MENU_BOTTOM_SHEET_SELECTED_ITEM] = item
    }


    fun getContextMenuBottomSheetSelectedItem(): ItemModel? {
        return savedStateHandle[KEY_CONTEXT_MENU_BOTTOM_SHEET_SELECTED_ITEM]
    }

    // When entering a favorite context that is not already stored for the tab, the entry is recorded
    // We use the tab Id and backStackEntry count to differentiate when the user enters this context or when is already inside it
    // When going back, we reset it by removing the back stack entry count linked to this tab Id
    fun setFavoriteContext(isFavourite: Boolean) {
        // Bundle keys are strings, so the tab id is kept as a string. When no tab has been
        // selected, the key "0" is used.
        val tabId = savedStateHandle.get<String>(KEY_SELECTED_TAB_ID) ?: "0"
        val backStackEntryCount = savedStateHandle.get<Int>(KEY_BACK_STACK_ENTRY_COUNT) ?: 0
        // Storing backstack entry count for a Favorite context tab.
        // One context is set per tab.
        val savedValues = savedStateHandle.get<Bundle>(KEY_FAVOURITES_CONTEXTS) ?: Bundle()

        // Checking if a context is already stored for the tab
        val currentValue = savedValues.getInt(tabId)
        // If not stored and entering a Favorite context, store the next back stack entry count
        if(isFavourite && currentValue == 0) {
            // Entering a favourite context at back stack count 2 stores 3 for the tab.
            savedValues.putInt(tabId, backStackEntryCount + 1)
            savedStateHandle[KEY_FAVOURITES_CONTEXTS] = savedValues
        }
    }

    fun resetFavoriteContext(){
        val tabId = savedStateHandle.get<String>(KEY_SELECTED_TAB_ID) ?: "0"
        val backStackEntryCount = savedStateHandle.get<Int>(KEY_BACK_STACK_ENTRY_COUNT)?: 0
        val savedValues = savedStateHandle.get<Bundle>(KEY_FAVOURITES_CONTEXTS) ?: Bundle()

        // If the entry count stored for the tab is bigger than the current one, we reset it
        if (savedValues.getInt(tabId) > backStackEntryCount) {
            savedValues.remove(tabId)
            savedStateHandle[KEY_FAVOURITES_CONTEXTS] = savedValues
        }
    }

    fun inFavoriteContext(): Boolean {
        val tabId = savedStateHandle.get<String>(KEY_SELECTED_TAB_ID) ?: "0"
        val backStackEntryCount = savedStateHandle.get<Int>(KEY_BACK_STACK_ENTRY_COUNT) ?: 0
        val savedValues = savedStateHandle.get<Bundle>(KEY_FAVOURITES_CONTEXTS) ?: Bundle()

        val value = savedValues.getInt(tabId)
        // If current backStackEntryCount is not below the favorite context stored, we are inside the context
        if (value in 1..backStackEntryCount) return true
        return false
    }

    fun setSelectedTab(itemId: Int) {
        savedStateHandle[KEY_SELECTED_TAB_ID] = itemId.toString()
    }

    fun getSelectedTab(): Int {
        val itemId = savedStateHandle.get<String>(KEY_SELECTED_TAB_ID)
        // Only setSelectedTab writes this key, from an Int, so it always parses. An unset tab
        // reads as R.id.home here but as the key "0" in the favourite-context methods.
        return itemId?.toInt() ?: R.id.home
    }

    fun setBackStackEntryCount(backStackEntryCount: Int){
        savedStateHandle[KEY_BACK_STACK_ENTRY_COUNT] = backStackEntryCount
    }

    fun setScreenServiceId(serviceId: String) {
        // The key is scoped per tab, e.g. "screenServiceId-<tab id>", so each tab keeps its own
        // screen service id.
        savedStateHandle[KEY_SCREEN_SERVICE_ID+"-${getSelectedTab()}"] = serviceId
    }

    fun getScreenServiceId(): String? {
        return savedStateHandle.get<String?>(KEY_SCREEN_SERVICE_ID+"-${getSelectedTab()}")
    }

    fun setLastBrowsedService(service: String) {
        savedStateHandle[KEY_LAST_BROWSED_SERVICE] = service
    }

    fun getLastBrowsedService(): String? {
        return savedStateHandle[KEY_LAST_BROWSED_SERVICE]
    }


}
