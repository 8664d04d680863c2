/*
 * Converts density-independent pixels to screen pixels using the display metrics of the given
 * Resources or View.
 */
package com.brinelio.sovi.helper

import android.content.res.Resources
import android.util.TypedValue
import android.view.View

object Dimens {
    object DP {
        @JvmStatic
        fun toPX(resources: Resources, dp: Float): Int {
            val metrics = resources.displayMetrics
            val fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
            // toInt truncates, so 1.5dp at density 1.5 (2.25px) becomes 2. toPXAsFloat keeps the
            // fraction.
            return fpixels.toInt()
        }

        @JvmStatic
        fun toPXAsFloat(resources: Resources, dp: Float): Float {
            val metrics = resources.displayMetrics
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
        }

        @JvmStatic
        fun toPX(view: View, dp: Float) = toPX(view.resources, dp)
    }
}
