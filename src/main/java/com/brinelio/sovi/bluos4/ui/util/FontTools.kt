/*
 * Overrides the density seen by its content so that text scales by the system font scale clamped
 * into a given range, while pixel density passes through unchanged.
 */
package com.brinelio.sovi.bluos4.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import kotlin.ranges.coerceIn

/**
 * Limits the font scaling value to the given range.
 */
@Composable
fun FontClamp(range: Pair<Number, Number>, content: @Composable () -> Unit) {
    // A first bound above the second makes coerceIn throw; with range 1 to 1.5, a scale of 2.0
    // becomes 1.5.
    CompositionLocalProvider(
        LocalDensity provides Density(
            LocalDensity.current.density,
            LocalDensity.current.fontScale.coerceIn(range.first.toFloat(), range.second.toFloat())
        )
    ) {
        content()
    }
}
