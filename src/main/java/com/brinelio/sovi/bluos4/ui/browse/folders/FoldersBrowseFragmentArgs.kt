/*
 * Carries the arguments of the folders screen: required browse options and type number, and an
 * optional title. toBundle and toSavedStateHandle write the three values under the keys "title",
 * "browseOptions" and "type", and fromBundle and fromSavedStateHandle read them back from those
 * keys. Reading throws IllegalArgumentException when browse options or type are missing or null,
 * while a missing title becomes null. How browse options are stored depends on whether
 * BrowseOptions implements Parcelable or Serializable, checked on the class at run time.
 */
package com.brinelio.sovi.bluos4.ui.browse.folders

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.browse.BrowseOptions
import java.io.Serializable

data class FoldersBrowseFragmentArgs(
    val browseOptions: BrowseOptions,

    val type: Int,

    val title: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The title is written even when null, so the "title" key is always present in a bundle
        // built here.
        result.putString("title", this.title)
        // Parcelable is tried first, so a class implementing both is stored as Parcelable; with
        // neither, writing throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.putParcelable("browseOptions", this.browseOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.putSerializable("browseOptions", this.browseOptions as Serializable)
        } else {
            throw UnsupportedOperationException(BrowseOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // Stored with putInt, which fromBundle reads back with getInt.
        result.putInt("type", this.type)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["title"] = this.title
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result["browseOptions"] = this.browseOptions as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result["browseOptions"] = this.browseOptions as Serializable
        } else {
            throw UnsupportedOperationException(BrowseOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result["type"] = this.type
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FoldersBrowseFragmentArgs {
// The class loader is set before reading so a Parcelable browse options object can be rebuilt from
// the bundle.
bundle.setClassLoader(FoldersBrowseFragmentArgs::class.java.classLoader)
var __title : String? = null
// A missing title key leaves the title null rather than failing, matching its default.
if (bundle.containsKey("title")) {
  __title = bundle.getString("title")
}
var __browseOptions : com.brinelio.sovi.browse.BrowseOptions?
if (bundle.containsKey("browseOptions")) {
  if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) ||
    Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
    // bundle.get returns the stored object whichever way it was written, so one cast covers both
    // the Parcelable and the Serializable case.
    __browseOptions = bundle.get("browseOptions") as BrowseOptions?
  } else {
    throw UnsupportedOperationException(BrowseOptions::class.java.name +
        " must implement Parcelable or Serializable or must be an Enum.")
  }
  if (__browseOptions == null) {
    throw IllegalArgumentException("Argument \"browseOptions\" is marked as non-null but was passed a null value.")
  }
} else {
  throw IllegalArgumentException("Required argument \"browseOptions\" is missing and does not have an android:defaultValue")
}
var __type : Int
// Presence is checked first because getInt returns 0 for a missing key, which would hide the
// missing argument.
if (bundle.containsKey("type")) {
  __type = bundle.getInt("type")
} else {
  throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
}
return FoldersBrowseFragmentArgs(__browseOptions, __type, __title)
}

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FoldersBrowseFragmentArgs {
            val __title : String?
if (savedStateHandle.contains("title")) {
  __title = savedStateHandle["title"]
} else {
  __title = null
}
val __browseOptions : com.brinelio.sovi.browse.BrowseOptions?
if (savedStateHandle.contains("browseOptions")) {
  if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) ||
    Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
    __browseOptions = savedStateHandle["browseOptions"]
  } else {
    throw UnsupportedOperationException(BrowseOptions::class.java.name +
        " must implement Parcelable or Serializable or must be an Enum.")
  }
  if (__browseOptions == null) {
    throw IllegalArgumentException("Argument \"browseOptions\" is marked as non-null but was passed a null value")
  }
} else {
  throw IllegalArgumentException("Required argument \"browseOptions\" is missing and does not have an android:defaultValue")
}
val __type : Int?
if (savedStateHandle.contains("type")) {
  // The handle holds the type as a boxed Int, so a null value is possible here and is rejected,
  // unlike in fromBundle where getInt cannot yield null.
  __type = savedStateHandle["type"]
  if (__type == null) {
    throw IllegalArgumentException("Argument \"type\" of type integer does not support null values")
  }
} else {
  throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
}
// Values are passed by position in constructor order: browse options, type, then title.
return FoldersBrowseFragmentArgs(__browseOptions, __type, __title)
}
    }
}
