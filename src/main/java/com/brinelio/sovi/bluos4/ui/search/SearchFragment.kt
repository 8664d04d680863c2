/*
 * Search screen that reports the configuration id "search" and an empty root URI.
 */
package com.brinelio.sovi.bluos4.ui.search

import com.brinelio.sovi.bluos4.ui.ScreenFragment

class SearchFragment : ScreenFragment() {
    override fun rootUri(): String = ""
    override fun uiConfigurationId(): String {
        return "search"
    }
}
