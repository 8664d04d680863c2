/*
 * Carries an offset and a URI across Android parcels, written and read in the same order: the int
 * first, then the string.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

data class NextLinkModel(val offset: Int, val uri: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NextLinkModel> = Creator()
    }

    class Creator : Parcelable.Creator<NextLinkModel> {
        override fun createFromParcel(parcel: Parcel): NextLinkModel {
            // Reads the fields in the order writeToParcel wrote them; the non-null assertion holds
            // because uri is never null when written.
            return NextLinkModel(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NextLinkModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest) {
            writeInt(offset)
            writeString(uri)
        }
    }
}
