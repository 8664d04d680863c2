/*
 * Screen fragment for the "home" UI configuration, with an empty root URI.
 */
package com.brinelio.sovi.bluos4.ui.home

import com.brinelio.sovi.bluos4.ui.ScreenFragment

class HomeFragment : ScreenFragment() {
  override fun uiConfigurationId(): String = "home"

  override fun rootUri(): String = ""
}
