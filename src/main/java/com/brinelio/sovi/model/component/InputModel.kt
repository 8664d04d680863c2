/*
 * Models an input entry with a title, icon, optional action and optional now-playing match, built
 * from SAX attributes and passed through Android Parcels. fromAttributes sets only title and icon,
 * so action and nowPlayingMatch stay null until assigned through their var properties.
 * writeToParcel and Creator must keep the same field order.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes

data class InputModel(
    val title: String? = null,
    val icon: String? = null,
    var action: ActionModel? = null,
    var nowPlayingMatch: StatusMatchModel? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(icon)
        // Nullable parcelables are prefixed with a presence flag (1 = present, 0 = null)
        action?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run { dest.writeInt(0) }
        nowPlayingMatch?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run { dest.writeInt(0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputModel> = Creator()

        /**
         * Missing attributes make getValue return null, which leaves title or icon null.
         */
        @JvmStatic
        fun fromAttributes(attrs: Attributes) = InputModel(
            title = attrs.getValue("title"),
            icon = attrs.getValue("icon")
        )
    }

    class Creator : Parcelable.Creator<InputModel> {
        override fun createFromParcel(parcel: Parcel): InputModel {
            // Reads the fields back in the order they were written, and a zero flag yields null.
            // The nested CREATOR consumes its model's own bytes, so reordering either side shifts
            // every later read.
            return InputModel(
                title = parcel.readString(),
                icon = parcel.readString(),
                action = if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel),
                nowPlayingMatch = if (parcel.readInt() != 0) StatusMatchModel.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<InputModel?> {
            return arrayOfNulls(size)
        }
    }
}
