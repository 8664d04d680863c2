package com.kmpalette.palette.internal.utils

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal object ColorUtils {
    private val BLACK = rgb(0, 0, 0)
    private val WHITE = rgb(255, 255, 255)

    /**
     * Convert the ARGB color to its HSL (hue-saturation-lightness) components.
     *
     *  * outHsl[0] is Hue [0 .. 360)
     *  * outHsl[1] is Saturation [0...1]
     *  * outHsl[2] is Lightness [0...1]
     *
     * @param color  the ARGB color to convert. The alpha component is ignored
     * @param outHsl 3-element array which holds the resulting HSL components
     */
    fun colorToHSL(color: Int, outHsl: FloatArray) {
        convertRGBToHSL(
            red(color),
            green(color),
            blue(color),
            outHsl
        )
    }

    /**
     * Convert RGB components to its HSL (hue-saturation-lightness) components.
     *
     *  * outHsl[0] is Hue [0 .. 360)
     *  * outHsl[1] is Saturation [0...1]
     *  * outHsl[2] is Lightness [0...1]
     *
     * @param red  the red component value [0..255]
     * @param green  the green component value [0..255]
     * @param blue  the blue component value [0..255]
     * @param outHsl 3-element array which holds the resulting HSL components
     */
    fun convertRGBToHSL(red: Int, green: Int, blue: Int, outHsl: FloatArray) {
        // Scaling each channel to 0..1 keeps lightness and saturation in 0..1 and hue in sextant
        // units before the multiplication by 60.
        val redF = red / 255f
        val greenF = green / 255f
        val blueF = blue / 255f
        val max = max(redF, max(greenF, blueF))
        val min = min(redF, min(greenF, blueF))
        val deltaMaxMin = max - min
        var hue: Float
        val saturation: Float
        val lightness = (max + min) / 2f
        // With max == min, deltaMaxMin is 0, and for black or white the saturation denominator is
        // also 0, so the general branch would give NaN.
        if (max == min) {
            // Monochromatic
            hue = 0f
            saturation = 0f
        } else {
            hue = when (max) {
                redF -> {
                    (greenF - blueF) / deltaMaxMin % 6f
                }
                greenF -> {
                    (blueF - redF) / deltaMaxMin + 2f
                }
                else -> {
                    (redF - greenF) / deltaMaxMin + 4f
                }
            }
            // For example, rgb(255, 0, 0) gives max 1, min 0 and lightness 0.5, so saturation is 1
            // / (1 - 0) = 1.
            saturation = deltaMaxMin / (1f - abs(2f * lightness - 1f))
        }
        hue *= 60f
        hue %= 360f
        // A negative sextant such as -0.5 becomes -30 degrees here and is shifted to 330.
        if (hue < 0) {
            hue += 360f
        }
        // Coercion only absorbs float rounding at the edges of each range.
        outHsl[0] = hue.coerceIn(0f, 360f)
        outHsl[1] = saturation.coerceIn(0f, 1f)
        outHsl[2] = lightness.coerceIn(0f, 1f)
    }

    fun rgb(red: Int, green: Int, blue: Int): Int {
        // -0x1000000 is 0xFF000000, a fully opaque alpha. Components must be 0..255, or their bits
        // spill into the neighbouring channel. For example, rgb(255, 0, 0) is 0xFFFF0000.
        return -0x1000000 or (red shl 16) or (green shl 8) or blue
    }

    fun red(color: Int): Int {
        // shr copies the sign bit from alpha, so the mask is needed to keep only the red byte.
        return (color shr 16) and 0xFF
    }

    fun green(color: Int): Int {
        return (color shr 8) and 0xFF
    }

    fun blue(color: Int): Int {
        return color and 0xFF
    }
}
