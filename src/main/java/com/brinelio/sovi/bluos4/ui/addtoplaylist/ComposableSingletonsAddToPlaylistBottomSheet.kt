/*
 * Holds one shared composable lambda that draws an empty Spacer filling all of the space it is
 * given.
 */
package com.brinelio.sovi.bluos4.ui.addtoplaylist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsAddToPlaylistBottomSheetKt {
  val lambda1: @Composable () -> Unit = @Composable {
      Spacer(modifier = Modifier.fillMaxSize())
  }
}
