/*
 * Holds the app's colour constants and the Material dark palette built from them. The JvmName
 * annotation fixes the Java class name that holds these top-level values to BluOSColorsKt.
 */
@file:JvmName("BluOSColorsKt")

package com.brinelio.sovi.bluos4.ui.theme

import androidx.compose.material.darkColors
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val backgroundColor = Color(0xFF111416)
/**
 * This is backgroundColor with alpha 0xCC, about 80 percent opaque, so content beneath shows
 * through faintly.
 */
val backgroundOverlayColor = Color(0xCC111416)
val modalBackgroundColor = Color(0xFF202426)
val darkGreyColor = Color(0xFF25292B)
val highlightColor = Color(0xFF1E88E5)
val red600 = Color(0xFFE53935)
val white = Color(0xFFFFFFFF)
/**
 * white5, white10 and white50 are white at alpha 0x0D, 0x1A and 0x80, which come to about 5, 10
 * and 50 percent opacity.
 */
val white5 = Color(0x0DFFFFFF)
val white10 = Color(0x1AFFFFFF)
val white50 = Color(0x80FFFFFF)

/**
 * The dark Material palette behind the stock components, built from the same values as BluOSColors.
 */
val defaultColors = darkColors(
    primary = white,
    primaryVariant = white50,
    secondary = highlightColor,
    background = backgroundColor,
    surface = darkGreyColor,
    error = red600,
    onPrimary = backgroundColor,
    onSecondary = white,
    onBackground = white,
    onSurface = white,
)

/**
 * Readers without a provider above them get a default BluOSColors().
 */
val LocalColors = staticCompositionLocalOf { BluOSColors() }
