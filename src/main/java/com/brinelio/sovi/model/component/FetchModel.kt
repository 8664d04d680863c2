/*
 * Describes a fetch target by url and itemType plus an unlikely flag. It passes them through a
 * Parcel as two strings and an int that is 1 for true and 0 for false. fromAttributes builds one
 * from SAX attributes, or returns null when the checks on url and itemType fail.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

import com.brinelio.sovi.helper.StringUtils

import org.xml.sax.Attributes

data class FetchModel(val url: String,
                      val itemType: String,
                      val unlikely: Boolean = false) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(itemType)
        parcel.writeInt(if (unlikely) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FetchModel> {
        override fun createFromParcel(parcel: Parcel): FetchModel {
            return FetchModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<FetchModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FetchModel> = Creator()

        @JvmStatic
        fun fromAttributes(attrs: Attributes): FetchModel? {
            val url = attrs.getValue("url")
            val itemType = attrs.getValue("itemType")
            // Only the exact string true sets unlikely; TRUE, yes or a missing attribute all give
            // false.
            val unlikely = "true" == attrs.getValue("unlikely")

            // If either url or itemType fails StringUtils.isNotBlank, no model is built and null
            // is returned.
            return if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(itemType)) {
                FetchModel(url, itemType, unlikely)
            } else {
                null
            }
        }
    }
}
