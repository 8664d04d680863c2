/*
 * Holds the songs browse screen's navigation arguments and converts them to and from a Bundle and
 * a SavedStateHandle, using the keys "title", "browseOptions", "grouped" and "sortFilterOptions".
 * When writing, each option type is stored as Parcelable or Serializable, depending on which
 * interface its class implements at runtime. When reading, a missing key falls back to the
 * constructor default: null, or false for grouped. Writer and reader must use identical key
 * strings, or values are silently lost to the defaults.
 */
package com.brinelio.sovi.bluos4.ui.browse.songs

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions
import java.io.Serializable

/**
 * These defaults match the values the two readers use for absent keys, so a round trip with
 * default values gives an equal object.
 */
data class SongsBrowseFragmentArgs(
    val title: String? = null,
    val browseOptions: BrowseOptions? = null,
    val grouped: Boolean = false,
    val sortFilterOptions: SortFilterOptions? = null
) : NavArgs {
    /**
     * Title and grouped are always written, even a null title. An option type that implements
     * neither interface is not written at all, so fromBundle later returns null for it.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        // Parcelable is checked first, so a class that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.putParcelable("browseOptions", this.browseOptions as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.putSerializable("browseOptions", this.browseOptions as Serializable?)
        }
        result.putBoolean("grouped", this.grouped)
        if (Parcelable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
            result.putParcelable("sortFilterOptions", this.sortFilterOptions as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
            result.putSerializable("sortFilterOptions", this.sortFilterOptions as Serializable?)
        }
        return result
    }

    /**
     * Mirrors toBundle with untyped set calls, using the same keys and the same choice between
     * Parcelable and Serializable.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("title", this.title)
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.set("browseOptions", this.browseOptions as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.set("browseOptions", this.browseOptions as Serializable?)
        }
        result.set("grouped", this.grouped)
        if (Parcelable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
            result.set("sortFilterOptions", this.sortFilterOptions as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
            result.set("sortFilterOptions", this.sortFilterOptions as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SongsBrowseFragmentArgs {
            // Uses this class's loader, so app-defined Parcelable classes such as BrowseOptions
            // can be found when the bundle is unparcelled.
            bundle.classLoader = SongsBrowseFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                __title = null
            }
            val __browseOptions : BrowseOptions?
            if (bundle.containsKey("browseOptions")) {
                if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
                    // A null stored under the key casts to null, while a value of another type
                    // fails the cast with ClassCastException.
                    __browseOptions = bundle.get("browseOptions") as BrowseOptions?
                } else {
                    // This is reached only when the key is present but the type implements neither
                    // interface.
                    throw UnsupportedOperationException(BrowseOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __browseOptions = null
            }
            val __grouped : Boolean
            if (bundle.containsKey("grouped")) {
                // If the key is missing, the result is false, the same as the constructor default.
                __grouped = bundle.getBoolean("grouped")
            } else {
                __grouped = false
            }
            val __sortFilterOptions : SortFilterOptions?
            if (bundle.containsKey("sortFilterOptions")) {
                if (Parcelable::class.java.isAssignableFrom(SortFilterOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
                    __sortFilterOptions = bundle.get("sortFilterOptions") as
                            SortFilterOptions?
                } else {
                    throw UnsupportedOperationException(SortFilterOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __sortFilterOptions = null
            }
            return SongsBrowseFragmentArgs(__title, __browseOptions, __grouped, __sortFilterOptions)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SongsBrowseFragmentArgs {
            val __title : String?
            if (savedStateHandle.contains("title")) {
                // The stored value's type is inferred as String? from the declaration, with no
                // check when it is read.
                __title = savedStateHandle["title"]
            } else {
                __title = null
            }
            val __browseOptions : BrowseOptions?
            if (savedStateHandle.contains("browseOptions")) {
                if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
                    __browseOptions = savedStateHandle["browseOptions"]
                } else {
                    throw UnsupportedOperationException(BrowseOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __browseOptions = null
            }
            // The type is nullable because the handle can hold an explicit null. For example,
            // "grouped" set to null throws, while a missing "grouped" gives false.
            val __grouped : Boolean?
            if (savedStateHandle.contains("grouped")) {
                __grouped = savedStateHandle["grouped"]
                if (__grouped == null) {
                    throw IllegalArgumentException("Argument \"grouped\" of type boolean does not support null values")
                }
            } else {
                __grouped = false
            }
            val __sortFilterOptions : SortFilterOptions?
            if (savedStateHandle.contains("sortFilterOptions")) {
                if (Parcelable::class.java.isAssignableFrom(SortFilterOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
                    __sortFilterOptions = savedStateHandle["sortFilterOptions"]
                } else {
                    throw UnsupportedOperationException(SortFilterOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __sortFilterOptions = null
            }
            // After the null check, __grouped is smart-cast to Boolean for the constructor.
            return SongsBrowseFragmentArgs(__title, __browseOptions, __grouped, __sortFilterOptions)
        }
    }
}
