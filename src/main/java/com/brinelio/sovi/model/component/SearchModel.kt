/*
 * Holds eight optional strings that describe a search element, built from SAX XML attributes and
 * passed between Android components as a Parcelable. Parcel stores no field names, so
 * writeToParcel and CREATOR must write and read the strings in exactly the same order.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes

data class SearchModel(
    val prompt: String?,
    val parameterName: String?,
    val type: String?,
    val uri: String?,
    val resultType: String?,
    val title: String?,
    val service: String?,
    val value: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor argument order in createFromParcel. Every field
     * is a String, so swapping two lines here would silently swap their values instead of failing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(prompt)
        dest.writeString(parameterName)
        dest.writeString(type)
        dest.writeString(uri)
        dest.writeString(resultType)
        dest.writeString(title)
        dest.writeString(service)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchModel> = object : Parcelable.Creator<SearchModel> {
            // Kotlin evaluates constructor arguments left to right, so the eight readString calls
            // pull values in the order they were written. A null that was written comes back as
            // null.
            override fun createFromParcel(parcel: Parcel): SearchModel {
                return SearchModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SearchModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The uri value is looked up under the upper-case key URI. getValue returns null for an
         * absent attribute, so any field missing from the XML ends up null.
         */
        @JvmStatic
        fun fromAttributes(attrs: Attributes) = SearchModel(
            prompt = attrs.getValue("prompt"),
            parameterName = attrs.getValue("parameterName"),
            type = attrs.getValue("type"),
            uri = attrs.getValue("URI"),
            resultType = attrs.getValue("resultType"),
            title = attrs.getValue("title"),
            service = attrs.getValue("service"),
            value = attrs.getValue("value")
        )
    }
}
