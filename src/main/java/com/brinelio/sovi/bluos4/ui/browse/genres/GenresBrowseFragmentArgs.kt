/*
 * Carries the fragment's navigation arguments: a required service and genre group and an optional
 * title. They are converted to and from a Bundle or a SavedStateHandle under the keys "title",
 * "service" and "genreGroup". Writing picks Parcelable or Serializable storage for the genre group
 * by checking its class at runtime, and reading tests the same condition before it casts. Both
 * readers give null for a missing title and throw IllegalArgumentException when service or
 * genreGroup is missing or null. All four conversions throw UnsupportedOperationException if
 * GenreGroup is neither Parcelable nor Serializable.
 */
package com.brinelio.sovi.bluos4.ui.browse.genres

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.browse.menu.GenreGroup
import java.io.Serializable

/**
 * title defaults to null, so callers may leave it out; both readers also set it to null when its
 * key is missing.
 */
data class GenresBrowseFragmentArgs(
    val service: String,
    val genreGroup: GenreGroup,
    val title: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        // putString accepts null, so the title key is always written, and fromBundle then reads a
        // null title back as null.
        __result.putString("title", this.title)
        __result.putString("service", this.service)
        // Parcelable is tested first, so a class implementing both interfaces is stored as
        // Parcelable; the test is on the declared class, so every instance takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(GenreGroup::class.java)) {
            __result.putParcelable("genreGroup", this.genreGroup as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GenreGroup::class.java)) {
            __result.putSerializable("genreGroup", this.genreGroup as Serializable)
        } else {
            throw UnsupportedOperationException(GenreGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    /**
     * Uses the same keys and the same Parcelable-before-Serializable choice as toBundle, storing
     * each value with set.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("title", this.title)
        __result.set("service", this.service)
        if (Parcelable::class.java.isAssignableFrom(GenreGroup::class.java)) {
            __result.set("genreGroup", this.genreGroup as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GenreGroup::class.java)) {
            __result.set("genreGroup", this.genreGroup as Serializable)
        } else {
            throw UnsupportedOperationException(GenreGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenresBrowseFragmentArgs {
            // Sets the class loader before any read, so the bundle can rebuild the parceled
            // GenreGroup from this app's classes.
            bundle.classLoader = GenresBrowseFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                __title = null
            }
            val __service : String
            if (bundle.containsKey("service")) {
                // A service key holding null is rejected just like a missing key, so the non-null
                // property never receives null.
                __service = bundle.getString("service") ?:
                        throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }
            val __genreGroup : GenreGroup?
            if (bundle.containsKey("genreGroup")) {
                if (Parcelable::class.java.isAssignableFrom(GenreGroup::class.java) ||
                        Serializable::class.java.isAssignableFrom(GenreGroup::class.java)) {
                    // get returns whichever form toBundle stored; the cast to the nullable type
                    // lets a stored null reach the explicit check below.
                    __genreGroup = bundle.get("genreGroup") as GenreGroup?
                } else {
                    throw UnsupportedOperationException(GenreGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__genreGroup == null) {
                    throw IllegalArgumentException("Argument \"genreGroup\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"genreGroup\" is missing and does not have an android:defaultValue")
            }
            // Example: a bundle with service and genreGroup but no title yields args whose title
            // is null.
            return GenresBrowseFragmentArgs(__service, __genreGroup, __title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GenresBrowseFragmentArgs {
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
            } else {
                __title = null
            }
            val __service : String?
            if (savedStateHandle.contains("service")) {
                __service = savedStateHandle["service"]
                // Unlike fromBundle, the null check comes after the assignment, because __service
                // is declared nullable here.
                if (__service == null) {
                    throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }
            val __genreGroup : GenreGroup?
            if (savedStateHandle.contains("genreGroup")) {
                if (Parcelable::class.java.isAssignableFrom(GenreGroup::class.java) ||
                        Serializable::class.java.isAssignableFrom(GenreGroup::class.java)) {
                    // Reads the stored value as GenreGroup?, whether toSavedStateHandle set it as
                    // Parcelable or as Serializable.
                    __genreGroup = savedStateHandle["genreGroup"]
                } else {
                    throw UnsupportedOperationException(GenreGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__genreGroup == null) {
                    throw IllegalArgumentException("Argument \"genreGroup\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"genreGroup\" is missing and does not have an android:defaultValue")
            }
            // Arguments go to the constructor by position, in its order: service, genreGroup, then
            // title.
            return GenresBrowseFragmentArgs(__service, __genreGroup, __title)
        }
    }
}
