/*
 * Pairs an optional text with an optional ActionModel and passes both through a Parcel. The text
 * is written first, then a 0 or 1 presence int, then the action record only when the action is
 * present. It can also be built from SAX attributes, which fill only the text.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

import org.xml.sax.Attributes

data class CustomizeModel(
    val text: String? = null,
    var action: ActionModel?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        val actionModel = action
        if (actionModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            actionModel.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CustomizeModel> {
        override fun createFromParcel(parcel: Parcel): CustomizeModel {
            return CustomizeModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CustomizeModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomizeModel> = Creator()

        @JvmStatic
        fun fromAttributes(attrs: Attributes): CustomizeModel {
            // SAX getValue returns null when the attribute is absent, so text may be null. Action
            // starts null, and because it is a var, callers can set it afterwards.
            val text = attrs.getValue("text")

            return CustomizeModel(text, null)
        }
    }
}
