/*
 * Describes an info panel with an icon, required text, optional subtext, an optional button and an
 * optional try-again flag, carried across a Parcel or built from XML attributes. The Parcel
 * constructor mirrors the writeToParcel order, with a 0/1 presence flag written before the button
 * and before the flag.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes

data class InfoPanelModel(
        val icon: String? = null,
        val text: String,
        val subText: String? = null,
        var button: ButtonModel? = null,
        var showTryAgainButton: Boolean? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else ButtonModel.CREATOR.createFromParcel(parcel),
            // A presence flag precedes the boolean value
            if (parcel.readInt() == 0) null else parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(text)
        parcel.writeString(subText)
        parcel.apply {
            if (button == null) {
                writeInt(0)
            } else {
                writeInt(1)
                button!!.writeToParcel(this, flags)
            }
        }
        parcel.apply {
            // The nullable Boolean takes up to two ints: null writes 0, true writes 1 then 1, and
            // false writes 1 then 0, which the constructor reads back as false.
            if (showTryAgainButton == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (showTryAgainButton!!) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InfoPanelModel> {
            override fun createFromParcel(parcel: Parcel): InfoPanelModel {
                return InfoPanelModel(parcel)
            }

            override fun newArray(size: Int): Array<InfoPanelModel?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun fromAttributes(attrs: Attributes): InfoPanelModel {
            // text is a non-null parameter, so a missing text attribute fails construction, while
            // button and showTryAgainButton are not set from attributes and stay null.
            return InfoPanelModel(
                    icon = attrs.getValue("icon"),
                    text = attrs.getValue("text"),
                    subText = attrs.getValue("subText"))
        }
    }
}
