/*
 * Carries the add-to-playlist sheet's two arguments, a required uri and an optional title, between
 * a typed value and a Bundle or SavedStateHandle. The to* methods write both values under the keys
 * "uri" and "title", and the from* methods read those same keys back. Reading fails with
 * IllegalArgumentException if uri is missing or null, while a missing title simply becomes null.
 */
package com.brinelio.sovi.bluos4.ui.addtoplaylist

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddToPlaylistBottomSheetFragmentArgs(
    val uri: String,
    val title: String? = null
) : NavArgs {
    /**
     * Title is written even when it is null, so the key is always present and fromBundle reads it
     * back as null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("uri", this.uri)
        result.putString("title", this.title)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("uri", this.uri)
        result.set("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddToPlaylistBottomSheetFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = AddToPlaylistBottomSheetFragmentArgs::class.java.classLoader
            val __uri : String?
            if (bundle.containsKey("uri")) {
                __uri = bundle.getString("uri")
                // A uri key that is present but holds null is rejected just like a missing key,
                // because the uri field is non-null.
                if (__uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                // Title has no such check: a missing key and a stored null both give null.
                __title = bundle.getString("title")
            } else {
                __title = null
            }
            return AddToPlaylistBottomSheetFragmentArgs(__uri, __title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AddToPlaylistBottomSheetFragmentArgs {
            val __uri : String?
            if (savedStateHandle.contains("uri")) {
                // Same rules as fromBundle: the uri must be present and non-null, and the title
                // may be absent.
                __uri = savedStateHandle["uri"]
                if (__uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
            } else {
                __title = null
            }
            return AddToPlaylistBottomSheetFragmentArgs(__uri, __title)
        }
    }
}
