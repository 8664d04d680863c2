// Stand-in for com.github.skydoves:landscapist-animation (not served): fades the loaded image in over duration ms.
package com.skydoves.landscapist.animation.crossfade

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import com.skydoves.landscapist.plugins.ImagePlugin

class CrossfadePlugin(val duration: Int = 250) : ImagePlugin.PainterPlugin {
    /** For callers naming the duration durationMillis. */
    constructor(durationMillis: Long) : this(durationMillis.toInt())

    @Composable
    override fun compose(imageBitmap: ImageBitmap, painter: Painter): Painter {
        val alpha = remember(imageBitmap) { Animatable(0f) }
        LaunchedEffect(imageBitmap) { alpha.animateTo(1f, tween(duration)) }
        return remember(painter, alpha) { FadePainter(painter, alpha.asState()) }
    }
}

private class FadePainter(private val painter: Painter, private val alpha: State<Float>) : Painter() {
    override val intrinsicSize: Size get() = painter.intrinsicSize

    override fun DrawScope.onDraw() {
        with(painter) { draw(size, alpha.value) }
    }
}
