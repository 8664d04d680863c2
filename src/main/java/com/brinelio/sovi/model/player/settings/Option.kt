/*
 * Holds one selectable choice of a player setting, with its names, icons, numeric limits, step and
 * units, and lets it travel between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must agree field by field and in the same order: four strings, three nullable
 * ints each written as a 0/1 presence flag followed by the value when present, the step as a
 * serializable BigDecimal, then two strings. CREATOR rebuilds instances, and Setting's parcel
 * reader calls it for each entry of its option list.
 */
package com.brinelio.sovi.model.player.settings

import android.os.Parcel
import android.os.Parcelable
import com.brinelio.sovi.bluesound.R
import java.math.BigDecimal

data class Option(
        var displayName: String? = null,
        var name: String? = null,
        var icon: String? = null,
        var iconActive: String? = null,
        var min: Int? = null,
        var max: Int? = null,
        var minRange: Int? = null,
        var step: BigDecimal = BigDecimal.ONE,
        var units: String? = null,
        var type: String? = null
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them. For a nullable int, a flag of 0 gives
     * null and reads no value; otherwise the next int is the value, so min = 5 is written as 1, 5
     * and read back as 5.
     */
    protected constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readSerializable() as BigDecimal,
            parcel.readString(),
            parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeString(iconActive)

        if (min == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(min!!)
        }

        if (max == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(max!!)
        }

        if (minRange == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minRange!!)
        }

        // step has a non-null default, so it is always written, and the constructor casts it back
        // without a null check.
        dest.writeSerializable(step)
        dest.writeString(units)
        dest.writeString(type)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
            override fun createFromParcel(parcel: Parcel): Option {
                return Option(parcel)
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }
    }


}

// Maps a preset option name (upper or lower case) to its drawable, or null if unknown
fun Option.getIconResource(): Int? = when (name) {
    "TV", "tv" -> R.drawable.ic_preset_tv
    "OFF", "off" -> R.drawable.ic_preset_off
    "MOVIE", "movie" -> R.drawable.ic_preset_movie
    "MUSIC", "music" -> R.drawable.ic_preset_music
    "NIGHT", "night" -> R.drawable.ic_preset_night
    else -> null
}
