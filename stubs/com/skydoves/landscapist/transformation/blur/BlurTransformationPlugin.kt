// Stand-in for com.github.skydoves:landscapist-transformation (not served): draws the loaded image blurred (box blur of the given radius).
package com.skydoves.landscapist.transformation.blur

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import com.skydoves.landscapist.plugins.ImagePlugin

class BlurTransformationPlugin(val radius: Int = 10) : ImagePlugin.PainterPlugin {
    @Composable
    override fun compose(imageBitmap: ImageBitmap, painter: Painter): Painter =
        remember(imageBitmap, radius) { BitmapPainter(blur(imageBitmap.asAndroidBitmap(), radius).asImageBitmap()) }
}

private fun blur(source: Bitmap, radius: Int): Bitmap {
    val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
    if (radius < 1) return bitmap
    val w = bitmap.width
    val h = bitmap.height
    val pixels = IntArray(w * h)
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
    boxBlur(pixels, h, w, radius) { line, i -> line * w + i }
    boxBlur(pixels, w, h, radius) { line, i -> i * w + line }
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    return bitmap
}

/** Averages each pixel with its radius neighbours along lines of length len (per channel, edges repeated). */
private inline fun boxBlur(p: IntArray, lines: Int, len: Int, r: Int, index: (Int, Int) -> Int) {
    val out = IntArray(len)
    val n = 2 * r + 1
    for (line in 0 until lines) {
        val sum = IntArray(4)
        for (i in -r..r) add(sum, p[index(line, i.coerceIn(0, len - 1))], 1)
        for (i in 0 until len) {
            out[i] = ((sum[0] / n) shl 24) or ((sum[1] / n) shl 16) or ((sum[2] / n) shl 8) or (sum[3] / n)
            add(sum, p[index(line, (i + r + 1).coerceAtMost(len - 1))], 1)
            add(sum, p[index(line, (i - r).coerceAtLeast(0))], -1)
        }
        for (i in 0 until len) p[index(line, i)] = out[i]
    }
}

private fun add(sum: IntArray, c: Int, sign: Int) {
    sum[0] += sign * (c ushr 24)
    sum[1] += sign * ((c shr 16) and 0xff)
    sum[2] += sign * ((c shr 8) and 0xff)
    sum[3] += sign * (c and 0xff)
}
