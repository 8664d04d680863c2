/*
 * Describes a zone's channel mode and three feature flags, and serializes them through a Parcel in
 * a fixed order that createFromParcel reads back.
 */
package com.brinelio.sovi.model.content

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ZoneOption(val channelMode: String,
                      val canHaveCenter: Boolean = false,
                      val zoneMaster: Boolean = false,
                      val muteable: Boolean = false) : Parcelable {

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(channelMode)
        // Booleans are stored as ints, 1 for true and 0 for false.
        p.writeInt(if (canHaveCenter) 1 else 0)
        p.writeInt(if (zoneMaster) 1 else 0)
        p.writeInt(if (muteable) 1 else 0)
    }
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ZoneOption> {
        override fun createFromParcel(p: Parcel): ZoneOption = p.run {
            // Any nonzero int reads as true, and the reads follow the write order.
            ZoneOption(readString()!!, readInt() != 0, readInt() != 0, readInt() != 0) }
        override fun newArray(size: Int): Array<ZoneOption?> = arrayOfNulls(size)
    }
}
