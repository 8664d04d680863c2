/*
 * Draws three white bars whose heights each swing back and forth between two fractions of the
 * available height, all driven by one remembered infinite transition. Each animated fraction feeds
 * fillMaxHeight on its bar, and the bottom-aligned row keeps the bars on a shared baseline while
 * their tops move.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Animated three-bar indicator, drawn in white, with the bars aligned to the bottom.
 */
@Composable
fun NowPlayingIndicator(
    modifier: Modifier = Modifier,
    spacing: Dp = 1.5.dp,
    padding: Dp = 3.dp,
    barWidth: Dp = 2.dp,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Each bar bounces on its own period so they don't bounce in lockstep.
        val transition = rememberInfiniteTransition(label = "now-playing-indicator")
        // With RepeatMode.Reverse the value runs from 0.6 to 0.8 over 300 ms and back over the
        // next 300 ms, so one full rise and fall takes 600 ms.
        val bar1 by transition.animateFloat(
            initialValue = 0.6f,
            targetValue = 0.8f,
            animationSpec = infiniteRepeatable(
                animation = tween(300, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "now-playing-indicator-bar1",
        )

        // The middle bar tops out at 0.5, so it never reaches the first bar's lowest point of 0.6.
        val bar2 by transition.animateFloat(
            initialValue = 0.2f,
            targetValue = 0.5f,
            animationSpec = infiniteRepeatable(
                animation = tween(330, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "now-playing-indicator-bar2",
        )

        val bar3 by transition.animateFloat(
            initialValue = 0.4f,
            targetValue = 0.8f,
            animationSpec = infiniteRepeatable(
                animation = tween(270, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "now-playing-indicator-bar3",
        )

        // Padding is applied before the bars measure, so their fractions apply to the height left
        // inside it. In a 24dp box with the default 3dp padding, 18dp remain and the middle bar
        // spans 3.6dp to 9dp.
        Row(
            modifier = Modifier
                .padding(padding)
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            // The fraction is read here through the delegated state, so each animation frame
            // recomposes the row with new heights.
            Box(
                modifier = Modifier
                    .fillMaxHeight(bar1)
                    .width(barWidth)
                    .background(Color.White),
            )
            // Spacers sit only between bars, so the default width is 2+1.5+2+1.5+2 = 9dp of bars
            // and gaps, plus 3dp of padding on each side, for 15dp.
            Spacer(Modifier.width(spacing))

            Box(
                modifier = Modifier
                    .fillMaxHeight(bar2)
                    .width(barWidth)
                    .background(Color.White),
            )
            Spacer(Modifier.width(spacing))

            Box(
                modifier = Modifier
                    .fillMaxHeight(bar3)
                    .width(barWidth)
                    .background(Color.White),
            )
        }
    }
}
