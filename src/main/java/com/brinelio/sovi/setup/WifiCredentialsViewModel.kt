package com.brinelio.sovi.setup

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.brinelio.sovi.util.ObservableViewModel

/**
 * Two-way binding fields; customNetwork starts false and the others start null until set.
 */
class WifiCredentialsViewModel : ObservableViewModel() {
    val customNetwork = ObservableBoolean()
    val password = ObservableField<String>()
    val ssid = ObservableField<String>()
    val security = ObservableField<ConnectToWifiNetworkSecurity>()
}
