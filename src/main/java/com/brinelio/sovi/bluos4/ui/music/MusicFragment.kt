/*
 * Screen fragment for the "sources" UI configuration, with an empty root URI.
 */
package com.brinelio.sovi.bluos4.ui.music

import com.brinelio.sovi.bluos4.ui.ScreenFragment

class MusicFragment : ScreenFragment() {
  override fun uiConfigurationId(): String = "sources"

  override fun rootUri(): String = ""
}
