package com.brinelio.sovi.startup

/**
 * Screen for when a player has been found.
 */
object PlayerFound : StartupScreen()
