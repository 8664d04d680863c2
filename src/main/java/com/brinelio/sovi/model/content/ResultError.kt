/*
 * Carries an error's message, detail, type, numeric code and a list of ErrorButton entries, and
 * renders the message and detail as text. It parcels every field, writing the buttons as a count
 * followed by each button's own data.
 */
package com.brinelio.sovi.model.content

import android.os.Parcel
import android.os.Parcelable

class ResultError @JvmOverloads constructor(
    var message: String? = null,
    var detail: String? = null,
    var type: String? = null,
    var code: Int = 200,
    var buttons: ArrayList<ErrorButton> = ArrayList(2)
) : Parcelable {

    /**
     * When detail is set, this gives "message: detail", and a null message prints as "null".
     * Otherwise it gives the message alone, or an empty string when the message is null.
     */
    override fun toString(): String {
        return if (detail != null) {
            "$message: $detail"
        } else {
            message ?: ""
        }
    }

    fun addButton(errorButton: ErrorButton) {
        buttons.add(errorButton)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeString(detail)
        dest.writeString(type)
        dest.writeInt(code)
        dest.writeInt(buttons.size)
        for (button in buttons) {
            button.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<ResultError> {
        override fun createFromParcel(parcel: Parcel): ResultError {
            val message = parcel.readString()
            val detail = parcel.readString()
            val type = parcel.readString()
            val code = parcel.readInt()
            // This count must match the one written in writeToParcel, because each ErrorButton is
            // read back in sequence from the same parcel.
            val buttonCount = parcel.readInt()
            val buttons = ArrayList<ErrorButton>(buttonCount)
            repeat(buttonCount) {
                buttons.add(ErrorButton.CREATOR.createFromParcel(parcel))
            }
            return ResultError(message, detail, type, code, buttons)
        }

        override fun newArray(size: Int): Array<ResultError?> {
            return arrayOfNulls(size)
        }
    }
}
