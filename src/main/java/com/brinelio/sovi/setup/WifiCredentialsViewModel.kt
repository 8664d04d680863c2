/*
 * Holds the Wi-Fi credential inputs as separate observables, and a listener added to the view
 * model also hears changes to any single field.
 */
package com.brinelio.sovi.setup

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.brinelio.sovi.util.ObservableViewModel

class WifiCredentialsViewModel : ObservableViewModel() {
    val customNetwork = ObservableBoolean()
    val password = ObservableField<String>()
    val ssid = ObservableField<String>()
    val security = ObservableField<ConnectToWifiNetworkSecurity>()

    /** A change of any field is a change of the credentials. */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        super.addOnPropertyChangedCallback(callback)
        val all = object : Observable.OnPropertyChangedCallback() {
            // Each forwarded change reports the view model as sender with property id 0, which
            // data binding treats as all properties changed.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = callback.onPropertyChanged(this@WifiCredentialsViewModel, 0)
        }
        listOf(customNetwork, password, ssid, security).forEach { it.addOnPropertyChangedCallback(all) }
    }
}
