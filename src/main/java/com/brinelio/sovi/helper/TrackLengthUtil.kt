/*
 * Formats a length in seconds as m:ss or h:mm:ss, returning an empty string for null, non-positive
 * or non-numeric input.
 */
package com.brinelio.sovi.helper

import java.util.Locale

private const val HOUR_IN_SECONDS = 60 * 60

fun Int?.toTrackLength(): String {
    val result = this?.let {
        // For example, 75 is under one hour and becomes 1:15, while 3725 becomes 1:02:05.
        when (it) {
            in 1 until HOUR_IN_SECONDS -> String.format(
                Locale.getDefault(),
                "%d:%02d",
                this / 60,
                this % 60
            )
            in HOUR_IN_SECONDS..Int.MAX_VALUE -> String.format(
                Locale.getDefault(), "%d:%02d:%02d",
                this / HOUR_IN_SECONDS,
                this / 60 % 60,
                this % 60
            )
            else -> null
        }
    }

    return result ?: ""
}

fun String?.toTrackLength(): String {
    if (this == null) return ""
    return try {
        val seconds = toInt()
        // Delegates to the Int version so both inputs share the same ranges.
        seconds.toTrackLength()
    } catch (e: NumberFormatException) {
        ""
    }
}
