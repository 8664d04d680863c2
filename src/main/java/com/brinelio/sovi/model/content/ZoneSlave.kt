/*
 * Holds one zone slave's identity, network port, display details and status flags, and moves it
 * across Android Parcels. writeToParcel writes the fields in a fixed sequence, and
 * Creator.createFromParcel reads them back in that same sequence, so any change to one must be
 * mirrored in the other.
 */
package com.brinelio.sovi.model.content

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a zone slave.
 */
data class ZoneSlave @JvmOverloads constructor(
        val id: String,

        val port: Int,

        val name: String?,

        val model: String?,

        val modelName: String?,

        val iconUrl: String?,

        val distance: Int?,

        val channelMode: String? = null,

        val zoneSubnet: Boolean = false,

        val upgrading: Boolean = false,

        val zoneSlave: Boolean = false,

        val pairSlave: Boolean = false,

        var upgradeStatus: UpgradeStatus? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(port)
        dest.writeString(name)
        dest.writeString(model)
        dest.writeString(modelName)
        dest.writeString(iconUrl)
        // Nullable values are written with a presence flag first
        if (distance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(distance)
        }
        dest.writeString(channelMode)
        // Booleans are written as ints, 1 for true and 0 for false.
        dest.writeInt(if (zoneSubnet) 1 else 0)
        dest.writeInt(if (upgrading) 1 else 0)
        dest.writeInt(if (zoneSlave) 1 else 0)
        dest.writeInt(if (pairSlave) 1 else 0)
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null for the
        // writeToParcel call.
        val upgradeStatus = this.upgradeStatus
        if (upgradeStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            upgradeStatus.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ZoneSlave> {
        override fun createFromParcel(parcel: Parcel): ZoneSlave {
            // Arguments are read in write order. A null id throws here because of the non-null
            // assertion. A flag of 0 yields null, while a flag of 1 followed by 12 yields distance
            // 12. Any nonzero int becomes true.
            return ZoneSlave(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) UpgradeStatus.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ZoneSlave?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ZoneSlave> = Creator()
    }

}
