/*
 * Models one option of a dynamic player setting: a named, optionally iconned value with optional
 * integer bounds and a decimal step, which can be passed through an Android Parcel. The two bounds
 * decide whether the option is numeric or a range. writeToParcel and the nested Creator must
 * handle fields in exactly the same order, and each nullable Int is written as a 0/1 presence
 * marker followed by the value only when present.
 */
package com.brinelio.sovi.model.player.dynamic

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

class Option(
        var name: String? = null,
        var icon: String? = null,
        var displayName: String? = null,
        var unit: String? = null,
        var min: Int? = null,
        var max: Int? = null,
        var step: BigDecimal = BigDecimal.ONE
) : Parcelable {
    val isNumeric: Boolean
        get() = max != null && min != null

    /**
     * Unlike isNumeric, equal bounds are excluded: min = 5, max = 5 is numeric but not a range.
     */
    val isRange: Boolean
        get() = max != null && min != null && max != min

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeString(displayName)
        dest.writeString(unit)
        // Copied into a local so the nullable var can be smart-cast to Int for writeInt.
        val min = this.min
        if (min == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(min)
        }
        val max = this.max
        if (max == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(max)
        }
        // The step travels through Java serialization, so createFromParcel casts it back to
        // BigDecimal.
        dest.writeSerializable(step)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = Creator()
    }

    class Creator : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            // Arguments run left to right, so each marker is read before its optional value,
            // mirroring the write order.
            return Option(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
    }
}
