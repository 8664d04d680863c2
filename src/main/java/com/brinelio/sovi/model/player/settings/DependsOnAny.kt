/*
 * Holds a name together with a growing list of string values, and can be sent through an Android
 * Parcel. add appends to the same list that writeToParcel writes out, so values added before
 * parcelling are carried along.
 */
package com.brinelio.sovi.model.player.settings

import android.os.Parcel
import android.os.Parcelable

data class DependsOnAny @JvmOverloads constructor(var name: String, var values: MutableList<String> = ArrayList()) : Parcelable {

    fun add(input: String) {
        values.add(input)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeStringList(values)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DependsOnAny> {
        override fun createFromParcel(parcel: Parcel): DependsOnAny {
            // createStringArrayList matches writeStringList and returns an ArrayList, so add still
            // works on a copy read back from a parcel.
            return DependsOnAny(parcel.readString()!!, parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<DependsOnAny?> {
            return arrayOfNulls(size)
        }
    }
}
