/*
 * A single item of a sort selector menu: its label, its selected state, an optional icon and a
 * required action. It is passed between components as a Parcelable.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

data class SortSelectorMenuItemModel(
    val text: String,
    val selected: Boolean,
    val icon: String? = null,
    val action: ActionModel
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // selected is encoded as the int 1 or 0. createFromParcel treats any nonzero value as
        // true.
        dest.writeInt(if (selected) 1 else 0)
        dest.writeString(icon)
        // action is non-null, so no presence flag comes before it. createFromParcel calls
        // ActionModel.CREATOR unconditionally for the same reason.
        action.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortSelectorMenuItemModel> =
            object : Parcelable.Creator<SortSelectorMenuItemModel> {
                override fun createFromParcel(parcel: Parcel): SortSelectorMenuItemModel {
                    return SortSelectorMenuItemModel(
                        text = parcel.readString()!!,
                        selected = parcel.readInt() != 0,
                        icon = parcel.readString(),
                        action = ActionModel.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<SortSelectorMenuItemModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
