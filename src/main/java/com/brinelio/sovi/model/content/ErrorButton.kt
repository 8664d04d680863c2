/*
 * Carries an error button across Parcel boundaries, writing label, url and the browse flag.
 */
package com.brinelio.sovi.model.content

import android.os.Parcel
import android.os.Parcelable

/**
 * A button of an error document: its label, and a url that is opened in a browser when
 * externalBrowse is set, otherwise sent to the player.
 */
class ErrorButton(
    var label: String? = null,
    var url: String? = null,
    var externalBrowse: Boolean = false
) : Parcelable {

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(label)
        p.writeString(url)
        // The flag is written as 1 or 0, and createFromParcel reads any nonzero int back as true.
        p.writeInt(if (externalBrowse) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ErrorButton> {
        /**
         * Fields are read in the order writeToParcel wrote them (label, url, flag), so changing
         * one order without the other mixes up the fields.
         */
        override fun createFromParcel(p: Parcel) = ErrorButton(p.readString(), p.readString(), p.readInt() != 0)
        override fun newArray(size: Int): Array<ErrorButton?> = arrayOfNulls(size)
    }
}
