/*
 * An object whose accessors read the current theme values from composition locals.
 */
package com.brinelio.sovi.bluos4.ui.theme

import androidx.compose.runtime.Composable

object BluOSTheme {

    /**
     * Each getter reads its local at call time, so it needs a composable context.
     */
    val colors: BluOSColors
        @Composable
        get() = LocalColors.current

    val typography: BluOSTypography
        @Composable
        get() = LocalTypography.current

    val shapes: BluOSShapes
        @Composable
        get() = LocalShapes.current

}
