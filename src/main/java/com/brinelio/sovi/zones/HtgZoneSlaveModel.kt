/*
 * Describes one side speaker by id, port, icon, channel mode, model name and its own volume, and
 * serializes these in a fixed order ending with the SlaveVolume. The controller model writes these
 * fields right after its presence marker, so writeToParcel and createFromParcel must keep the same
 * order. Otherwise every field the controller reads after this speaker would be misread.
 */
package com.brinelio.sovi.zones

import android.os.Parcel
import android.os.Parcelable
import com.brinelio.sovi.helper.channelModeDescription
import com.brinelio.sovi.model.content.SlaveVolume

/**
 * Data for a side speaker of an HTG zone.
 */
data class HtgZoneSlaveModel (
        val id: String,
        val port: Int,
        val playerIconUrl: String?,
        val channelMode: String,
        val modelName: String?,
        val slaveVolume: SlaveVolume
) : Parcelable {

    fun getChannelModeDescription(): Int {
        return channelMode.channelModeDescription()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(port)
        dest.writeString(playerIconUrl)
        dest.writeString(channelMode)
        dest.writeString(modelName)
        slaveVolume.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HtgZoneSlaveModel> = Creator()
    }

    class Creator : Parcelable.Creator<HtgZoneSlaveModel> {
        override fun createFromParcel(parcel: Parcel): HtgZoneSlaveModel {
            // id and channelMode are non-null when written, so the !! asserts that they come back
            // non-null. SlaveVolume is read through the parcelize-generated creator, which must
            // match slaveVolume.writeToParcel.
            return HtgZoneSlaveModel(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    kotlinx.parcelize.parcelableCreator<SlaveVolume>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HtgZoneSlaveModel?> {
            return arrayOfNulls(size)
        }
    }
}
