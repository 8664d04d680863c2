/*
 * Reserves blank vertical space of a caller-given height, with a Column wrapping a single Spacer.
 */
package com.brinelio.sovi.bluos4.ui.components.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun QBMBottomScreenSpacer(
    height: Dp
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the height is set, so the spacer has zero width and the Column wraps to that size.
        Spacer(modifier = Modifier.height(height))
    }
}
