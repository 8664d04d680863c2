/*
 * Set a view's start or end margin from a dimension resource resolved to pixels. Each function
 * reads the view's margin params, changes one side and assigns them back.
 */
package com.brinelio.sovi.ui

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes

/** Sets the start margin to a dimension resource; 0 means no margin. */
fun setLayoutMarginStart(view: View, @DimenRes margin: Int) {
    val lp = view.layoutParams as ViewGroup.MarginLayoutParams
    lp.marginStart = if (margin == 0) 0 else view.resources.getDimensionPixelSize(margin)
    // Assigning the params back makes the view lay out again with the new margin.
    view.layoutParams = lp
}

/** Sets the end margin to a dimension resource; 0 means no margin. */
fun setLayoutMarginEnd(view: View, @DimenRes margin: Int) {
    val lp = view.layoutParams as ViewGroup.MarginLayoutParams
    lp.marginEnd = if (margin == 0) 0 else view.resources.getDimensionPixelSize(margin)
    view.layoutParams = lp
}
