package com.brinelio.sovi.setup

/** A Wi-Fi security method as the setup screens pass it: one of the WifiCredentials.Security values. */
typealias ConnectToWifiNetworkSecurity = String
