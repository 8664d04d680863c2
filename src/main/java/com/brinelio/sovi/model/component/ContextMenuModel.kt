/*
 * Describes a context menu request by a required type, an optional URI, a result type and a title,
 * read from XML attributes. It is carried across components as a Parcelable whose four strings are
 * written and read in the same order.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes
import java.util.Objects

data class ContextMenuModel(
    val type: String,
    val uri: String?,
    val resultType: String?,
    val title: String? = null
): Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(type)
            writeString(uri)
            writeString(resultType)
            writeString(title)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContextMenuModel> {
            override fun createFromParcel(parcel: Parcel) = ContextMenuModel(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ContextMenuModel>(size)
        }

        @JvmStatic
        fun fromAttributes(attrs: Attributes) = ContextMenuModel(
            type = Objects.requireNonNull(attrs.getValue("type")),
            uri = attrs.getValue("URI"),
            resultType = attrs.getValue("resultType"),
            title = attrs.getValue("title")
        )
    }
}
