/*
 * Exposes one check: whether browsing is currently inside a favorite context.
 */
package com.brinelio.sovi.bluos4.ui.browse

interface FavoriteContextProvider {
    fun inFavoriteContext(): Boolean
}
