/*
 * Formats a count of seconds as clock text such as 2:05 or 1:02:05, as minutes-only text, or as a
 * spoken description built from string resources through ResourceProvider. A negative count means
 * time remaining, so each public function negates it and then either adds a leading minus or picks
 * the remaining-time string.
 */
@file:JvmName("TimeUtil")

package com.brinelio.sovi.util

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.helper.ResourceProvider
import java.util.Locale

private const val MINUTE_IN_SECONDS = 60

private const val HOUR_IN_MINUTES = 60

/**
 * Equals 3600.
 */
private const val HOUR_IN_SECONDS = HOUR_IN_MINUTES * MINUTE_IN_SECONDS

/**
 * For example, 125 gives 2:05 and 3725 gives 1:02:05, with minutes taken modulo 60 in the hour
 * form, while -125 gives -2:05 and 0 gives 0:00.
 */
fun Int.secondsToTextTime() = when {
    // If value is negative it is treated as time remaining, rather than time elapsed.
    this < 0 -> secondsToTextTimeRemaining(-this)
    // #:##
    this < HOUR_IN_SECONDS -> String.format(Locale.getDefault(), "%d:%02d", this / MINUTE_IN_SECONDS, this % MINUTE_IN_SECONDS)
    // #:##:##
    else -> String.format(Locale.US, "%d:%02d:%02d", this / HOUR_IN_SECONDS, this / MINUTE_IN_SECONDS % HOUR_IN_MINUTES, this % MINUTE_IN_SECONDS)
}

private fun secondsToTextTimeRemaining(s: Int) = when {
    // -#:##
    s < HOUR_IN_SECONDS -> String.format(Locale.getDefault(), "-%d:%02d", s / MINUTE_IN_SECONDS, s % MINUTE_IN_SECONDS)
    // -#:##:##
    else -> String.format(Locale.US, "-%d:%02d:%02d", s / HOUR_IN_SECONDS, s / MINUTE_IN_SECONDS % HOUR_IN_MINUTES, s % MINUTE_IN_SECONDS)
}

/**
 * Hours are never split out, so 3725 passes 62 minutes and 5 seconds to the string.
 */
fun Int.secondsToAccessibilityTextTime() = when {
    this < 0 -> {
        val s = -this
        ResourceProvider.getString(
            R.string.desc_minutes_and_seconds_remaining,
            s / MINUTE_IN_SECONDS,
            s % MINUTE_IN_SECONDS
        )
    }

    else -> ResourceProvider.getString(
        R.string.desc_minutes_and_seconds,
        this / MINUTE_IN_SECONDS,
        this % MINUTE_IN_SECONDS
    )
}

/**
 * Minutes are never folded into hours, so 3725 gives 62:05.
 */
fun Int.secondsToMinutesText() = when {
    // If value is negative it is treated as time remaining, rather than time elapsed.
    this < 0 -> secondsToMinutesRemaining(-this)
    // #:##
    else -> String.format(Locale.getDefault(), "%d:%02d", this / MINUTE_IN_SECONDS, this % MINUTE_IN_SECONDS)
}

private fun secondsToMinutesRemaining(s: Int) = String.format(Locale.getDefault(), "-%d:%02d", s / MINUTE_IN_SECONDS, s % MINUTE_IN_SECONDS)
