/*
 * Holds the host player's data plus up to two side speakers for the zone controller, and writes it
 * into a Parcel and back. writeToParcel writes the host first, then the three strings and the
 * volume. For each side it then writes an int marker (0 when absent, 1 when present) followed by
 * that speaker's own fields. Creator reads in exactly this order, so both methods must change
 * together. Only volume can be reassigned after construction.
 */
package com.brinelio.sovi.zones

import android.os.Parcel
import android.os.Parcelable
import com.brinelio.sovi.helper.channelModeDescription
import com.brinelio.sovi.model.player.Host

/**
 * Data for the HTG zone controller. If no side slave exists,
 * the respective member is expected to be null.
 */
data class HtgZoneControllerModel (
        val host: Host,
        val playerIconUrl: String?,

        val channelMode: String?,
        val modelName: String?,
        var volume: Float,
        val sideLeft: HtgZoneSlaveModel?,
        val sideRight: HtgZoneSlaveModel?
) : Parcelable {

    /**
     * Calls the channelModeDescription extension directly on the nullable channelMode, so a null
     * mode is handed to it unchanged.
     */
    fun getChannelModeDescription(): Int {
        return channelMode.channelModeDescription()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        host.writeToParcel(dest, flags)
        dest.writeString(playerIconUrl)
        dest.writeString(channelMode)
        dest.writeString(modelName)
        dest.writeFloat(volume)
        // The marker tells createFromParcel whether a side's fields follow; for example, left
        // present and right null writes 1, the left fields, then 0.
        if (sideLeft == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sideLeft.writeToParcel(dest, flags)
        }
        if (sideRight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sideRight.writeToParcel(dest, flags)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcel machinery
         * looks for it.
         */
        @JvmField val CREATOR: Parcelable.Creator<HtgZoneControllerModel> = Creator()
    }

    class Creator : Parcelable.Creator<HtgZoneControllerModel> {
        override fun createFromParcel(parcel: Parcel): HtgZoneControllerModel {
            // Kotlin evaluates arguments left to right, so the reads follow the write order, and
            // each readInt takes a side's marker just before that side's fields.
            return HtgZoneControllerModel(
                    Host.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readFloat(),
                    if (parcel.readInt() == 0) null else HtgZoneSlaveModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else HtgZoneSlaveModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HtgZoneControllerModel?> {
            return arrayOfNulls(size)
        }
    }
}
