/*
 * Carries an error message and optional button text as a Parcelable, with the message written and
 * read first and the button text allowed to be null.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

data class AsyncErrorModel(val message: String, val buttonText: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeString(buttonText)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<AsyncErrorModel> {
            override fun createFromParcel(parcel: Parcel): AsyncErrorModel {
                // Arguments are evaluated left to right, matching the write order, and a null
                // message throws at the !!.
                return AsyncErrorModel(parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<AsyncErrorModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}
