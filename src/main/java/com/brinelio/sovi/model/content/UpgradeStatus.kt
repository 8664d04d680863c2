/*
 * Holds the state of one upgrade, with four required fields and nine optional ones, and moves it
 * across Android Parcels. writeToParcel and CREATOR.createFromParcel share one positional layout:
 * the required strings and stage come first, then each optional field in declaration order, so
 * both methods must change together.
 */
package com.brinelio.sovi.model.content

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class UpgradeStatus @JvmOverloads constructor(
    val version: String,
    val name: String,
    val model: String,
    val stage: Int,
    var abortable: Int? = null,
    var error: String? = null,
    var format: Int? = null,
    var retry: Int? = null,
    var git: String? = null,
    var percent: Int? = null,
    var started: Int? = null,
    var step: Int? = null,
    var total: Int? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(p: Parcel, flags: Int) {
        with(p) {
            writeString(version); writeString(name); writeString(model); writeInt(stage)
            // Each nullable Int is written as a presence flag, 0 for null or 1 followed by the
            // value; percent = 42 writes 1, 42, while a null percent writes only 0.
            abortable.let { if (it == null) writeInt(0) else { writeInt(1); writeInt(it) } }
            // Nullable strings need no flag because writeString stores null directly.
            writeString(error)
            format.let { if (it == null) writeInt(0) else { writeInt(1); writeInt(it) } }
            retry.let { if (it == null) writeInt(0) else { writeInt(1); writeInt(it) } }
            writeString(git)
            percent.let { if (it == null) writeInt(0) else { writeInt(1); writeInt(it) } }
            started.let { if (it == null) writeInt(0) else { writeInt(1); writeInt(it) } }
            step.let { if (it == null) writeInt(0) else { writeInt(1); writeInt(it) } }
            total.let { if (it == null) writeInt(0) else { writeInt(1); writeInt(it) } }
        }
    }
    companion object CREATOR : Parcelable.Creator<UpgradeStatus> {
        override fun createFromParcel(p: Parcel): UpgradeStatus = p.run {
            // Reads mirror the write order exactly, so a reordered or missing read shifts every
            // later field. The !! throws if a required string arrives null.
            UpgradeStatus(readString()!!, readString()!!, readString()!!, readInt(),
                readInt().let { if (it == 0) null else readInt() }, readString(),
                readInt().let { if (it == 0) null else readInt() },
                readInt().let { if (it == 0) null else readInt() },
                readString(),
                readInt().let { if (it == 0) null else readInt() },
                readInt().let { if (it == 0) null else readInt() },
                readInt().let { if (it == 0) null else readInt() },
                readInt().let { if (it == 0) null else readInt() })
        }
        override fun newArray(size: Int): Array<UpgradeStatus?> = arrayOfNulls(size)
    }
}
