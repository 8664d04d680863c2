/*
 * Holds the playlist browse screen's navigation arguments: title, browse options, grouped flag and
 * sort-filter options. It converts them to and from a Bundle or a SavedStateHandle under fixed
 * string keys. toBundle and toSavedStateHandle write each field. fromBundle and
 * fromSavedStateHandle read them back and use the constructor defaults for absent keys. The two
 * option types are stored as Parcelable or Serializable depending on which interface their class
 * implements, which is checked by reflection at run time. Writers and readers must therefore agree
 * on both the key names and that choice.
 */
package com.brinelio.sovi.bluos4.ui.browse.playlists

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions
import java.io.Serializable

data class PlaylistsBrowseFragmentArgs(
  val title: String? = null,
  val browseOptions: BrowseOptions? = null,
  val grouped: Boolean = false,
  val sortFilterOptions: SortFilterOptions? = null
) : NavArgs {
  /**
   * The key strings here must match the ones read in fromBundle. A mismatch silently yields the
   * default on read.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    // Parcelable is checked first, so a class implementing both interfaces is stored as
    // Parcelable. A class implementing neither is never written, and fromBundle then returns null
    // for it.
    if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
      // A null option is still written under its key, so on read the key exists and the value
      // comes back as null.
      result.putParcelable("browseOptions", this.browseOptions as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
      result.putSerializable("browseOptions", this.browseOptions as Serializable?)
    }
    result.putBoolean("grouped", this.grouped)
    if (Parcelable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
      result.putParcelable("sortFilterOptions", this.sortFilterOptions as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SortFilterOptions::class.java)) {
      result.putSerializable("sortFilterOptions", this.sortFilterOptions as
          Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    // Mirrors toBundle, with the same keys and the same Parcelable-first choice for the option
    // types.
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
    @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
    fun fromBundle(bundle: Bundle): PlaylistsBrowseFragmentArgs {
      // Setting this class loader lets the bundle unmarshal the app's own option classes; the
      // default loader may be unable to find them.
      bundle.setClassLoader(PlaylistsBrowseFragmentArgs::class.java.classLoader)
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
      } else {
        __title = null
      }
      val __browseOptions : BrowseOptions?
      if (bundle.containsKey("browseOptions")) {
        // This throws only when the option class implements neither interface. Otherwise the
        // stored value is cast directly, so a value of another type fails with ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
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
        // getBoolean returns false when the stored value is not a Boolean, which matches the
        // default used for an absent key.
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
      return PlaylistsBrowseFragmentArgs(__title, __browseOptions, __grouped, __sortFilterOptions)
    }

    @JvmStatic
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlaylistsBrowseFragmentArgs
        {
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
          __browseOptions = savedStateHandle.get<BrowseOptions?>("browseOptions")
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
        // A SavedStateHandle can hold an explicit null, which a Bundle read through getBoolean
        // cannot surface. For example, set("grouped", null) makes this read throw, because grouped
        // is a non-null Boolean.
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
      // __grouped is non-null here because the null case threw above.
      return PlaylistsBrowseFragmentArgs(__title, __browseOptions, __grouped, __sortFilterOptions)
    }
  }
}
