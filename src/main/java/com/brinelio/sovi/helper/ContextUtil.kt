/*
 * Extension helpers that accept a possibly null Context: finding the hosting Activity, measuring
 * the action bar, opening links, checking the default network's transport, and showing a
 * confirmation dialog. The Wi-Fi and Ethernet checks share one pattern: they use the legacy
 * network-info API below Android M and network capabilities from M on.
 */
@file:JvmName("ContextUtil")

package com.brinelio.sovi.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import com.brinelio.sovi.bluesound.R

/**
 * Unwraps ContextWrapper layers recursively until an Activity turns up. A null receiver, or a
 * context that is neither a wrapper nor an Activity, yields null.
 */
fun Context?.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> this.baseContext.findActivity()
    else -> null
}

/**
 * False for a null context or one with no Activity behind it. Otherwise the Activity's own isAlive
 * result decides.
 */
fun Context?.isAlive() = this?.findActivity()?.let { it.isAlive() } ?: false

@SuppressLint("PrivateResource")
fun Context.getActionBarHeight(): Int {
    val tv = TypedValue()
    var actionBarHeight = if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    } else 0
    // Falls back to 56dp when the theme lacks the attribute or resolves it to zero. At density 2.0
    // that is 112 pixels.
    if (actionBarHeight == 0) {
        actionBarHeight = Dimens.DP.toPX(resources, 56F)
    }
    return actionBarHeight
}

fun Context?.openUrl(url: String?) {
    if (this != null && url != null) {
        CustomTabs.openTab(this, url)
    }
}

fun Context?.hasWifiOrEthernetConnection(): Boolean {
    // Emulators count as connected even when no Wi-Fi or Ethernet network is active.
    return this.hasWifiConnection() || this.hasEthernetConnection() || isEmulator
}

fun Context?.hasWifiConnection(): Boolean {
    if (this == null) {
        return false
    }
    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true && cm.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
    }

    // Only the default network is checked, so Wi-Fi that is connected but not active gives false.
    val activeNetwork = cm.activeNetwork ?: return false
    val netCapabilities = cm.getNetworkCapabilities(activeNetwork)
    return netCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}

fun Context?.hasEthernetConnection(): Boolean {
    if (this == null) {
        return false
    }
    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true && cm.activeNetworkInfo?.type == ConnectivityManager.TYPE_ETHERNET
    }

    val activeNetwork = cm.activeNetwork ?: return false
    val netCapabilities = cm.getNetworkCapabilities(activeNetwork)
    return netCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
}

val isEmulator: Boolean
    @SuppressLint("HardwareIds")
    get() {
        return Build.PRODUCT.startsWith("full_x86") ||
                Build.PRODUCT.startsWith("sdk_x86") ||
                Build.PRODUCT.startsWith("sdk_phone_x86") ||
                Build.PRODUCT.startsWith("sdk_google_phone_x86")
    }

@JvmOverloads
fun Context.showConfirmDialog(
    message: String,
    doOnConfirm: DialogInterface.OnClickListener,
    title: String? = null,
    positiveButtonText: String = getString(R.string.dialog_ok),
    negativeButtonText: String = getString(R.string.dialog_cancel)
) {
    val builder: AlertDialog.Builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    builder.setMessage(message)
    builder.setNegativeButton(negativeButtonText, null)
    builder.setPositiveButton(positiveButtonText, doOnConfirm)
    builder.show()
}
