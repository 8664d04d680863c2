/*
 * Hands the Wi-Fi network a user picks to observers of selected, wrapped in Event. Because it uses
 * setValue, select() must run on the main thread.
 */
package com.brinelio.sovi.setup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.helper.Event

class ChosenNetworkViewModel : ViewModel() {

    val selected = MutableLiveData<Event<ConnectToWifiFragment.WifiNetworksAdapter.Item>>()

    fun select(item: ConnectToWifiFragment.WifiNetworksAdapter.Item) {
        selected.value = Event(item)
    }
}
