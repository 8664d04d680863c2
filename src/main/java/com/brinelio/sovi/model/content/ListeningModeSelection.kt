/*
 * Pairs an id and an optional url with a Host and a ListeningModeModel, and parcels them by
 * writing the two strings followed by each nested object's own parcel data.
 */
package com.brinelio.sovi.model.content

import android.os.Parcel
import android.os.Parcelable
import com.brinelio.sovi.model.player.Host

/**
 * Describes a listening mode selection for a host.
 */
data class ListeningModeSelection(
    val id: String,
    val url: String?,
    val host: Host,
    val mode: ListeningModeModel
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(url)
            // Host and mode are written inline rather than as separate parcelables, so
            // createFromParcel must read them back through their CREATORs in this same order.
            host.writeToParcel(this, flags)
            mode.writeToParcel(this, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<ListeningModeSelection> {
        override fun createFromParcel(parcel: Parcel): ListeningModeSelection {
            // id is expected to be non-null in the parcel, because a null read makes the !! throw
            // a NullPointerException.
            return ListeningModeSelection(
                id = parcel.readString()!!,
                url = parcel.readString(),
                host = Host.CREATOR.createFromParcel(parcel),
                mode = ListeningModeModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ListeningModeSelection?> {
            return arrayOfNulls(size)
        }
    }
}
