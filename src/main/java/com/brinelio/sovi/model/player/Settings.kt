package com.brinelio.sovi.model.player

/**
 * Holds the element describing a player's settings.
 */
class Settings(var element: Element? = null)
