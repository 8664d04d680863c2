/*
 * Holds the works screen's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under fixed string keys. title, browseOptions and sortFilterOptions default to
 * null, and grouped defaults to false. The writers store each object argument as Parcelable when
 * its class implements Parcelable, else as Serializable. The readers reverse this and throw when
 * the class implements neither. Writer and reader must use the same key names, and a missing key
 * yields the default.
 */
package com.brinelio.sovi.bluos4.ui.browse.works

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions
import java.io.Serializable

data class WorksBrowseFragmentArgs(
  val title: String? = null,
  val browseOptions: BrowseOptions? = null,
  val grouped: Boolean = false,
  val sortFilterOptions: SortFilterOptions? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    // The Parcelable test comes first, so a class implementing both is stored as Parcelable. If
    // neither matches, the key is not written and fromBundle later returns null for it.
    if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
      result.putParcelable("browseOptions", this.browseOptions as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
      result.putSerializable("browseOptions", this.browseOptions as Serializable?)
    }
    // grouped is a primitive and is written on every call, so its key is always present.
    result.putBoolean("grouped", this.grouped)
    if (Parcelable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
      result.putParcelable("sortFilterOptions", this.sortFilterOptions as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
      result.putSerializable("sortFilterOptions", this.sortFilterOptions as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["title"] = this.title
    if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
      result["browseOptions"] = this.browseOptions as Parcelable?
    } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
      result["browseOptions"] = this.browseOptions as Serializable?
    }
    result["grouped"] = this.grouped
    if (Parcelable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
      result["sortFilterOptions"] = this.sortFilterOptions as Parcelable?
    } else if (Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
      result["sortFilterOptions"] = this.sortFilterOptions as Serializable?
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WorksBrowseFragmentArgs {
      // The bundle needs this class loader to unparcel the app's own Parcelable classes stored
      // under the option keys.
      bundle.classLoader = WorksBrowseFragmentArgs::class.java.classLoader
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
      } else {
        __title = null
      }
      val __browseOptions : BrowseOptions?
      if (bundle.containsKey("browseOptions")) {
        // The type test runs only when the key exists. For a class that is neither Parcelable nor
        // Serializable, reading throws UnsupportedOperationException, even when the stored value
        // is null.
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
          // A stored null becomes a null option, the same as a missing key.
          __browseOptions = bundle.get("browseOptions") as BrowseOptions?
        } else {
          throw UnsupportedOperationException(BrowseOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __browseOptions = null
      }
      val __grouped : Boolean
      // A missing key means false, matching the constructor default.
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
          throw UnsupportedOperationException(SortFilterOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __sortFilterOptions = null
      }
      return WorksBrowseFragmentArgs(__title, __browseOptions, __grouped, __sortFilterOptions)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WorksBrowseFragmentArgs {
      val __title : String?
      if (savedStateHandle.contains("title")) {
        // The handle holds objects directly, so unlike fromBundle no class loader is set before
        // reading.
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
      val __grouped : Boolean?
      if (savedStateHandle.contains("grouped")) {
        __grouped = savedStateHandle["grouped"]
        // The variable is nullable only so a stored null can be caught. A grouped key holding null
        // is rejected here instead of falling back to false.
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
      // Both branches leave __grouped non-null, so it is passed as a plain Boolean.
      return WorksBrowseFragmentArgs(__title, __browseOptions, __grouped, __sortFilterOptions)
    }
  }
}
