/*
 * Carries an ordered list of CustomOrderItem rows across an Android Parcel. The writer puts the
 * row count first and then each row's record. Creator reads that count back and rebuilds exactly
 * that many rows in the same order.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

data class CustomOrder(val listOfRows: List<CustomOrderItem>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(listOfRows.size)
        for (value in listOfRows) {
            value.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CustomOrder> {
        override fun createFromParcel(parcel: Parcel): CustomOrder {
            val size = parcel.readInt()
            val listOfRows = ArrayList<CustomOrderItem>(size)

            for (i in 0 until size) {
                listOfRows.add(CustomOrderItem.CREATOR.createFromParcel(parcel))
            }

            return CustomOrder(listOfRows)
        }

        override fun newArray(size: Int): Array<CustomOrder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcel looks for
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CustomOrder> = Creator()
    }
}
