/*
 * Loads a drawable and a color resource, tints the drawable through tintDrawable and sets it as
 * the TextView's left compound drawable. A null TextView or a missing drawable leaves the view
 * unchanged.
 */
@file:JvmName("TextViewUtil")

package com.brinelio.sovi.util

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun TextView?.setTintedDrawableLeft(@DrawableRes drawableRes: Int, @ColorRes tintColorRes: Int) {
    if (this != null) {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        val tintColor = ContextCompat.getColor(context, tintColorRes)
        val tintedDrawable = drawable?.tintDrawable(tintColor)

        if (tintedDrawable != null) {
            // Intrinsic bounds size the icon to its own dimensions, and passing null clears the
            // top, right and bottom slots.
            setCompoundDrawablesWithIntrinsicBounds(tintedDrawable, null, null, null)
        }
    }
}
