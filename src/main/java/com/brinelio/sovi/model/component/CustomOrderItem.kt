/*
 * Holds one custom-order row with an id, a title and an optional noReorder flag, and writes it to
 * a Parcel in a fixed field order.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

data class CustomOrderItem(val rowId: String,
                           val rowTitle: String,
                           val noReorder: Boolean? = false) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rowId)
        parcel.writeString(rowTitle)
        val noReordered = noReorder
        // A presence flag is written before the nullable value
        if (noReordered == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (noReordered) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CustomOrderItem> {
        override fun createFromParcel(parcel: Parcel): CustomOrderItem {
            // The flag's value int is read only after a nonzero presence int. False writes 1 then
            // 0 and reads back false, while null writes a lone 0 and reads back null. A null id or
            // title string makes the !! throw.
            return CustomOrderItem(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CustomOrderItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomOrderItem> = Creator()
    }
}
