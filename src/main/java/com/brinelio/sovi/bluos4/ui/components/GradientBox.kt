/*
 * Draws a full-width band that fades from transparent at the top into the theme background color,
 * so content beneath blends into the screen background.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme

@Composable
fun GradientBox() {
    // The box takes its height only from the spacer, because the modifier fixes just the width.
    Box(
        Modifier
            .background(
                Brush.verticalGradient(
                    0f to Color.Transparent,
                    0.8f to BluOSTheme.colors.background
                )
            )
            .fillMaxWidth(),
        Alignment.TopStart
    ) {
        // At 56dp tall, the 0.8f stop makes the gradient reach solid background about 44.8dp down,
        // leaving the bottom 11.2dp fully opaque.
        Spacer(Modifier
            .fillMaxWidth()
            .height(56.dp))
    }
}
