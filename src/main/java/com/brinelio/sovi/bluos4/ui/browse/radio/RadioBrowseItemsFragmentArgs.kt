/*
 * Carries the arguments for a radio browse screen between navigation and the fragment: browse
 * options, an array of items, an array of menu entries and an optional title. toBundle and
 * toSavedStateHandle write these under fixed string keys, and fromBundle and fromSavedStateHandle
 * read the same keys back, so a key renamed in one method must be renamed in all four. On reading,
 * browseOptions, items and menuEntries are required, and a missing key or null value throws
 * IllegalArgumentException. A missing title becomes null.
 */
package com.brinelio.sovi.bluos4.ui.browse.radio

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.model.content.Item
import java.io.Serializable

//-----------------------------------------------------------------------------
// File..................: RadioBrowseItemsFragmentArgs.kt
//-----------------------------------------------------------------------------
data class RadioBrowseItemsFragmentArgs(
    val browseOptions: BrowseOptions,
    val items: Array<Item>,
    val menuEntries: Array<MenuEntry>,
    val title: String? = null
) : NavArgs {
    /**
     * Writes all four values into a new Bundle that fromBundle can read back unchanged.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null title still adds the "title" key, so fromBundle finds the key, getString returns
        // null, and the title round-trips as null.
        result.putString("title", this.title)
        // The branch is chosen from the BrowseOptions class, not from the instance. Parcelable is
        // preferred, Serializable is the fallback, and a class that is neither makes the write
        // fail before items or menu entries are stored.
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.putParcelable("browseOptions", this.browseOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.putSerializable("browseOptions", this.browseOptions as Serializable)
        } else {
            throw UnsupportedOperationException(
                BrowseOptions::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // The Item and MenuEntry arrays go in as Parcelable arrays. This only compiles because
        // both types are Parcelable, and the readers rely on it when they cast each element back.
        result.putParcelableArray("items", this.items)
        result.putParcelableArray("menuEntries", this.menuEntries)
        return result
    }

    /**
     * Mirrors toBundle but writes into a SavedStateHandle, using the same keys and the same
     * Parcelable-then-Serializable choice for browseOptions.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Setting a null title still registers the key, so fromSavedStateHandle sees
        // contains("title") as true and reads back null.
        result.set("title", this.title)
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.set("browseOptions", this.browseOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.set("browseOptions", this.browseOptions as Serializable)
        } else {
            throw UnsupportedOperationException(
                BrowseOptions::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // The arrays are stored under the same keys that fromSavedStateHandle reads as
        // Array<Parcelable> before casting each element.
        result.set("items", this.items)
        result.set("menuEntries", this.menuEntries)
        return result
    }

    companion object {
        /**
         * DEPRECATION is suppressed for the untyped bundle.get call used to read browseOptions.
         */
        @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
        @JvmStatic
        fun fromBundle(bundle: Bundle): RadioBrowseItemsFragmentArgs {
            // The Bundle gets this class's class loader before any read, so Parcelable values of
            // this app's types can be unmarshalled.
            bundle.classLoader = RadioBrowseItemsFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                __title = null
            }
            val __browseOptions : BrowseOptions?
            if (bundle.containsKey("browseOptions")) {
                if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) || Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
                    __browseOptions = bundle.get("browseOptions") as BrowseOptions?
                } else {
                    throw UnsupportedOperationException(BrowseOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key can still hold null, and this check turns that case into an
                // IllegalArgumentException.
                if (__browseOptions == null) {
                    throw IllegalArgumentException("Argument \"browseOptions\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"browseOptions\" is missing and does not have an android:defaultValue")
            }
            val __items : Array<Item>?
            if (bundle.containsKey("items")) {
                // Each Parcelable is cast to Item into a new array, so a stored array of three
                // Items comes back as a fresh Array<Item> of three. An element of another type
                // throws ClassCastException.
                __items = bundle.getParcelableArray("items")?.map { it as Item }?.toTypedArray()
                if (__items == null) {
                    throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
            }
            val __menuEntries : Array<MenuEntry>?
            if (bundle.containsKey("menuEntries")) {
                __menuEntries = bundle.getParcelableArray("menuEntries")?.map { it as MenuEntry }?.toTypedArray()
                if (__menuEntries == null) {
                    throw IllegalArgumentException("Argument \"menuEntries\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"menuEntries\" is missing and does not have an android:defaultValue")
            }
            // Title is passed last because the constructor declares it last, with a null default.
            return RadioBrowseItemsFragmentArgs(__browseOptions, __items, __menuEntries, __title)
        }

        /**
         * Reads the keys written by toSavedStateHandle and applies the same required and optional
         * rules as fromBundle.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RadioBrowseItemsFragmentArgs {
            val __title : String?
            if (savedStateHandle.contains("title")) {
                // The title is read without a type check. Whatever is stored under "title" is
                // taken as String?.
                __title = savedStateHandle["title"]
            } else {
                __title = null
            }
            val __browseOptions : BrowseOptions?
            if (savedStateHandle.contains("browseOptions")) {
                if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) || Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
                    __browseOptions = savedStateHandle["browseOptions"]
                } else {
                    throw UnsupportedOperationException(BrowseOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__browseOptions == null) {
                    throw IllegalArgumentException("Argument \"browseOptions\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"browseOptions\" is missing and does not have an android:defaultValue")
            }
            val __items : Array<Item>?
            if (savedStateHandle.contains("items")) {
                // The array is read as Array<Parcelable> and each element is cast to Item, giving
                // a new Array<Item>. A null result means the key held null and is rejected below.
                __items = savedStateHandle.get<Array<Parcelable>>("items")?.map { it as Item }?.toTypedArray()
                if (__items == null) {
                    throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
            }
            val __menuEntries : Array<MenuEntry>?
            if (savedStateHandle.contains("menuEntries")) {
                __menuEntries = savedStateHandle.get<Array<Parcelable>>("menuEntries")?.map { it as MenuEntry }?.toTypedArray()
                if (__menuEntries == null) {
                    throw IllegalArgumentException("Argument \"menuEntries\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"menuEntries\" is missing and does not have an android:defaultValue")
            }
            return RadioBrowseItemsFragmentArgs(__browseOptions, __items, __menuEntries, __title)
        }
    }
}
//-----------------------------------------------------------------------------
// End of File
//-----------------------------------------------------------------------------
