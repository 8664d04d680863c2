/*
 * Describes a source with a required icon, an optional title, a list of buttons and an optional
 * action and status match, built from SAX XML attributes or restored from a Parcel. fromAttributes
 * sets only icon and title, so buttons start empty and action and nowPlayingMatch start null until
 * filled in later. The Parcel layout is icon, title, button count, buttons, then a 0/1 flag ahead
 * of each optional object.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

import java.util.Objects

import org.xml.sax.Attributes

data class SourceModel(
        val icon: String,
        val title: String?,
        val buttons: ArrayList<ButtonModel>  = arrayListOf(),
        var action: ActionModel? = null,
        var nowPlayingMatch: StatusMatchModel? = null
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(title)
        dest.writeInt(buttons.size)

        for (b in buttons) {
            b.writeToParcel(dest, flags)
        }

        // A 0 flag marks the object as absent, and a 1 means its fields follow, so the reader
        // checks the flag before creating one.
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action!!.writeToParcel(dest, flags)
        }

        if (nowPlayingMatch == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nowPlayingMatch!!.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmStatic
        fun fromAttributes(attrs: Attributes): SourceModel {
            // Throws NullPointerException when the icon attribute is missing, while a missing
            // title just stays null.
            return SourceModel(Objects.requireNonNull(attrs.getValue("icon")), attrs.getValue("title"))
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SourceModel> {

            override fun createFromParcel(parcel: Parcel): SourceModel {
                // writeToParcel always stores a non-null icon, so the !! holds for parcels it
                // wrote.
                val icon = parcel.readString()!!
                val title = parcel.readString()
                val buttonCount = parcel.readInt()
                val buttons = ArrayList<ButtonModel>(buttonCount)

                for (i in 0 until buttonCount) {
                    buttons.add(ButtonModel.CREATOR.createFromParcel(parcel))
                }

                val action: ActionModel?
                if (parcel.readInt() == 0) {
                    action = null
                } else {
                    action = ActionModel.CREATOR.createFromParcel(parcel)
                }

                val nowPlayingMatch: StatusMatchModel?
                if (parcel.readInt() != 0) {
                    nowPlayingMatch = StatusMatchModel.CREATOR.createFromParcel(parcel)
                } else {
                    nowPlayingMatch = null
                }

                return SourceModel(icon, title, buttons, action, nowPlayingMatch)
            }

            override fun newArray(size: Int): Array<SourceModel?> = arrayOfNulls(size)
        }
    }
}
