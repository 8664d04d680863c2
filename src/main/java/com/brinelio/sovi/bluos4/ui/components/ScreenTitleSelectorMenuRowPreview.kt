/*
 * Shows ScreenTitleSelectorMenuRowLoading on the theme background colour, inside a Column stacked
 * from the top-left.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

@Composable
fun ScreenTitleSelectorMenuRowPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.background(BluOSTheme.colors.background)
    ) {
        // Both positional Boolean arguments are true, so this preview covers only that one
        // combination.
        ScreenTitleSelectorMenuRowLoading(true, true)
    }
}
