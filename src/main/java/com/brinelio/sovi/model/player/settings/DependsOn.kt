/*
 * Holds one name and value pair that can travel in an Android Parcel. writeToParcel and
 * createFromParcel handle the two strings in the same order, name first.
 */
package com.brinelio.sovi.model.player.settings

import android.os.Parcel
import android.os.Parcelable

data class DependsOn(var name: String, var value: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DependsOn> {
        override fun createFromParcel(parcel: Parcel): DependsOn {
            // A null read for either string throws here instead of building a pair with a missing
            // field.
            return DependsOn(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DependsOn?> {
            return arrayOfNulls(size)
        }
    }
}
