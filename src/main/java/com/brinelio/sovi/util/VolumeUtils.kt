/*
 * Maps a volume level to a muted, low or high icon resource and loads that icon into an ImageView.
 */
@file:JvmName("VolumeUtils")

package com.brinelio.sovi.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.brinelio.sovi.bluesound.R

fun ImageView.setVolumeIconDrawable(level: Int) {
    setImageDrawable(level.toVolumeIcon(context))
}

fun Int.toVolumeIcon(context: Context): Drawable? {
    return ContextCompat.getDrawable(context, toVolumeIconResource())
}

/**
 * Only exactly 0 counts as muted. Levels 1 to 30, and any negative level, give low, and 31 or more
 * give high.
 */
fun Int.toVolumeIconResource(): Int = when {
    this == 0 -> R.drawable.ic_volume_muted
    this <= 30 -> R.drawable.ic_volume_low
    else -> R.drawable.ic_volume_high
}
