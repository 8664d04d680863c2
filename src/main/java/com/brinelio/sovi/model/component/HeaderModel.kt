/*
 * Describes a header with image and title texts, an optional action, an optional description and a
 * list of buttons, and carries it across a Parcel. writeToParcel and the Parcel constructor share
 * one layout: four strings, a 0/1 presence flag before each optional nested model, then a button
 * count followed by each button. fromAttributes fills only the strings, leaving viewAll and
 * description null and buttons empty, all of which stay assignable afterwards.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes
import java.util.ArrayList

data class HeaderModel(
        val image: String? = null,
        val title: String? = null,
        val subTitle: String? = null,
        val subSubTitle: String? = null,
        var viewAll: ActionModel? = null,
        var description: DescriptionModel? = null,
        val buttons: ArrayList<ButtonModel> = ArrayList()) : Parcelable {
    /**
     * Each nested model is read only when its flag is nonzero, so the flag is always consumed even
     * when the value is absent.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else DescriptionModel.CREATOR.createFromParcel(parcel),
            ArrayList<ButtonModel>().apply {
                // The count comes first, so a header that wrote 2 followed by two button records
                // reads exactly two buttons back.
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ButtonModel.CREATOR.createFromParcel(parcel))
                }
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(subSubTitle)
        parcel.apply {
            // Writing only 0 for null keeps the stream aligned with the constructor, which skips
            // the nested read on 0.
            if (viewAll == null) {
                writeInt(0)
            } else {
                writeInt(1)
                viewAll!!.writeToParcel(this, flags)
            }
        }
        parcel.apply {
            if (description == null) {
                writeInt(0)
            } else {
                writeInt(1)
                description!!.writeToParcel(this, flags)
            }
        }
        parcel.apply {
            writeInt(buttons.size)
            for (button in buttons) {
                button.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmStatic
        fun fromAttributes(attrs: Attributes): HeaderModel {
            return HeaderModel(image = attrs.getValue("image"),
                    title = attrs.getValue("title"),
                    subTitle = attrs.getValue("subTitle"),
                    subSubTitle = attrs.getValue("subSubTitle"))
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<HeaderModel> {
            override fun createFromParcel(parcel: Parcel): HeaderModel {
                return HeaderModel(parcel)
            }

            override fun newArray(size: Int): Array<HeaderModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
