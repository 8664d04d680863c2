package com.brinelio.sovi.startup

/**
 * Screen for notifying that it was not possible to find a player on the network.
 * Provides actions for opening the WiFi settings and retrying to find players.
 */
object NoPlayerFound : StartupScreen()
