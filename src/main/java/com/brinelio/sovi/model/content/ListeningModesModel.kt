/*
 * Groups a named set of listening modes with a value string and exposes the first selected mode.
 * It parcels the list as a count followed by each mode's data.
 */
package com.brinelio.sovi.model.content

import android.os.Parcel
import android.os.Parcelable

data class ListeningModesModel(
    val displayName: String,
    val value: String,
    val modes: List<ListeningModeModel>
) : Parcelable {

    /**
     * Returns the first mode whose selected flag is set, or null when none is set or the list is
     * empty; any later selected modes are ignored.
     */
    val selected: ListeningModeModel?
        get() = modes.firstOrNull { it.selected }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(value)
        // The count is written first so that createFromParcel knows how many ListeningModeModel
        // entries to read, and an empty list writes just 0.
        dest.writeInt(modes.size)
        for (m in modes) {
            m.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ListeningModesModel> {
        override fun createFromParcel(parcel: Parcel): ListeningModesModel {
            val name = parcel.readString()!!
            val value = parcel.readString()!!
            val modeCount = parcel.readInt()
            val modes = ArrayList<ListeningModeModel>(modeCount)
            repeat(modeCount) {
                modes.add(ListeningModeModel.CREATOR.createFromParcel(parcel))
            }
            return ListeningModesModel(
                displayName = name,
                value = value,
                modes = modes
            )
        }

        override fun newArray(size: Int): Array<ListeningModesModel?> {
            return arrayOfNulls(size)
        }
    }


}
