@file:JvmName("TextUtil")

package com.brinelio.sovi.util

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.StringRes
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

fun TextView?.setMarkdownText(@StringRes stringRes: Int) {
    if (this != null) {
        val string = context.getString(stringRes)
        text = string.toMarkdownSpannable()
    }
}

/**
 * Text between pairs of ** becomes bold, so "a **b** c" splits into three bits with the middle one
 * bold.
 */
fun String.toMarkdownSpannable(): Spannable {
    val bits = split("**")

    if (bits.size % 2 == 0) {
        // If there's an even number of bits it means there's unmatched markdown, ignore it.
        return SpannableString.valueOf(this)
    }

    val builder = SpannableStringBuilder()

    for (i in bits.indices) {
        if (i % 2 == 0) {
            builder.append(bits[i])
        } else {
            val span = StyleSpan(android.graphics.Typeface.BOLD)
            val start = builder.length
            builder.append(bits[i])
            builder.setSpan(span, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    return SpannableString.valueOf(builder)
}

/**
 * These SimpleDateFormat instances hold mutable state and are shared by every call of toLongDate.
 */
private val dateParser = SimpleDateFormat("yyyy-MM-dd", Locale.US)
private val dateFormatter = SimpleDateFormat("MMMM d, yyyy", Locale.US)

/**
 * A yyyy-MM-dd string becomes "MMMM d, yyyy"; anything else yields its first four-digit run, or
 * null when it has none.
 */
fun String?.toLongDate(): String? {
    if (this == null) {
        return null
    }

    // If the date is in the format yyyy-MM-dd, convert it to a long date format.
    if (Regex("\\d{4}-\\d{2}-\\d{2}").matches(this)) {
        // With a ParsePosition, parse returns null on failure instead of throwing, so control
        // falls through to the year search.
        val parsed = dateParser.parse(this, ParsePosition(0))
        if (parsed != null) {
            return dateFormatter.format(parsed)
        }
    }

    // Otherwise, just parse the year using a search to return any date that contains a year.
    return Regex("(\\d{4})").find(this)?.groupValues?.get(1)
}

/**
 * Null, non-numeric or out-of-range Int text all return default.
 */
fun String?.parseInt(default: Int = 0): Int {
    return if (this != null) {
        try {
            toInt()
        } catch (e: NumberFormatException) {
            default
        }
    } else {
        default
    }
}
