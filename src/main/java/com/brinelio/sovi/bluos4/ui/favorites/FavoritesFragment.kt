/*
 * Hooks a ScreenFragment to the "favourites" UI configuration, supplying its root URI.
 */
package com.brinelio.sovi.bluos4.ui.favorites

import com.brinelio.sovi.bluos4.ui.ScreenFragment

class FavoritesFragment : ScreenFragment() {

    override fun rootUri(): String = ""

    override fun uiConfigurationId(): String = "favourites"

}
