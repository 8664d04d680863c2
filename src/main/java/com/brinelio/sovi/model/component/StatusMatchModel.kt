/*
 * Pairs an optional key and value read from SAX XML attributes and carried through a Parcel as two
 * strings.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

import org.xml.sax.Attributes

data class StatusMatchModel(
        val key: String?,
        val value: String?
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    companion object {

        @JvmStatic
        fun fromAttributes(attrs: Attributes) = StatusMatchModel(attrs.getValue("key"), attrs.getValue("value"))

        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusMatchModel> {

            // Kotlin evaluates arguments left to right, so key is read before value, matching the
            // write order.
            override fun createFromParcel(parcel: Parcel) = StatusMatchModel(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<StatusMatchModel>(size)
        }
    }
}
