/*
 * Carries one required integer argument, step, and converts it to and from a Bundle or a
 * SavedStateHandle under the same "step" key. The to methods write that key, and the from
 * factories read it back, so a round trip gives an equal instance. Both factories throw
 * IllegalArgumentException when the key is absent.
 */
package com.brinelio.sovi.bluos4.ui.education

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class QBMEducationBottomSheetFragmentArgs(
    val step: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("step", this.step)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("step", this.step)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QBMEducationBottomSheetFragmentArgs {
            // Points the bundle at this class's class loader before any value is read from it.
            bundle.classLoader = QBMEducationBottomSheetFragmentArgs::class.java.classLoader
            val __step : Int
            // The key check is needed because getInt returns 0 for a missing key, so without it a
            // missing step would silently become step 0.
            if (bundle.containsKey("step")) {
                __step = bundle.getInt("step")
            } else {
                throw IllegalArgumentException("Required argument \"step\" is missing and does not have an android:defaultValue")
            }
            return QBMEducationBottomSheetFragmentArgs(__step)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            QBMEducationBottomSheetFragmentArgs {
            val __step : Int?
            if (savedStateHandle.contains("step")) {
                // The handle stores nullable objects, so a key that is present but holds null is
                // rejected on its own. For example, set("step", null) reaches the throw below.
                __step = savedStateHandle["step"]
                if (__step == null) {
                    throw IllegalArgumentException("Argument \"step\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"step\" is missing and does not have an android:defaultValue")
            }
            return QBMEducationBottomSheetFragmentArgs(__step)
        }
    }
}
