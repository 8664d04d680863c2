/*
 * Describes one index entry, a key plus an offset and a length, built from XML attributes. It is
 * parcelled as a string and then two ints in that order, and createFromParcel reads them back in
 * the same order.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import com.brinelio.sovi.util.parseInt
import java.util.Objects
import org.xml.sax.Attributes

/**
 * Entry of a list index: a key with the offset and length of its range.
 */
data class ListIndexItemModel(val key: String, val offset: Int, val length: Int) : Parcelable {

    companion object {
        @JvmStatic
        fun fromAttributes(attrs: Attributes): ListIndexItemModel {
            // A missing key makes requireNonNull throw NullPointerException; offset and length go
            // through the project's parseInt extension.
            val key = Objects.requireNonNull(attrs.getValue("key"))
            val offset = attrs.getValue("offset").parseInt()
            val length = attrs.getValue("length").parseInt()
            return ListIndexItemModel(key = key, offset = offset, length = length)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ListIndexItemModel> = Creator()
    }

    class Creator : Parcelable.Creator<ListIndexItemModel> {
        override fun createFromParcel(parcel: Parcel): ListIndexItemModel {
            // The !! holds because writeToParcel always writes the non-null key first, followed by
            // offset and then length.
            return ListIndexItemModel(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ListIndexItemModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(offset)
        dest.writeInt(length)
    }
}
