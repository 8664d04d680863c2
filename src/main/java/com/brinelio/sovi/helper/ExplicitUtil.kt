/*
 * Sets an ImageView's visibility and icon from an integer value, choosing between two
 * explicit-content drawables.
 */
@file:JvmName("ExplicitUtil")

package com.brinelio.sovi.helper

import android.view.View
import android.widget.ImageView
import com.brinelio.sovi.bluesound.R

fun updateExplicitView(view: ImageView, explicitValue: Int) {
    // Zero or negative values collapse the view with GONE.
    if (explicitValue > 0) {
        view.visibility = View.VISIBLE
        view.setImageResource(explicitIconResource(explicitValue))
    } else {
        view.visibility = View.GONE
    }
}

fun explicitIconResource(explicitValue: Int): Int =
    if (explicitValue == 19) {
        R.drawable.ic_explicit_content_bugs
    } else {
        R.drawable.ic_explicit_content
    }
