/*
 * Holds an icon, text and a list of buttons, parcelled as icon, text, button count, then each
 * button's fields; the parcel constructor reads them back in that same order.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes

data class ModeIndicatorModel(
    val icon: String? = null,
    val text: String? = null,
    val buttons: ArrayList<ButtonModel>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        ArrayList<ButtonModel>().apply {
            // A count of 0 yields an empty, non-null button list.
            repeat(parcel.readInt()) {
                add(ButtonModel.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(text)
        parcel.writeInt(buttons.size)
        buttons.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModeIndicatorModel> {
            override fun createFromParcel(parcel: Parcel) = ModeIndicatorModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ModeIndicatorModel>(size)
        }

        @JvmStatic
        fun fromAttributes(attrs: Attributes) =
            ModeIndicatorModel(attrs.getValue("icon"), attrs.getValue("text"), arrayListOf())
    }
}
