/*
 * Carries one button's display attributes and an optional action, built from XML attributes by
 * fromAttributes and passed between Android components as a Parcelable. writeToParcel and the
 * private parcel constructor must keep the same field order, with the action written as an int
 * presence flag followed by its own parcel data. fromAttributes always leaves action null, so an
 * action has to be attached later through the mutable property.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes

data class ButtonModel(
    val icon: String? = null,
    val type: String? = null,
    val text: String? = null,
    var action: ActionModel?,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val highlight: Boolean = false,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; a 0 flag means no action data
     * follows, so ActionModel is not read.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(icon)
            writeString(type)
            writeString(text)
            // Presence flag followed by the action itself
            val action = action
            if (action == null) {
                writeInt(0)
            } else {
                writeInt(1)
                action.writeToParcel(dest, flags)
            }
            writeString(backgroundColor)
            writeString(textColor)
            writeInt(if (highlight) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ButtonModel> {
            override fun createFromParcel(parcel: Parcel) = ButtonModel(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ButtonModel?>(size)
        }

        @JvmStatic
        fun fromAttributes(attrs: Attributes) = ButtonModel(
            icon = attrs.getValue("icon"),
            type = attrs.getValue("type"),
            text = attrs.getValue("text"),
            backgroundColor = attrs.getValue("backgroundColor"),
            textColor = attrs.getValue("textColor"),
            highlight = "true" == attrs.getValue("highlight"),
            action = null,
        )
    }

}
