package com.brinelio.sovi.startup

/**
 * Screen used for setting up a player that is still in setup mode (hotspot).
 */
object HotspotFound : StartupScreen()
