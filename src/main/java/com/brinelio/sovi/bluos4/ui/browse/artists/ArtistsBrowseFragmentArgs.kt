/*
 * Holds the four navigation arguments of the artists browse screen and converts them to and from a
 * Bundle or a SavedStateHandle under fixed string keys. The writers store each option object as
 * Parcelable or Serializable, chosen at runtime by checking which interface its class implements.
 * The readers look up the same keys, and a missing key yields the constructor default: null, or
 * false for grouped. The key strings must stay identical across all four methods, or values
 * silently fall back to defaults.
 */
package com.brinelio.sovi.bluos4.ui.browse.artists

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions
import java.io.Serializable

/**
 * Every field has a default, so an args object with no arguments at all is valid.
 */
data class ArtistsBrowseFragmentArgs(
        val title: String? = null,
        val browseOptions: BrowseOptions? = null,
        val grouped: Boolean = false,
        val sortFilterOptions: SortFilterOptions? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null title is still written, so the key is present and fromBundle reads it back as
        // null.
        result.putString("title", this.title)
        // Parcelable is checked first, so a class implementing both interfaces is stored as
        // Parcelable. If it implements neither, nothing is written under the key, and fromBundle
        // later returns null for it.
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
     * Mirrors toBundle key for key, with the same Parcelable-before-Serializable choice, but
     * writes into a SavedStateHandle.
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
            result.set("sortFilterOptions", this.sortFilterOptions as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
            result.set("sortFilterOptions", this.sortFilterOptions as Serializable?)
        }
        return result
    }

    companion object {
        /**
         * JvmStatic makes fromBundle a static method on the class itself, which is the form
         * navArgs() looks up to build the fragment's args.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArtistsBrowseFragmentArgs {
            // Pointing the Bundle at this class's loader lets it unparcel the app's own option
            // classes instead of failing to find them.
            bundle.setClassLoader(ArtistsBrowseFragmentArgs::class.java.classLoader)
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                __title = null
            }
            val __browseOptions : BrowseOptions?
            if (bundle.containsKey("browseOptions")) {
                // When the key is present but the option class implements neither interface, this
                // throws instead of returning null.
                if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
                    // get returns the stored object, which is cast back, and a key written with a
                    // null value gives null.
                    __browseOptions = bundle.get("browseOptions") as BrowseOptions?
                } else {
                    throw UnsupportedOperationException(BrowseOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __browseOptions = null
            }
            val __grouped : Boolean
            if (bundle.containsKey("grouped")) {
                // If the stored value is null or not a boolean, getBoolean falls back to false.
                // This matches the default used when the key is absent.
                __grouped = bundle.getBoolean("grouped")
            } else {
                __grouped = false
            }
            val __sortFilterOptions : SortFilterOptions?
            if (bundle.containsKey("sortFilterOptions")) {
                if (Parcelable::class.java.isAssignableFrom(SortFilterOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
                    __sortFilterOptions = bundle.get("sortFilterOptions") as SortFilterOptions?
                } else {
                    throw UnsupportedOperationException(SortFilterOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __sortFilterOptions = null
            }
            return ArtistsBrowseFragmentArgs(__title, __browseOptions, __grouped, __sortFilterOptions)
        }

        /**
         * Reads the same keys as fromBundle from a SavedStateHandle, with no class loader step.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ArtistsBrowseFragmentArgs {
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle.get<String?>("title")
            } else {
                __title = null
            }
            val __browseOptions : BrowseOptions?
            if (savedStateHandle.contains("browseOptions")) {
                if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
                    __browseOptions = savedStateHandle.get<BrowseOptions?>("browseOptions")
                } else {
                    throw UnsupportedOperationException(BrowseOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __browseOptions = null
            }
            // grouped is read as a nullable Boolean because the handle can hold an explicit null.
            // Unlike fromBundle, that case throws IllegalArgumentException rather than defaulting
            // to false. For example, set("grouped", null) makes this method fail.
            val __grouped : Boolean?
            if (savedStateHandle.contains("grouped")) {
                __grouped = savedStateHandle.get<Boolean?>("grouped")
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
                    __sortFilterOptions = savedStateHandle.get<SortFilterOptions?>("sortFilterOptions")
                } else {
                    throw UnsupportedOperationException(SortFilterOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __sortFilterOptions = null
            }
            // __grouped is a local val proven non-null by the check above, so it smart-casts to
            // Boolean for the constructor.
            return ArtistsBrowseFragmentArgs(__title, __browseOptions, __grouped, __sortFilterOptions)
        }
    }
}
