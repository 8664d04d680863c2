/*
 * Packs and unpacks the two required navigation arguments of a context-menu bottom sheet, an
 * EventSource and a ContextMenuResultModel, to and from a Bundle or a SavedStateHandle. toBundle
 * and toSavedStateHandle write, and fromBundle and fromSavedStateHandle read, under the same two
 * keys "source" and "contextMenuResult", so a value written by one path reads back through its
 * counterpart. Each path picks the storage form by checking at runtime whether the declared class
 * is Parcelable or Serializable, and throws when it is neither. On read, neither argument may be
 * missing or null.
 */
package com.brinelio.sovi.bluos4.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.helper.EventSource
import com.brinelio.sovi.model.component.ContextMenuResultModel
import java.io.Serializable

data class ContextMenuBottomSheetFragmentArgs(
  val source: EventSource,
  val contextMenuResult: ContextMenuResultModel
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a class implementing both is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(EventSource::class.java)) {
      result.putParcelable("source", this.source as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EventSource::class.java)) {
      result.putSerializable("source", this.source as Serializable)
    } else {
      // Reached only when the type implements neither interface; the whole bundle build then fails
      // instead of leaving the argument out.
      throw UnsupportedOperationException(EventSource::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(ContextMenuResultModel::class.java)) {
      result.putParcelable("contextMenuResult", this.contextMenuResult as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ContextMenuResultModel::class.java)) {
      result.putSerializable("contextMenuResult", this.contextMenuResult as Serializable)
    } else {
      throw UnsupportedOperationException(ContextMenuResultModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle with the same keys and the same Parcelable-first check, but stores the values
   * in a SavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(EventSource::class.java)) {
      result.set("source", this.source as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EventSource::class.java)) {
      result.set("source", this.source as Serializable)
    } else {
      throw UnsupportedOperationException(EventSource::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(ContextMenuResultModel::class.java)) {
      result.set("contextMenuResult", this.contextMenuResult as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ContextMenuResultModel::class.java)) {
      result.set("contextMenuResult", this.contextMenuResult as Serializable)
    } else {
      throw UnsupportedOperationException(ContextMenuResultModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ContextMenuBottomSheetFragmentArgs {
      // Giving the bundle this class's loader lets it resolve app-defined Parcelable or
      // Serializable classes when the values are read back.
      bundle.setClassLoader(ContextMenuBottomSheetFragmentArgs::class.java.getClassLoader())
      var source : EventSource?
      if (bundle.containsKey("source")) {
        if (Parcelable::class.java.isAssignableFrom(EventSource::class.java) ||
            Serializable::class.java.isAssignableFrom(EventSource::class.java)) {
          // The raw value is cast to the nullable type, so a stored value of some other class
          // makes this cast throw ClassCastException.
          source = bundle.get("source") as EventSource?
        } else {
          throw UnsupportedOperationException(EventSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, because both
        // constructor fields are non-null.
        if (source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default, so a bundle lacking "source" fails here before contextMenuResult is
        // examined.
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      var contextMenuResult : ContextMenuResultModel?
      if (bundle.containsKey("contextMenuResult")) {
        if (Parcelable::class.java.isAssignableFrom(ContextMenuResultModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ContextMenuResultModel::class.java)) {
          contextMenuResult = bundle.get("contextMenuResult") as ContextMenuResultModel?
        } else {
          throw UnsupportedOperationException(ContextMenuResultModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (contextMenuResult == null) {
          throw IllegalArgumentException("Argument \"contextMenuResult\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contextMenuResult\" is missing and does not have an android:defaultValue")
      }
      // After the null checks, smart casts let the nullable locals pass as the non-null
      // constructor arguments.
      return ContextMenuBottomSheetFragmentArgs(source, contextMenuResult)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ContextMenuBottomSheetFragmentArgs {
      // Same checks and order as fromBundle, but no class loader is set, because the handle
      // returns its stored object through the typed get.
      var source : EventSource?
      if (savedStateHandle.contains("source")) {
        if (Parcelable::class.java.isAssignableFrom(EventSource::class.java) ||
            Serializable::class.java.isAssignableFrom(EventSource::class.java)) {
          source = savedStateHandle.get<EventSource?>("source")
        } else {
          throw UnsupportedOperationException(EventSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      var contextMenuResult : ContextMenuResultModel?
      if (savedStateHandle.contains("contextMenuResult")) {
        if (Parcelable::class.java.isAssignableFrom(ContextMenuResultModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ContextMenuResultModel::class.java)) {
          contextMenuResult = savedStateHandle.get<ContextMenuResultModel?>("contextMenuResult")
        } else {
          throw UnsupportedOperationException(ContextMenuResultModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (contextMenuResult == null) {
          throw IllegalArgumentException("Argument \"contextMenuResult\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contextMenuResult\" is missing and does not have an android:defaultValue")
      }
      return ContextMenuBottomSheetFragmentArgs(source, contextMenuResult)
    }
  }
}
