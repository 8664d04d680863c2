// Stand-in for com.google.accompanist:accompanist-placeholder-material (not served): the placeholder with colours from the Material theme.
package com.google.accompanist.placeholder.material

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.isSpecified
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder as basePlaceholder
import com.google.accompanist.placeholder.shimmer as baseShimmer

fun Modifier.placeholder(
    visible: Boolean,
    color: Color = Color.Unspecified,
    shape: Shape? = null,
    highlight: PlaceholderHighlight? = null,
): Modifier = composed {
    basePlaceholder(
        visible = visible,
        color = if (color.isSpecified) color else MaterialTheme.colors.onSurface.copy(alpha = 0.1f).compositeOver(MaterialTheme.colors.surface),
        shape = shape ?: MaterialTheme.shapes.small,
        highlight = highlight,
    )
}

@Composable
fun PlaceholderHighlight.Companion.shimmer(
    highlightColor: Color = MaterialTheme.colors.surface.copy(alpha = 0.75f),
): PlaceholderHighlight = baseShimmer(highlightColor)
