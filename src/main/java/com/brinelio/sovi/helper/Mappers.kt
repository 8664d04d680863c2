/*
 * Maps BluOS content-type and quality strings to drawable resource ids for display. Matching is
 * exact and case-sensitive. A null receiver or any unlisted string yields 0, which is not a valid
 * resource id and so marks that no icon applies.
 */
@file:JvmName("Mappers")

package com.brinelio.sovi.helper

import androidx.annotation.DrawableRes
import com.brinelio.sovi.bluesound.R

/*
 * Common mappers between BluOS API values and android resources.
 */

@DrawableRes
fun String?.toObjectTypeRes(): Int = when (this) {
    "station" -> R.drawable.ic_content_type_station
    "artist" -> R.drawable.ic_content_type_artist
    "composer" -> R.drawable.ic_content_type_composer
    "podcast" -> R.drawable.ic_content_type_podcast
    "song" -> R.drawable.ic_content_type_song
    "work" -> R.drawable.ic_content_type_work
    "album" -> R.drawable.ic_content_type_album
    "playlist" -> R.drawable.ic_content_type_playlist
    else -> 0
}

/**
 * Quality keys mix a "Quality."-prefixed form with short lowercase tokens; e.g. "hd" gives the
 * hi-res icon while "HD" gives 0.
 */
@DrawableRes
fun String?.toQualityRes(): Int = when (this) {
    "Quality.MQA_MADENTA" -> R.drawable.ic_quality_mqa_magenta
    "Quality.DOLBY" -> R.drawable.quality_indicator_dolby
    "Quality.MQA" -> R.drawable.quality_indicator_mqa
    "Quality.MQA_AUTH" -> R.drawable.quality_indicator_mqa_authored
    "cd" -> R.drawable.ic_quality_cd
    "Quality.HIFI" -> R.drawable.ic_quality_hifi
    "mqaBrowse" -> R.drawable.ic_quality_mqa
    "hd" -> R.drawable.ic_quality_hr
    else -> 0
}
