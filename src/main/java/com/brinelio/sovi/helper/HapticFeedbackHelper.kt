/*
 * Plays short haptic cues for drag progress, confirmations and the start or end of gestures. Each
 * cue is gated on a user preference read at call time and on a device capability measured once in
 * init. init must run before any other call, because it fills the vibrator, the capability flag
 * and the preferences, and the flag throws if read while unset. On Android O and later the View
 * overloads delegate to one-shot vibrations of differing amplitude; on older versions they fall
 * back to view-based haptic constants.
 */
package com.brinelio.sovi.helper

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.preference.PreferenceManager
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.view.HapticFeedbackConstantsCompat
import androidx.core.view.ViewCompat
import kotlin.math.max
import kotlin.properties.Delegates

/**
 * Helper for playing various predefined haptic feedbacks if the system supports it and the user
 * has enabled the preference in settings.
 */
object HapticFeedbackHelper {

    /**
     * Assigned only on API O and later, and read only by the O+ methods, so on older versions it
     * stays uninitialized.
     */
    private lateinit var vibrator: Vibrator
    private var canDoHapticFeedback by Delegates.notNull<Boolean>()

    private lateinit var preferences: SharedPreferences

    /**
     * Wall-clock time in milliseconds of the last progressive cue that was let through, shared by
     * both progressive paths; it starts at 0 so the first call always passes.
     */
    private var lastProgressiveCall = 0L

    @JvmStatic
    fun init(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator = application.getSystemService(Vibrator::class.java)!!
        }
        canDoHapticFeedback = hasHapticFeedbackService(application)
        preferences = PreferenceManager.getDefaultSharedPreferences(application)
    }

    private fun hasHapticFeedbackService(context: Context): Boolean {
        // On S and later the device counts as capable only if its default vibrator supports
        // amplitude control; below S any vibrator is enough.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator.hasAmplitudeControl()
        } else {
            @Suppress("DEPRECATION")
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.hasVibrator()
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun hasHapticFeedbackCapability() = canDoHapticFeedback

    /**
     * Give progressive feedback taking into account progress percentage [progress].
     * This should only be used as effect associated with a continuous drag gesture.
     */
    @JvmStatic
    fun progressive(view: View, progress: Int) {
        if (hapticFeedbackEnabled() && canDoHapticFeedback) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                progressive(progress)
            } else {
                if (progressiveDebounce()) {
                    return
                }
                // Below O the value is clamped to 0..100, then values under 60 give the frequent
                // tick and the rest the plain segment tick; e.g. 75 yields SEGMENT_TICK, and -5
                // clamps to 0 and yields SEGMENT_FREQUENT_TICK.
                val sanitizedProgress = progress.coerceIn(0, 100)
                if (sanitizedProgress < 60) {
                    ViewCompat.performHapticFeedback(
                        view,
                        HapticFeedbackConstantsCompat.SEGMENT_FREQUENT_TICK
                    )
                } else {
                    ViewCompat.performHapticFeedback(
                        view,
                        HapticFeedbackConstantsCompat.SEGMENT_TICK
                    )
                }
            }
        }
    }

    @JvmStatic
    fun confirm(view: View) {
        if (hapticFeedbackEnabled() && canDoHapticFeedback) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                confirm()
            } else {
                ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.CONFIRM)
            }
        }
    }

    @JvmStatic
    fun gestureStart(view: View) {
        if (hapticFeedbackEnabled() && canDoHapticFeedback) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                gesture()
            } else {
                ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_START)
            }
        }
    }

    @JvmStatic
    fun gestureEnd(view: View) {
        if (hapticFeedbackEnabled() && canDoHapticFeedback) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Start and end play the same 20-amplitude pulse on O and later; only the pre-O
                // path tells them apart.
                gesture()
            } else {
                ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_END)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun progressive(progress: Int) {
        if (hapticFeedbackEnabled() && canDoHapticFeedback) {
            if (progressiveDebounce()) {
                return
            }
            // Amplitude follows progress and is raised to at least 1, so a progress of 0 still
            // vibrates; e.g. 40 gives a 10 ms pulse at amplitude 40.
            vibrator.vibrate(VibrationEffect.createOneShot(10L, max(progress, 1)))
        }
    }

    /**
     * Returns true when we should prevent progressive feedback from happening.
     */
    private fun progressiveDebounce(): Boolean {
        val now = System.currentTimeMillis()
        // Calls within 250 ms of the last accepted one are dropped without moving the timestamp;
        // e.g. calls at 1000, 1100 and 1300 ms: the first passes, the second is dropped (100 ms),
        // the third passes (300 ms after 1000).
        return if (now - lastProgressiveCall < 250) {
            true
        } else {
            lastProgressiveCall = now
            false
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun confirm() {
        if (hapticFeedbackEnabled() && canDoHapticFeedback) {
            // Confirm plays a stronger pulse (amplitude 50) than gestures (20); both last 10 ms.
            vibrator.vibrate(VibrationEffect.createOneShot(10L, 50))
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    private fun gesture() {
        if (hapticFeedbackEnabled() && canDoHapticFeedback) {
            vibrator.vibrate(VibrationEffect.createOneShot(10L, 20))
        }
    }

    /**
     * Read on every call so a settings change applies at once; a missing key counts as enabled.
     */
    private fun hapticFeedbackEnabled() = preferences.getBoolean("haptic_feedback", true)
}
