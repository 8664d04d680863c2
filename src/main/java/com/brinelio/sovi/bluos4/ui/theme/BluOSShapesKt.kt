/*
 * Supplies the Material Shapes for MaterialTheme and the composition local that BluOSTheme.shapes
 * reads.
 */
@file:JvmName("BluOSShapesKt")

package com.brinelio.sovi.bluos4.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

/**
 * Small and medium match BluOSShapes component and surface radii. Large is square.
 */
val shapes = Shapes(
    small = RoundedCornerShape(size = 5.dp),
    medium = RoundedCornerShape(size = 10.dp),
    large = RoundedCornerShape(0.dp),
)

/**
 * Because this local is static, providing a new value recomposes the whole subtree below it.
 */
val LocalShapes = staticCompositionLocalOf { BluOSShapes() }
