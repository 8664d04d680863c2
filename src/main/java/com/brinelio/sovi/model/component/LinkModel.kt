/*
 * Holds an optional text, title and action, all mutable and defaulting to null. It is parcelled as
 * two strings, then a 0/1 presence flag and, when 1, the action's own data, and createFromParcel
 * reads that same sequence back.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

/**
 * Link with a text, a title and an optional action.
 */
data class LinkModel(var text: String? = null,
                     var title: String? = null,
                     var action: ActionModel? = null) : Parcelable {

    companion object {
        @JvmStatic
        fun create(): LinkModel {
            // Returns a model with every field null, which can then be filled in through its
            // mutable properties.
            return LinkModel()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LinkModel> = Creator()
    }

    class Creator : Parcelable.Creator<LinkModel> {
        override fun createFromParcel(parcel: Parcel): LinkModel {
            return LinkModel(parcel.readString(),
                             parcel.readString(),
                             if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<LinkModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(title)
        val action = action
        // Flag 0 marks a null action; 1 is followed by the action's data, which the Creator reads
        // only after a non-zero flag.
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        }
    }
}
