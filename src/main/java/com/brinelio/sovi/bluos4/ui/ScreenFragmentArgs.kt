/*
 * Carries a screen's navigation arguments, a required uri string and an optional params Bundle,
 * and converts them to and from a Bundle or a SavedStateHandle under the keys "uri" and "params".
 * Both readers throw IllegalArgumentException for a missing or null uri and leave params null when
 * its key is absent.
 */
package com.brinelio.sovi.bluos4.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ScreenFragmentArgs(
    val uri: String,
    val params: Bundle? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("uri", this.uri)
        // Bundle implements Parcelable, so this branch is the one taken and params is stored with
        // putParcelable, null included.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putParcelable("params", this.params as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putSerializable("params", this.params as java.io.Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["uri"] = this.uri
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result["params"] = this.params as Parcelable?
        } else if (java.io.Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result["params"] = this.params as java.io.Serializable?
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ScreenFragmentArgs {
            // The class loader is set before any read so that parcelled values inside the bundle
            // are read with this class's loader.
            bundle.classLoader = ScreenFragmentArgs::class.java.classLoader
            val __uri : String?
            if (bundle.containsKey("uri")) {
                __uri = bundle.getString("uri")
                if (__uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            val __params : Bundle?
            if (bundle.containsKey("params")) {
                __params = if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                    java.io.Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    // The untyped get is deprecated, hence the suppression; a stored value that is
                    // not a Bundle fails with ClassCastException.
                    bundle.get("params") as Bundle?
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __params = null
            }
            return ScreenFragmentArgs(__uri, __params)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ScreenFragmentArgs {
            val __uri : String?
            if (savedStateHandle.contains("uri")) {
                __uri = savedStateHandle["uri"]
                if (__uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            val __params : Bundle?
            if (savedStateHandle.contains("params")) {
                __params = if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                    java.io.Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    // The condition holds because Bundle is Parcelable, and the generic get is
                    // typed by the declared Bundle? variable.
                    savedStateHandle["params"]
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __params = null
            }
            return ScreenFragmentArgs(__uri, __params)
        }
    }
}
