/*
 * Lays out a full-width row with the style selector at the start and the sort selector at the end,
 * each shown only when the screen supplies something for it to act on.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.model.component.ScreenResultModel

@Composable
fun StyleSortRow(modifier: Modifier = Modifier, screen: ScreenResultModel, viewModel: ScreenViewModel? = null) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A style selector without an action is left out of the row.
        if (screen.styleSelector?.action != null) {
            StyleSelector(screen = screen, viewModel = viewModel)
        }

        // The weighted spacer takes all leftover width, so the sort selector stays at the right
        // edge even when the style selector is absent.
        Spacer(Modifier.weight(1f))

        // A null or empty sort menu hides the sort selector, since the == true comparison treats a
        // null chain as false.
        if (screen.sortMenu?.items?.isNotEmpty() == true) {
            SortSelector(screen, viewModel)
        }
    }
}
