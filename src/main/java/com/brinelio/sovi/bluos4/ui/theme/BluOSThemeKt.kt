/*
 * A root composable that clamps the font scale, then wraps content in MaterialTheme with this
 * package's colors, typography and shapes.
 */
@file:JvmName("BluOSThemeKt")

package com.brinelio.sovi.bluos4.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/**
 * Screen density passes through unchanged and only fontScale is limited. For example, 2.5 becomes
 * 2.0, 0.5 becomes 0.75, and 1.3 stays as it is.
 */
@Composable
fun BluOSTheme(content: @Composable () -> Unit) {
    // Keep the system font scale within a range the layouts can handle
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = LocalDensity.current.density,
            fontScale = LocalDensity.current.fontScale.coerceIn(0.75f, 2.0f)
        )
    ) {
        // MaterialTheme sits inside the provider, so its text already uses the clamped scale.
        MaterialTheme(
            colors = defaultColors,
            typography = uniNeueTypography,
            shapes = shapes,
            content = content,
        )
    }
}
