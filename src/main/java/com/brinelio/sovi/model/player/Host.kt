/*
 * Identifies a player by IP address and port, prints as "ip:port" and travels through Parcels.
 */
package com.brinelio.sovi.model.player

import android.os.Parcel
import android.os.Parcelable

/**
 * A player's address. Equal by IP and port only; the version is informational. Stored with Gson.
 */
class Host @JvmOverloads constructor(
    val ipAddress: String = "1.2.3.4",
    val port: Int = 11000,
    val version: String? = "1.2.3"
) : Parcelable {

    fun ipAndPort() = "$ipAddress:$port"

    override fun equals(other: Any?) = other is Host && other.ipAddress == ipAddress && other.port == port

    override fun hashCode() = 31 * ipAddress.hashCode() + port

    override fun toString() = ipAndPort()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ipAddress)
        dest.writeInt(port)
        dest.writeString(version)
    }

    companion object CREATOR : Parcelable.Creator<Host> {
        /**
         * Fields are read in the order they were written. A null ipAddress throws here, while
         * version may stay null.
         */
        override fun createFromParcel(p: Parcel) = Host(p.readString()!!, p.readInt(), p.readString())
        override fun newArray(size: Int): Array<Host?> = arrayOfNulls(size)
    }
}
