package com.brinelio.sovi.startup

/**
 * Screen shown while looking for players on the network.
 */
object Discovering : StartupScreen()
