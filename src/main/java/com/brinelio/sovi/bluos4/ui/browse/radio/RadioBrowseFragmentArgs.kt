/*
 * Carries the arguments for a radio browse screen and converts them to and from a Bundle or a
 * SavedStateHandle, using the same four keys (title, browseOptions, parentItem and
 * parentMenuEntries) on both sides so each writer pairs with the reader of the same container.
 * Writers choose Parcelable or Serializable storage for browseOptions and parentItem by checking
 * the declared class at run time, and readers make the same check before casting back.
 * browseOptions is the only required value: readers throw IllegalArgumentException when it is
 * missing or null, while the other three fall back to null.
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
import java.util.ArrayList

/**
 * title, parentItem and parentMenuEntries default to null, so a caller only has to supply
 * browseOptions.
 */
data class RadioBrowseFragmentArgs(
    val browseOptions: BrowseOptions,
    val title: String? = null,
    val parentItem: Item? = null,
    val parentMenuEntries: Array<MenuEntry>? = null
) : NavArgs {
    /**
     * Builds a Bundle holding every property; title and parentMenuEntries are written even when
     * null, so fromBundle later finds the key and reads null back.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        // The class check happens at run time, so the cast below only runs for the kind of storage
        // the class supports; a class that is neither makes this method throw
        // UnsupportedOperationException before anything is returned.
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.putParcelable("browseOptions", this.browseOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.putSerializable("browseOptions", this.browseOptions as Serializable)
        } else {
            throw UnsupportedOperationException(BrowseOptions::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike browseOptions, no exception is thrown here when Item supports neither kind; the
        // parentItem key is then left out, and fromBundle reads it as null.
        if (Parcelable::class.java.isAssignableFrom(Item::class.java)) {
            result.putParcelable("parentItem", this.parentItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Item::class.java)) {
            result.putSerializable("parentItem", this.parentItem as Serializable?)
        }
        // The MenuEntry elements go in as a Parcelable array, and a null array is stored under the
        // key as null.
        result.putParcelableArray("parentMenuEntries", this.parentMenuEntries)
        return result
    }

    /**
     * Mirrors toBundle for a SavedStateHandle, with the same keys and the same
     * Parcelable-or-Serializable choice, so fromSavedStateHandle can read the result.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["title"] = this.title
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result["browseOptions"] = this.browseOptions as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result["browseOptions"] = this.browseOptions as Serializable
        } else {
            throw UnsupportedOperationException(BrowseOptions::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Item::class.java)) {
            result["parentItem"] = this.parentItem as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(Item::class.java)) {
            result["parentItem"] = this.parentItem as Serializable?
        }
        // Stored as Array<MenuEntry>; fromSavedStateHandle reads it back as Array<Parcelable> and
        // rebuilds a MenuEntry array element by element.
        result["parentMenuEntries"] = this.parentMenuEntries
        return result
    }

    companion object {
        /**
         * Reads the arguments written by toBundle; browseOptions must be present and non-null, and
         * the other values default to null when their key is absent.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): RadioBrowseFragmentArgs {
            // Setting the class loader first lets the app's own Parcelable classes be unmarshalled
            // when values are read below.
            bundle.classLoader = RadioBrowseFragmentArgs::class.java.classLoader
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
                    // bundle.get returns an untyped value, so it is cast to BrowseOptions here; a
                    // value of another type fails with ClassCastException.
                    __browseOptions = bundle.get("browseOptions") as BrowseOptions?
                } else {
                    throw UnsupportedOperationException(BrowseOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key,
                // because the property is non-null.
                if (__browseOptions == null) {
                    throw IllegalArgumentException("Argument \"browseOptions\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"browseOptions\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __parentItem : Item?
            if (bundle.containsKey("parentItem")) {
                if (Parcelable::class.java.isAssignableFrom(Item::class.java) ||
                        Serializable::class.java.isAssignableFrom(Item::class.java)) {
                    __parentItem = bundle.get("parentItem") as Item?
                } else {
                    throw UnsupportedOperationException(Item::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __parentItem = null
            }
            val __parentMenuEntries : Array<MenuEntry>?
            if (bundle.containsKey("parentMenuEntries")) {
                // A Parcelable array cannot be cast as a whole to Array<MenuEntry>, so each
                // element is cast and copied into a new list; an element that is not a MenuEntry
                // throws ClassCastException.
                val parentMenuEntriesParcelables = bundle.getParcelableArray("parentMenuEntries")
                if (parentMenuEntriesParcelables != null) {
                    val parentMenuEntriesList = ArrayList<MenuEntry>(parentMenuEntriesParcelables.size)
                    for (p in parentMenuEntriesParcelables) {
                        parentMenuEntriesList.add(p as MenuEntry)
                    }
                    // An empty stored array yields an empty array, not null; only a missing key or
                    // a stored null gives null.
                    __parentMenuEntries = parentMenuEntriesList.toTypedArray()
                } else {
                    __parentMenuEntries = null
                }
            } else {
                __parentMenuEntries = null
            }
            return RadioBrowseFragmentArgs(__browseOptions, __title, __parentItem,
                __parentMenuEntries)
        }

        /**
         * Follows the same rules as fromBundle but reads from a SavedStateHandle, and sets no
         * class loader.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RadioBrowseFragmentArgs {
            val __title : String?
            if (savedStateHandle.contains("title")) {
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
                // Like fromBundle, a stored null counts as a failure for this required argument.
                if (__browseOptions == null) {
                    throw IllegalArgumentException("Argument \"browseOptions\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"browseOptions\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __parentItem : Item?
            if (savedStateHandle.contains("parentItem")) {
                if (Parcelable::class.java.isAssignableFrom(Item::class.java) ||
                        Serializable::class.java.isAssignableFrom(Item::class.java)) {
                    __parentItem = savedStateHandle["parentItem"]
                } else {
                    throw UnsupportedOperationException(Item::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __parentItem = null
            }
            val __parentMenuEntries : Array<MenuEntry>?
            if (savedStateHandle.contains("parentMenuEntries")) {
                // Read as Array<Parcelable> and rebuilt as in fromBundle, so both the
                // Array<MenuEntry> stored by toSavedStateHandle and a plain Parcelable array are
                // accepted.
                val parentMenuEntriesParcelables = savedStateHandle.get<Array<Parcelable>>("parentMenuEntries")
                if (parentMenuEntriesParcelables != null) {
                    val parentMenuEntriesList = ArrayList<MenuEntry>(parentMenuEntriesParcelables.size)
                    for (p in parentMenuEntriesParcelables) {
                        parentMenuEntriesList.add(p as MenuEntry)
                    }
                    __parentMenuEntries = parentMenuEntriesList.toTypedArray()
                } else {
                    __parentMenuEntries = null
                }
            } else {
                __parentMenuEntries = null
            }
            return RadioBrowseFragmentArgs(__browseOptions, __title, __parentItem,
                __parentMenuEntries)
        }
    }
}
