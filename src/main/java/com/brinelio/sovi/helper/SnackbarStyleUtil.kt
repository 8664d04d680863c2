/*
 * Gives a Snackbar the app's shared text color and charcoal background, then returns it so calls
 * can chain.
 */
package com.brinelio.sovi.helper

import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.brinelio.sovi.bluesound.R

fun Snackbar.unifyStyle(): Snackbar {
    setTextColor(ContextCompat.getColor(context, R.color.title_color))
    setBackgroundTint(ContextCompat.getColor(context, R.color.charcoal_grey))
    return this
}
