/*
 * Holds one listening mode's label, identifier, optional icon (a resource or a URL) and selection
 * flag, and flattens it to and from an Android Parcel. writeToParcel and createFromParcel must
 * handle the same fields in the same order: two strings, an icon flag with an optional int, the
 * URL string, then the selected int.
 */
package com.brinelio.sovi.model.content

import android.os.Parcel
import android.os.Parcelable

data class ListeningModeModel @JvmOverloads constructor(
    val displayName: String? = null,
    val name: String? = null,
    val iconResource: Int? = null,
    val iconUrl: String? = null,
    val selected: Boolean = false
) : Parcelable {

    /**
     * Defines if a [ListeningModeModel] has an image, either icon resource or URL.
     */
    val hasImage get() = iconResource != null || iconUrl != null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(name)
        // A leading flag tells whether an icon resource follows
        if (iconResource == null) {
            dest.writeInt(0)
        } else {
            // For example, iconResource 42 is written as 1 then 42, while null is written as a
            // lone 0, so the reader reads a second int only after a nonzero flag.
            dest.writeInt(1)
            dest.writeInt(iconResource)
        }
        dest.writeString(iconUrl)
        // selected is stored as 1 for true and 0 for false, and reading treats any nonzero value
        // as true.
        dest.writeInt(if (selected) 1 else 0)
    }

    companion object CREATOR: Parcelable.Creator<ListeningModeModel> {
        override fun createFromParcel(parcel: Parcel): ListeningModeModel {
            return ListeningModeModel(
                displayName = parcel.readString(),
                name = parcel.readString(),
                iconResource = if (parcel.readInt() == 0) null else parcel.readInt(),
                iconUrl = parcel.readString(),
                selected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ListeningModeModel?> {
            return arrayOfNulls(size)
        }
    }
}
