/*
 * Converts a typed pair of arguments, an event source and a sort selector menu model, to and from
 * a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle store each value under "source"
 * and "sortSelectorMenu", and fromBundle and fromSavedStateHandle read those same keys back, so
 * all four methods must use identical key strings. For each value, the code tests the declared
 * class and uses Parcelable first, then Serializable. Reading throws IllegalArgumentException when
 * a key is absent or maps to null. Any method throws UnsupportedOperationException if a type is
 * neither Parcelable nor Serializable.
 */
package com.brinelio.sovi.bluos4.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.helper.EventSource
import com.brinelio.sovi.model.component.SortSelectorMenuModel
import java.io.Serializable

/**
 * Both properties are non-null, and every reader below enforces that before constructing an
 * instance.
 */
data class SortSelectorMenuBottomSheetFragmentArgs(
  val source: EventSource,
  val sortSelectorMenu: SortSelectorMenuModel
) : NavArgs {
  /**
   * The casts are guarded only by the runtime isAssignableFrom tests, which the compiler cannot
   * connect to them, so it would otherwise warn that they cannot succeed.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test checks the declared class, not the instance, so every call takes the same branch,
    // and a type that implements both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(EventSource::class.java)) {
      result.putParcelable("source", this.source as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EventSource::class.java)) {
      result.putSerializable("source", this.source as Serializable)
    } else {
      throw UnsupportedOperationException(EventSource::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // If this throws, the bundle already holding "source" is never returned, so callers never see
    // a half-filled result.
    if (Parcelable::class.java.isAssignableFrom(SortSelectorMenuModel::class.java)) {
      result.putParcelable("sortSelectorMenu", this.sortSelectorMenu as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SortSelectorMenuModel::class.java)) {
      result.putSerializable("sortSelectorMenu", this.sortSelectorMenu as Serializable)
    } else {
      throw UnsupportedOperationException(SortSelectorMenuModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    // Mirrors toBundle with the same keys, so fromSavedStateHandle can read what this writes.
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(EventSource::class.java)) {
      result.set("source", this.source as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EventSource::class.java)) {
      result.set("source", this.source as Serializable)
    } else {
      throw UnsupportedOperationException(EventSource::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(SortSelectorMenuModel::class.java)) {
      result.set("sortSelectorMenu", this.sortSelectorMenu as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SortSelectorMenuModel::class.java)) {
      result.set("sortSelectorMenu", this.sortSelectorMenu as Serializable)
    } else {
      throw UnsupportedOperationException(SortSelectorMenuModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SortSelectorMenuBottomSheetFragmentArgs {
      // The class loader is set before any get so that stored Parcelable or Serializable values
      // are rebuilt with this class's loader.
      bundle.classLoader = SortSelectorMenuBottomSheetFragmentArgs::class.java.classLoader
      val __source : EventSource?
      if (bundle.containsKey("source")) {
        if (Parcelable::class.java.isAssignableFrom(EventSource::class.java) ||
            Serializable::class.java.isAssignableFrom(EventSource::class.java)) {
          // The cast targets a nullable type, so a stored null passes here and is rejected by the
          // explicit check below instead of failing as a cast.
          __source = bundle.get("source") as EventSource?
        } else {
          throw UnsupportedOperationException(EventSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is reported separately from a missing key, which the else
        // branch handles.
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        // No default exists, so a bundle without "source" cannot produce an instance.
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      val __sortSelectorMenu : SortSelectorMenuModel?
      if (bundle.containsKey("sortSelectorMenu")) {
        if (Parcelable::class.java.isAssignableFrom(SortSelectorMenuModel::class.java) ||
            Serializable::class.java.isAssignableFrom(SortSelectorMenuModel::class.java)) {
          __sortSelectorMenu = bundle.get("sortSelectorMenu") as SortSelectorMenuModel?
        } else {
          throw UnsupportedOperationException(SortSelectorMenuModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__sortSelectorMenu == null) {
          throw IllegalArgumentException("Argument \"sortSelectorMenu\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sortSelectorMenu\" is missing and does not have an android:defaultValue")
      }
      // Both locals were proven non-null above, so they smart-cast to the non-null constructor
      // parameters.
      return SortSelectorMenuBottomSheetFragmentArgs(__source, __sortSelectorMenu)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SortSelectorMenuBottomSheetFragmentArgs {
      val __source : EventSource?
      if (savedStateHandle.contains("source")) {
        if (Parcelable::class.java.isAssignableFrom(EventSource::class.java) ||
            Serializable::class.java.isAssignableFrom(EventSource::class.java)) {
          // The indexed get infers its type from the declared local, and no class loader step is
          // needed because the handle holds objects directly.
          __source = savedStateHandle["source"]
        } else {
          throw UnsupportedOperationException(EventSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      val __sortSelectorMenu : SortSelectorMenuModel?
      if (savedStateHandle.contains("sortSelectorMenu")) {
        if (Parcelable::class.java.isAssignableFrom(SortSelectorMenuModel::class.java) ||
            Serializable::class.java.isAssignableFrom(SortSelectorMenuModel::class.java)) {
          // Same inference as for "source": the value's type comes from the nullable local it is
          // assigned to.
          __sortSelectorMenu = savedStateHandle["sortSelectorMenu"]
        } else {
          throw UnsupportedOperationException(SortSelectorMenuModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__sortSelectorMenu == null) {
          throw IllegalArgumentException("Argument \"sortSelectorMenu\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sortSelectorMenu\" is missing and does not have an android:defaultValue")
      }
      // Reached only when both keys exist and hold non-null values.
      return SortSelectorMenuBottomSheetFragmentArgs(__source, __sortSelectorMenu)
    }
  }
}
