/*
 * Holds the four optional arguments of the albums browse screen and converts them to and from a
 * Bundle or a SavedStateHandle. Every conversion uses the same string keys, "title",
 * "browseOptions", "grouped" and "sortFilterOptions", so a renamed key must change in all four
 * methods. The writers pick Parcelable or Serializable storage by checking the argument class at
 * run time. The readers turn an absent key into the constructor default: null, or false for
 * grouped.
 */
package com.brinelio.sovi.bluos4.ui.browse.albums

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions
import java.io.Serializable

data class AlbumsBrowseFragmentArgs(
    val title: String? = null,
    val browseOptions: BrowseOptions? = null,
    val grouped: Boolean = false,
    val sortFilterOptions: SortFilterOptions? = null
) : NavArgs {

    /**
     * Bundle form used when the arguments are passed to the fragment.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        // Parcelable is checked first, so a class that is both is stored as Parcelable. If it is
        // neither, the key is not written, and fromBundle later reads it as null.
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.putParcelable("browseOptions", this.browseOptions as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.putSerializable("browseOptions", this.browseOptions as Serializable?)
        }
        // grouped is always written, so a round trip keeps an explicit false.
        result.putBoolean("grouped", this.grouped)
        if (Parcelable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
            result.putParcelable("sortFilterOptions",
                    this.sortFilterOptions as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
            result.putSerializable("sortFilterOptions",
                    this.sortFilterOptions as Serializable?)
        }
        return result
    }

    /**
     * Same keys and type checks as toBundle, but values go into a SavedStateHandle.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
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
            result.set("sortFilterOptions",
                    this.sortFilterOptions as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
            result.set("sortFilterOptions",
                    this.sortFilterOptions as Serializable?)
        }
        return result
    }

    /**
     * DEPRECATION covers Bundle.get; UNCHECKED_CAST covers the typed reads from the
     * SavedStateHandle.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlbumsBrowseFragmentArgs {
            // Lets the Bundle find the app's own Parcelable classes when it unpacks browseOptions
            // and sortFilterOptions.
            bundle.classLoader = AlbumsBrowseFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                __title = null
            }
            val __browseOptions : BrowseOptions?
            if (bundle.containsKey("browseOptions")) {
                if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)
                        || Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
                    // A stored null stays null through the nullable cast.
                    __browseOptions = bundle.get("browseOptions") as BrowseOptions?
                } else {
                    // Thrown only when the key is present and the class is neither Parcelable nor
                    // Serializable.
                    throw UnsupportedOperationException(BrowseOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __browseOptions = null
            }
            val __grouped : Boolean
            if (bundle.containsKey("grouped")) {
                // Present only when toBundle wrote it; an absent key falls back to false below.
                __grouped = bundle.getBoolean("grouped")
            } else {
                __grouped = false
            }
            val __sortFilterOptions : SortFilterOptions?
            if (bundle.containsKey("sortFilterOptions")) {
                if (Parcelable::class.java.isAssignableFrom(SortFilterOptions::class.java)
                        || Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
                    __sortFilterOptions = bundle.get("sortFilterOptions") as SortFilterOptions?
                } else {
                    throw UnsupportedOperationException(SortFilterOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __sortFilterOptions = null
            }
            return AlbumsBrowseFragmentArgs(__title, __browseOptions, __grouped, __sortFilterOptions)
        }

        /**
         * Rebuilds the arguments from saved state using the same keys and defaults as fromBundle.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AlbumsBrowseFragmentArgs {
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
            } else {
                __title = null
            }
            val __browseOptions : BrowseOptions?
            if (savedStateHandle.contains("browseOptions")) {
                if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)
                        || Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
                    // The value is read back as whatever object was stored under the key, with no
                    // copy made here.
                    __browseOptions = savedStateHandle["browseOptions"]
                } else {
                    throw UnsupportedOperationException(BrowseOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __browseOptions = null
            }
            val __grouped : Boolean?
            if (savedStateHandle.contains("grouped")) {
                // Reads the key as a nullable Boolean, so a stored null can be detected.
                __grouped = savedStateHandle["grouped"]
                // Unlike the Bundle path, a key that is present but holds null is rejected:
                // set("grouped", null) makes this throw, while a missing key gives false.
                if (__grouped == null) {
                    throw IllegalArgumentException("Argument \"grouped\" of type boolean does not support null values")
                }
            } else {
                __grouped = false
            }
            val __sortFilterOptions : SortFilterOptions?
            if (savedStateHandle.contains("sortFilterOptions")) {
                if (Parcelable::class.java.isAssignableFrom(SortFilterOptions::class.java)
                        || Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
                    __sortFilterOptions = savedStateHandle["sortFilterOptions"]
                } else {
                    throw UnsupportedOperationException(SortFilterOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __sortFilterOptions = null
            }
            // The four reads are independent, so any subset of keys may be missing.
            return AlbumsBrowseFragmentArgs(__title, __browseOptions, __grouped, __sortFilterOptions)
        }
    }
}
