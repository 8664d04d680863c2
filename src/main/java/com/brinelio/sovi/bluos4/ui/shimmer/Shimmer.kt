/*
 * Draws skeleton placeholders while content loads. A composed modifier runs an endless linear
 * animation that slides a five-stop gradient across the element. ShimmerComponent clips a Box to a
 * shape and fills it either with that moving gradient or with a faint static colour.
 * randomTextWidth supplies placeholder text widths taken from a fixed list.
 */
package com.brinelio.sovi.bluos4.ui.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import kotlin.math.abs
import kotlin.random.Random

/**
 * The five stops are symmetric around an opaque middle, so the highlight band fades in and out on
 * both sides.
 */
val shimmerColors = listOf(
    Color(0xFF363D3F).copy(alpha = 0.3f),
    Color(0xFF363D3F).copy(alpha = 0.5f),
    Color(0xFF363D3F).copy(alpha = 1.0f),
    Color(0xFF363D3F).copy(alpha = 0.5f),
    Color(0xFF363D3F).copy(alpha = 0.3f),
)

private val randomTextWidths = listOf(80.dp, 100.dp, 120.dp, 140.dp, 160.dp, 180.dp, 200.dp)

// Fixed seed so the placeholder widths are the same on every run
private val random = Random(1337)

/**
 * Each read advances the shared generator, so successive reads walk a repeatable sequence of the
 * seven widths rather than returning one constant.
 */
val randomTextWidth get() = randomTextWidths[abs(random.nextInt()) % randomTextWidths.size]

/**
 * Built with composed so that each modified element remembers its own transition.
 */
fun Modifier.shimmerLoadingAnimation(
    widthOfShadowBrush: Int = 1000,
    angleOfAxisY: Float = 270f,
    durationMillis: Int = 2000,
) =
    composed {

        val shimmerColors = shimmerColors

        val transition = rememberInfiniteTransition(label = "")

        // The value rises linearly from 0 to durationMillis + widthOfShadowBrush, then restarts;
        // with the defaults it goes from 0 to 3000 over 2000 ms.
        val translateAnimation = transition.animateFloat(
            initialValue = 0f,
            targetValue = (durationMillis + widthOfShadowBrush).toFloat(),
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = durationMillis,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            ),
            label = "Shimmer loading animation"
        )
        // The start x trails the end x by widthOfShadowBrush, so the gradient covers x -1000..0 at
        // value 0 and x 2000..3000 at value 3000; the end y sets the tilt.
        this.background(
            brush = Brush.linearGradient(
                colors = shimmerColors,
                start = Offset(x = translateAnimation.value - widthOfShadowBrush, y = 0.0f),
                end = Offset(x = translateAnimation.value, y = angleOfAxisY)
            )
        )
    }

@Composable
fun ShimmerComponent(
    modifier: Modifier,
    shape: Shape = BluOSTheme.shapes.component,
    animated: Boolean = true,
) {
    // Clipping first keeps either fill inside the shape.
    Box(
        modifier
            .clip(shape)
            .then(
                if (animated) {
                    Modifier.shimmerLoadingAnimation()
                } else {
                    Modifier
                        .background(
                            BluOSTheme.colors.primary.copy(
                                alpha = 0.03f
                            )
                        )
                }
            )
    )
}
