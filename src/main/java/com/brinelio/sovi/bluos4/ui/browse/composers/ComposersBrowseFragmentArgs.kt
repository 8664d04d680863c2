/*
 * Holds the navigation arguments for the composers browse screen: an optional title, browse
 * options, a grouped flag and sort/filter options. It converts them to and from a `Bundle` or a
 * `SavedStateHandle` under the keys "title", "browseOptions", "grouped" and "sortFilterOptions".
 * All four methods must use the same keys. When reading, an absent key falls back to the
 * constructor defaults (null, or false for grouped). The two object arguments are stored as
 * `Parcelable` or `Serializable`, chosen at runtime by which interface their class implements.
 */
package com.brinelio.sovi.bluos4.ui.browse.composers

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions
import java.io.Serializable

data class ComposersBrowseFragmentArgs(
  val title: String? = null,
  val browseOptions: BrowseOptions? = null,
  val grouped: Boolean = false,
  val sortFilterOptions: SortFilterOptions? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    // `Parcelable` is checked first, so a class implementing both interfaces is stored as
    // `Parcelable`. If it implements neither, nothing is written under "browseOptions", and
    // reading then yields null.
    if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
      result.putParcelable("browseOptions", this.browseOptions as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
      result.putSerializable("browseOptions", this.browseOptions as Serializable?)
    }
    // Always written, so a round trip keeps an explicit false distinct from a missing key, though
    // both read back as false.
    result.putBoolean("grouped", this.grouped)
    if (Parcelable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
      result.putParcelable("sortFilterOptions", this.sortFilterOptions as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
      result.putSerializable("sortFilterOptions", this.sortFilterOptions as Serializable?)
    }
    return result
  }

  /**
   * Mirrors `toBundle` with the same keys and the same interface choice, but writes into a new
   * `SavedStateHandle`.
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
    @JvmStatic
    fun fromBundle(bundle: Bundle): ComposersBrowseFragmentArgs {
      // Lets the bundle find this app's classes when it unmarshals the `Parcelable` or
      // `Serializable` options objects.
      bundle.setClassLoader(ComposersBrowseFragmentArgs::class.java.classLoader)
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
      } else {
        __title = null
      }
      val __browseOptions : BrowseOptions?
      if (bundle.containsKey("browseOptions")) {
        // The interface check runs only when the key is present. An unsupported type then throws
        // `UnsupportedOperationException`, while an absent key simply gives null.
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
          // The stored value is cast to `BrowseOptions`; a value of any other type under this key
          // throws `ClassCastException` here.
          __browseOptions = bundle.get("browseOptions") as BrowseOptions?
        } else {
          throw UnsupportedOperationException(BrowseOptions::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __browseOptions = null
      }
      val __grouped : Boolean
      // `getBoolean` is only reached when the key exists, so the false default comes from the else
      // branch.
      if (bundle.containsKey("grouped")) {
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
          throw UnsupportedOperationException(SortFilterOptions::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __sortFilterOptions = null
      }
      return ComposersBrowseFragmentArgs(__title, __browseOptions, __grouped, __sortFilterOptions)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ComposersBrowseFragmentArgs {
      // Unlike the bundle path, no class loader is set, because the handle's values are read back
      // as the objects that were stored.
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
          throw UnsupportedOperationException(BrowseOptions::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __browseOptions = null
      }
      // Declared nullable because a `SavedStateHandle` can hold null under a key, which the
      // primitive flag cannot accept.
      val __grouped : Boolean?
      if (savedStateHandle.contains("grouped")) {
        __grouped = savedStateHandle["grouped"]
        // A handle holding "grouped" mapped to null throws, while a handle without the key gives
        // false. For example, `set("grouped", null)` fails here, but an empty handle produces
        // grouped = false.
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
          throw UnsupportedOperationException(SortFilterOptions::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __sortFilterOptions = null
      }
      // After the null check, `__grouped` is smart-cast to `Boolean` for the non-null constructor
      // parameter.
      return ComposersBrowseFragmentArgs(__title, __browseOptions, __grouped, __sortFilterOptions)
    }
  }
}
