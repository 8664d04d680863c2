/*
 * Holds an optional text and format and copies both through a Parcel as two nullable strings, read
 * back in the order they were written.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

import org.xml.sax.Attributes

data class DescriptionModel(var text: String? = null, val format: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(format)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DescriptionModel> {
        override fun createFromParcel(parcel: Parcel): DescriptionModel {
            return DescriptionModel(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DescriptionModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DescriptionModel> = Creator()

        @JvmStatic
        fun fromAttributes(attrs: Attributes): DescriptionModel {
            // Only format comes from the attributes, and a missing format attribute leaves it
            // null. Text starts null and, being a var, can be filled in later.
            val format = attrs.getValue("format")

            return DescriptionModel(null, format)
        }
    }
}
