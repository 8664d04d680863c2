/*
 * Timber tree that forwards logs to Firebase Crashlytics: isLoggable passes only ERROR and ASSERT,
 * each passed message becomes a prefixed Crashlytics log line, and an attached throwable is also
 * recorded.
 */
package com.brinelio.sovi

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class ProductionTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        with(FirebaseCrashlytics.getInstance()) {
            log("${priorityToString(priority)}/$tag $message")
            if (t != null) {
                recordException(t)
            }
        }
    }

    /**
     * Maps android.util.Log levels to one-letter prefixes; any other level becomes "?".
     */
    private fun priorityToString(priority: Int): String = when (priority) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        Log.ASSERT -> "A"
        else -> "?"
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        // Nothing lower than ERROR in production
        return priority >= Log.ERROR
    }
}
