/*
 * Represents one context menu entry with required text, an optional icon, a mutable selected state
 * and an optional action. It is parceled in the order icon, text, selected, action flag, then
 * action data. fromAttributes reads the XML attributes but leaves the action null for the caller
 * to attach.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes
import java.util.Objects

data class ContextMenuItemModel(
    val icon: String?,
    val text: String,
    var selected: Boolean = false,
    var action: ActionModel? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(icon)
            writeString(text)
            writeInt(if (selected) 1 else 0)
            // Presence flag followed by the action itself
            val action = action
            if (action == null) {
                writeInt(0)
            } else {
                writeInt(1)
                action.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContextMenuItemModel> {
            override fun createFromParcel(parcel: Parcel) = ContextMenuItemModel(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ContextMenuItemModel>(size)
        }

        @JvmStatic
        fun fromAttributes(attrs: Attributes) =
            ContextMenuItemModel(
                icon = attrs.getValue("icon"),
                text = Objects.requireNonNull(attrs.getValue("text")),
                selected = "true" == attrs.getValue("selected"),
                action = null
            )
    }
}
