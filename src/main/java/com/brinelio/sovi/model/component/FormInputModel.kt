/*
 * Holds one form input's name, type, value and label, and is built either from XML parser
 * attributes by fromAttributes or from a Parcel, where the constructor reads the four strings in
 * the same order writeToParcel writes them.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes
import java.util.Objects

data class FormInputModel(
        val name: String,
        val type: String? = null,
        val value: String? = null,
        var label: String? = null) : Parcelable {
    /**
     * The non-null assertion on the first read holds because writeToParcel always writes the
     * non-null name first.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FormInputModel> {
            override fun createFromParcel(parcel: Parcel): FormInputModel {
                return FormInputModel(parcel)
            }

            override fun newArray(size: Int): Array<FormInputModel?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun fromAttributes(attrs: Attributes): FormInputModel {
            // A missing name attribute makes requireNonNull throw NullPointerException, while
            // absent type or value become null, and label has no attribute here so it stays null.
            return FormInputModel(
                    name = Objects.requireNonNull(attrs.getValue("name")),
                    type = attrs.getValue("type"),
                    value = attrs.getValue("value"))
        }
    }
}
