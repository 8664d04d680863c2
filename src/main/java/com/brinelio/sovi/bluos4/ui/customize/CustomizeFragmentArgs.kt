/*
 * Holds the customize screen's four navigation arguments and converts them to and from a Bundle or
 * a SavedStateHandle. The keys are screenId, screenTitle, customOrderIds and defaultOrder, and the
 * writers and readers must agree on them for a round trip to work. Every argument is required and
 * non-null, so each reader throws IllegalArgumentException for a missing key or a stored null. All
 * four methods throw UnsupportedOperationException when CustomOrder is neither Parcelable nor
 * Serializable.
 */
package com.brinelio.sovi.bluos4.ui.customize

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.model.component.CustomOrder
import java.io.Serializable

/**
 * Because customOrderIds is an Array, the generated equals and hashCode compare it by reference.
 * Two instances built from different arrays with equal contents are therefore not equal.
 */
data class CustomizeFragmentArgs(
    val screenId: String,
    val screenTitle: String,
    val customOrderIds: Array<String>,
    val defaultOrder: CustomOrder
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("screenId", this.screenId)
        result.putString("screenTitle", this.screenTitle)
        result.putStringArray("customOrderIds", this.customOrderIds)
        // Parcelable is tried first, so a CustomOrder that implements both interfaces is stored as
        // Parcelable. The test is on the class, not the instance, so every call takes the same
        // branch.
        if (Parcelable::class.java.isAssignableFrom(CustomOrder::class.java)) {
            result.putParcelable("defaultOrder", this.defaultOrder as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomOrder::class.java)) {
            // Reached only when CustomOrder is Serializable but not Parcelable.
            result.putSerializable("defaultOrder", this.defaultOrder as Serializable)
        } else {
            throw UnsupportedOperationException(CustomOrder::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same keys and type checks as toBundle, but writes the values into a
     * SavedStateHandle.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("screenId", this.screenId)
        result.set("screenTitle", this.screenTitle)
        result.set("customOrderIds", this.customOrderIds)
        if (Parcelable::class.java.isAssignableFrom(CustomOrder::class.java)) {
            result.set("defaultOrder", this.defaultOrder as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomOrder::class.java)) {
            result.set("defaultOrder", this.defaultOrder as Serializable)
        } else {
            throw UnsupportedOperationException(CustomOrder::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        /**
         * JvmStatic lets Java callers use CustomizeFragmentArgs.fromBundle directly, without going
         * through Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomizeFragmentArgs {
            // Gives the bundle this class's class loader so the stored CustomOrder can be
            // unmarshalled when it is read back.
            bundle.classLoader = CustomizeFragmentArgs::class.java.classLoader
            val __screenId : String?
            if (bundle.containsKey("screenId")) {
                __screenId = bundle.getString("screenId")
                if (__screenId == null) {
                    throw IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"screenId\" is missing and does not have an android:defaultValue")
            }
            val __screenTitle : String?
            if (bundle.containsKey("screenTitle")) {
                __screenTitle = bundle.getString("screenTitle")
                if (__screenTitle == null) {
                    throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"screenTitle\" is missing and does not have an android:defaultValue")
            }
            val __customOrderIds : Array<String>?
            if (bundle.containsKey("customOrderIds")) {
                __customOrderIds = bundle.getStringArray("customOrderIds")
                if (__customOrderIds == null) {
                    throw IllegalArgumentException("Argument \"customOrderIds\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"customOrderIds\" is missing and does not have an android:defaultValue")
            }
            val __defaultOrder : CustomOrder?
            if (bundle.containsKey("defaultOrder")) {
                if (Parcelable::class.java.isAssignableFrom(CustomOrder::class.java) ||
                        Serializable::class.java.isAssignableFrom(CustomOrder::class.java)) {
                    // bundle.get returns the stored object however it was written. The nullable
                    // cast lets a stored null through to the check below, while a value of another
                    // type fails the cast with ClassCastException.
                    __defaultOrder = bundle.get("defaultOrder") as CustomOrder?
                } else {
                    throw UnsupportedOperationException(CustomOrder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // This check runs after the type test, so a stored null is reported as a null
                // argument rather than a type problem.
                if (__defaultOrder == null) {
                    throw IllegalArgumentException("Argument \"defaultOrder\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"defaultOrder\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all four values are present and non-null.
            return CustomizeFragmentArgs(__screenId, __screenTitle, __customOrderIds,
                    __defaultOrder)
        }

        /**
         * Mirrors fromBundle over a SavedStateHandle, with the same required keys and null checks
         * but no class loader step.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CustomizeFragmentArgs {
            val __screenId : String?
            if (savedStateHandle.contains("screenId")) {
                // The type read from the handle is inferred from the declared type of the variable
                // being assigned.
                __screenId = savedStateHandle["screenId"]
                if (__screenId == null) {
                    throw IllegalArgumentException("Argument \"screenId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"screenId\" is missing and does not have an android:defaultValue")
            }
            val __screenTitle : String?
            if (savedStateHandle.contains("screenTitle")) {
                __screenTitle = savedStateHandle["screenTitle"]
                if (__screenTitle == null) {
                    throw IllegalArgumentException("Argument \"screenTitle\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"screenTitle\" is missing and does not have an android:defaultValue")
            }
            val __customOrderIds : Array<String>?
            if (savedStateHandle.contains("customOrderIds")) {
                __customOrderIds = savedStateHandle["customOrderIds"]
                if (__customOrderIds == null) {
                    throw IllegalArgumentException("Argument \"customOrderIds\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"customOrderIds\" is missing and does not have an android:defaultValue")
            }
            val __defaultOrder : CustomOrder?
            if (savedStateHandle.contains("defaultOrder")) {
                if (Parcelable::class.java.isAssignableFrom(CustomOrder::class.java) ||
                        Serializable::class.java.isAssignableFrom(CustomOrder::class.java)) {
                    __defaultOrder = savedStateHandle["defaultOrder"]
                } else {
                    throw UnsupportedOperationException(CustomOrder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__defaultOrder == null) {
                    throw IllegalArgumentException("Argument \"defaultOrder\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"defaultOrder\" is missing and does not have an android:defaultValue")
            }
            return CustomizeFragmentArgs(__screenId, __screenTitle, __customOrderIds,
                    __defaultOrder)
        }
    }
}
