// Stand-in for com.google.accompanist:accompanist-placeholder (not served): draws a shape over content still loading, with an animated highlight.
package com.google.accompanist.placeholder

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import kotlin.math.max

interface PlaceholderHighlight {
    val animationSpec: InfiniteRepeatableSpec<Float>?

    fun brush(progress: Float, size: Size): Brush

    fun alpha(progress: Float): Float

    companion object
}

/** A band of highlightColor sweeping across the placeholder. */
fun PlaceholderHighlight.Companion.shimmer(
    highlightColor: Color,
    animationSpec: InfiniteRepeatableSpec<Float> = infiniteRepeatable(tween(1700, delayMillis = 200), RepeatMode.Restart),
): PlaceholderHighlight = Shimmer(highlightColor, animationSpec)

private class Shimmer(
    private val highlightColor: Color,
    override val animationSpec: InfiniteRepeatableSpec<Float>,
) : PlaceholderHighlight {
    override fun brush(progress: Float, size: Size): Brush = Brush.radialGradient(
        colors = listOf(highlightColor.copy(alpha = 0f), highlightColor, highlightColor.copy(alpha = 0f)),
        center = Offset.Zero,
        radius = (max(size.width, size.height) * progress * 2).coerceAtLeast(0.01f),
    )

    override fun alpha(progress: Float): Float = if (progress <= 0.6f) progress / 0.6f else (1f - progress) / 0.4f
}

/** While visible, draws shape in color (and the highlight) instead of the content. */
fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    shape: Shape = RectangleShape,
    highlight: PlaceholderHighlight? = null,
): Modifier = composed {
    val spec = highlight?.animationSpec
    val progress = if (visible && spec != null) {
        val p by rememberInfiniteTransition(label = "placeholder").animateFloat(0f, 1f, spec, label = "highlight")
        p
    } else 0f
    drawWithContent {
        // Content and placeholder swap instantly in this stub when visible flips; accompanist
        // crossfades between them using its placeholderFadeTransitionSpec and
        // contentFadeTransitionSpec, which this stub does not take.
        if (!visible) {
            drawContent()
            return@drawWithContent
        }
        val outline = shape.createOutline(size, layoutDirection, this)
        drawOutline(outline, color)
        if (highlight != null) {
            drawOutline(outline, highlight.brush(progress, size), highlight.alpha(progress))
        }
    }
}
