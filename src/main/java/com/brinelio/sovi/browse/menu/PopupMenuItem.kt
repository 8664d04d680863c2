/*
 * Parcelable popup-menu entry holding an id, an icon, and an optional title given either as a
 * resource or as a string.
 */
package com.brinelio.sovi.browse.menu

import android.os.Parcel
import android.os.Parcelable

data class PopupMenuItem @JvmOverloads constructor(val id: Int, val iconResource: Int, val titleRes: Int? = null, val titleString: String? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(iconResource)
        // A nullable titleRes is written as a flag, 0 for null, or 1 followed by the value, so the
        // reader knows whether another int follows.
        if (titleRes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(titleRes)
        }
        dest.writeString(titleString)
    }

    companion object CREATOR : Parcelable.Creator<PopupMenuItem> {
        override fun createFromParcel(source: Parcel): PopupMenuItem {
            // Fields are read in the exact order they were written, and Kotlin evaluates arguments
            // left to right, which keeps each read aligned.
            return PopupMenuItem(source.readInt(), source.readInt(), if(source.readInt() == 0) null else source.readInt(), source.readString())
        }

        override fun newArray(size: Int): Array<PopupMenuItem?> {
            return arrayOfNulls(size);
        }
    }
}
