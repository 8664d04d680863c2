/*
 * Holds a menu action's text and type plus an optional ActionModel, parcelled in the order text,
 * type, presence flag, then the action's own fields.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes

data class MenuActionModel(
    val text: String?,
    val type: String?,
    var action: ActionModel? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(),
        if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(type)
        // Flag 1 is followed by the action's data, while flag 0 alone marks it absent, matching
        // the constructor's readInt check.
        action?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmStatic
        fun fromAttributes(attrs: Attributes) =
            MenuActionModel(attrs.getValue("text"), attrs.getValue("type"))

        @JvmField
        val CREATOR = object : Parcelable.Creator<MenuActionModel> {
            override fun createFromParcel(parcel: Parcel) = MenuActionModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<MenuActionModel>(size)
        }
    }
}
