/*
 * Tints a drawable with one color, drawn SRC_ATOP so that only its opaque pixels change.
 */
package com.brinelio.sovi.util

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.tintDrawable(@ColorInt tint: Int): Drawable {
    val wrapped = DrawableCompat.wrap(this)
    // Mutating first keeps the tint from spreading to other drawables that share this constant
    // state.
    val mutable = wrapped.mutate()

    DrawableCompat.setTint(mutable, tint)
    DrawableCompat.setTintMode(mutable, PorterDuff.Mode.SRC_ATOP)

    return mutable
}
