/*
 * A data class that bundles the app's color slots so a theme can swap any one color with a named
 * argument or copy().
 */
package com.brinelio.sovi.bluos4.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Most slots default to named constants. backgroundLight, surfaceFloating and lightGrey use inline
 * ARGB literals. accentVariant is the highlight color at 24% alpha.
 */
data class BluOSColors(
    val background: Color = backgroundColor,
    val backgroundOverlay: Color = backgroundOverlayColor,
    val backgroundLight: Color = Color(0xFF2E3234),
    val modalBackground: Color = modalBackgroundColor,
    val component: Color = white10,
    val surface: Color = darkGreyColor,
    val surfaceBorder: Color = white5,
    val surfaceSelectedBorder: Color = white50,
    val surfaceFloating: Color = Color(0xFF191919),
    val titleColor: Color = white,
    val error: Color = red600,
    val accent: Color = highlightColor,
    val accentVariant: Color = highlightColor.copy(alpha = 0.24f),
    val primary: Color = white,
    val primaryVariant: Color = white50,
    val lightGrey: Color = Color(0xFFBDBDBD),
)
