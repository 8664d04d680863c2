/*
 * Carries the confirmation dialog's one required argument, the title, under the key title in both
 * directions. toBundle and toSavedStateHandle write it; fromBundle and fromSavedStateHandle read
 * it back. Both readers reject input that lacks the key or holds null there.
 */
package com.brinelio.sovi.bluos4.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ConfirmationDialogFragmentArgs(
    val title: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmationDialogFragmentArgs {
            // Sets this class's own class loader before any read, so values in the bundle can be
            // unparcelled with the app's classes.
            bundle.classLoader = ConfirmationDialogFragmentArgs::class.java.classLoader
            // A missing key and a present key holding null fail with different messages.
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __title = bundle.getString("title")
                ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            return ConfirmationDialogFragmentArgs(__title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConfirmationDialogFragmentArgs {
            // Applies the same two checks as fromBundle, in the same order.
            if (!savedStateHandle.contains("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __title = savedStateHandle.get<String>("title")
                ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
            return ConfirmationDialogFragmentArgs(__title)
        }
    }
}
