/*
 * Carries a web view dialog's title and url as navigation arguments under the keys "title" and
 * "url". The arguments can be written to and read back from either a Bundle or a SavedStateHandle.
 * Both readers go through required, so a missing key or a null value throws
 * IllegalArgumentException.
 */
package com.brinelio.sovi.bluos4.ui.webview

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WebviewDialogFragmentArgs(
    val title: String,
    val url: String
) : NavArgs {
    /**
     * Both keys are always written, so passing this bundle to fromBundle never hits either
     * exception.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("url", this.url)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("title", this.title)
        result.set("url", this.url)
        return result
    }

    companion object {
        /**
         * Presence and value are passed separately, so the two cases give different messages. An
         * absent key gives the "missing" message, and a key present but holding null gives the
         * "non-null" one.
         */
        private fun required(key: String, contains: Boolean, value: String?): String {
            if (!contains) {
                throw IllegalArgumentException("Required argument \"$key\" is missing and does not have an android:defaultValue")
            }
            return value ?: throw IllegalArgumentException("Argument \"$key\" is marked as non-null but was passed a null value.")
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): WebviewDialogFragmentArgs {
            bundle.classLoader = WebviewDialogFragmentArgs::class.java.classLoader
            return WebviewDialogFragmentArgs(
                required("title", bundle.containsKey("title"), bundle.getString("title")),
                required("url", bundle.containsKey("url"), bundle.getString("url"))
            )
        }

        /**
         * This applies the same checks as fromBundle. A handle made by toSavedStateHandle reads
         * back into an equal data object.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebviewDialogFragmentArgs =
            WebviewDialogFragmentArgs(
                required("title", savedStateHandle.contains("title"), savedStateHandle["title"]),
                required("url", savedStateHandle.contains("url"), savedStateHandle["url"])
            )
    }
}
