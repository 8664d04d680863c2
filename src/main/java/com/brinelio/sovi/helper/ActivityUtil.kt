@file:JvmName("ActivityUtil")

package com.brinelio.sovi.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.Q
import android.provider.Settings
import android.view.View

import androidx.annotation.IdRes
import androidx.core.view.WindowCompat

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.brinelio.sovi.bluesound.R

import timber.log.Timber

/**
 * Extension function to check if the activity is alive - not finishing or destroyed.
 *
 * @return true if the activity is alive, false otherwise.
 */
fun Activity.isAlive(): Boolean {
    // An activity that is destroyed or finishing counts as not alive.
    if (isDestroyed) {
        return false
    }

    return !isFinishing
}

/**
 * Extension function to open the BluOS support page in a web browser.
 */
fun Activity.openSupportWebsite() {
    this.openUrl("https://support.bluos.net/")
}

/**
 * Extension function to make the status bar transparent and stretch the whole window.
 *
 *@param transparent true if the status bar should be transparent, false otherwise.
 */
fun Activity.toggleStatusBarTransparency(transparent: Boolean) {
    if (transparent) {
        // Content then draws behind the system bars, which is what makes the transparent status
        // bar show it; the else branch restores fitting.
        WindowCompat.setDecorFitsSystemWindows(this.window, false)
        this.window.statusBarColor = Color.TRANSPARENT
    } else {
        WindowCompat.setDecorFitsSystemWindows(this.window, true)
        // Restores the theme colour from the statusBarBackground attribute.
        this.window.statusBarColor = ResourceProvider.getColorFromAttr(R.attr.statusBarBackground)
    }
}

/**
 * Extension function to open the wifi settings. On Android Q and later, this opens the wifi panel, falling back to the full wifi settings page.
 */
fun Activity.openWifiSettings() {
    // The wifi panel action exists only from API 29 (Q); devices without a handler throw, so the
    // legacy settings page is the fallback.
    if (SDK_INT >= Q) {
        try {
            startActivity(Intent(Settings.Panel.ACTION_WIFI))
        } catch (e: ActivityNotFoundException) {
            openLegacyWifiSettings()
        }
    } else {
        openLegacyWifiSettings()
    }
}

fun Activity.openLegacyWifiSettings() {
    try {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // When no app resolves the intent, nothing opens and nothing is logged.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    } catch (e: ActivityNotFoundException) {
        Timber.w(e, "Failed to open wifi settings")
    }
}

/**
 * Extension function to show a snackbar with a preconfigured style.
 *
 * @param message The message to show in the snackbar.
 * @param anchor The id of the view to anchor the snackbar to. Null if the snackbar shouldn't be anchored to any view.
 * @param duration Default is [Snackbar.LENGTH_LONG]
 */
fun Activity.showSnackbar(message: String, @IdRes anchor: Int? = null, @BaseTransientBottomBar.Duration duration: Int = Snackbar.LENGTH_LONG) {
    val snackbar = createSnackbar(message, anchor, duration)
    snackbar.show()
}

/**
 * Extension function to create a snackbar with a preconfigured style for the current activity.
 *
 * @param message The message to show in the snackbar.
 * @param anchor The id of the view to anchor the snackbar to. Null if the snackbar shouldn't be anchored to any view.
 * @param duration Default is [Snackbar.LENGTH_LONG]
 * @return the created Snackbar
 */
fun Activity.createSnackbar(message: String, @IdRes anchor: Int? = null, @BaseTransientBottomBar.Duration duration: Int = Snackbar.LENGTH_LONG): Snackbar {
    // Snackbar.make walks up from the content root to find a suitable parent, such as a
    // CoordinatorLayout.
    val rootView = findViewById<View>(android.R.id.content)!!
    val snackbar = Snackbar.make(rootView, message, duration).unifyStyle()

    anchor?.let {
        val view = findViewById<View>(it)
        // An anchor id not found in this activity is ignored and the snackbar shows unanchored.
        if (view != null) {
            snackbar.anchorView = view
        }
    }

    return snackbar
}
