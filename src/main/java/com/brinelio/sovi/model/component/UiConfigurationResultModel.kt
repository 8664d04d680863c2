/*
 * Wraps the UI configuration as a map from string keys to items, extending AbstractErrorResult.
 * Only the map is written by writeToParcel. The parcel holds the entry count followed by key and
 * item pairs. LinkedHashMap keeps insertion order, so entry order survives a round trip.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.brinelio.sovi.model.content.AbstractErrorResult

data class UiConfigurationResultModel(
    val items: MutableMap<String, UIConfigurationItemModel> = LinkedHashMap()
) : AbstractErrorResult(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many pairs to read. An empty map writes
        // just 0.
        dest.writeInt(items.size)
        for ((key, value) in items) {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<UiConfigurationResultModel> = object : Creator<UiConfigurationResultModel> {
            override fun createFromParcel(parcel: Parcel): UiConfigurationResultModel {
                val size = parcel.readInt()
                // The size is used as the initial capacity. Entries are re-inserted in written
                // order.
                val items: MutableMap<String, UIConfigurationItemModel> = LinkedHashMap(size)
                for (i in 0 until size) {
                    items[parcel.readString()!!] = UIConfigurationItemModel.CREATOR.createFromParcel(parcel)
                }
                return UiConfigurationResultModel(items)
            }

            override fun newArray(size: Int) = arrayOfNulls<UiConfigurationResultModel?>(size)
        }
    }
}
