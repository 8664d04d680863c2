/*
 * Carries the single required ActionModel argument for a form-action screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "actionModel". The writers check at run time
 * whether ActionModel is Parcelable or Serializable and store it that way, while the readers
 * accept either. Every path throws UnsupportedOperationException if ActionModel is neither. The
 * readers also throw IllegalArgumentException when the key is absent or holds null, so a
 * successful read always yields a non-null model. The key string must stay identical in all four
 * methods for a round trip to work.
 */
package com.brinelio.sovi.bluos4.ui.favorites

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.model.component.ActionModel
import java.io.Serializable

data class FormActionFragmentArgs(
  val actionModel: ActionModel
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a class implementing both is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ActionModel::class.java)) {
      result.putParcelable("actionModel", this.actionModel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ActionModel::class.java)) {
      result.putSerializable("actionModel", this.actionModel as Serializable)
    } else {
      throw UnsupportedOperationException(ActionModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ActionModel::class.java)) {
      result.set("actionModel", this.actionModel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ActionModel::class.java)) {
      result.set("actionModel", this.actionModel as Serializable)
    } else {
      throw UnsupportedOperationException(ActionModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FormActionFragmentArgs {
      // The class loader is set before any read so that Parcelable classes defined in the app can
      // be unmarshalled; with the default loader they may not be found.
      bundle.setClassLoader(FormActionFragmentArgs::class.java.classLoader)
      val __actionModel : ActionModel?
      if (bundle.containsKey("actionModel")) {
        if (Parcelable::class.java.isAssignableFrom(ActionModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ActionModel::class.java)) {
          // Bundle.get returns the stored object however it was written, so one cast covers both
          // the Parcelable and the Serializable case.
          __actionModel = bundle.get("actionModel") as ActionModel?
        } else {
          throw UnsupportedOperationException(ActionModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is treated as an error, just like a missing key.
        if (__actionModel == null) {
          throw IllegalArgumentException("Argument \"actionModel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"actionModel\" is missing and does not have an android:defaultValue")
      }
      return FormActionFragmentArgs(__actionModel)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FormActionFragmentArgs {
      val __actionModel : ActionModel?
      if (savedStateHandle.contains("actionModel")) {
        if (Parcelable::class.java.isAssignableFrom(ActionModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ActionModel::class.java)) {
          __actionModel = savedStateHandle.get<ActionModel?>("actionModel")
        } else {
          throw UnsupportedOperationException(ActionModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__actionModel == null) {
          throw IllegalArgumentException("Argument \"actionModel\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"actionModel\" is missing and does not have an android:defaultValue")
      }
      return FormActionFragmentArgs(__actionModel)
    }
  }
}
