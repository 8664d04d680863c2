/*
 * Describes a dialog result with a required title, an optional body, a list of ButtonModel entries
 * and an optional close ActionModel, and is also an AbstractErrorResult. writeToParcel emits the
 * title, the body, the button count and each button, then a presence int and the close action.
 * Creator reads them back in that same order. It can also be built from SAX attributes or as an
 * empty value.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

import com.brinelio.sovi.model.content.AbstractErrorResult

import org.xml.sax.Attributes

data class DialogResultModel(
    val title: String,
    val body: String? = null,
    val buttons: ArrayList<ButtonModel> = ArrayList(),
    var closeAction: ActionModel? = null
) : AbstractErrorResult(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        // Writing the count first lets Creator size its list and its loop; two buttons write 2
        // followed by two button records.
        val size = buttons.size
        parcel.writeInt(size)
        for (b in this.buttons) {
            b.writeToParcel(parcel, flags)
        }
        val actionModel = closeAction
        if (actionModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            actionModel.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DialogResultModel> {
        override fun createFromParcel(parcel: Parcel): DialogResultModel {
            val title: String = parcel.readString()!!
            val body = parcel.readString()
            val size = parcel.readInt()
            val buttons = ArrayList<ButtonModel>(size)
            for (i in 0 until size) {
                buttons.add(ButtonModel.CREATOR.createFromParcel(parcel))
            }
            // A 0 here means no close action was written, so no ActionModel record follows.
            val closeAction = if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(
                parcel
            )
            return DialogResultModel(title, body, buttons, closeAction)
        }

        override fun newArray(size: Int): Array<DialogResultModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogResultModel> = Creator()

        @JvmStatic
        fun empty(): DialogResultModel = DialogResultModel("")

        @JvmStatic
        fun fromAttributes(attrs: Attributes): DialogResultModel {
            val title = attrs.getValue("title")
            val body = attrs.getValue("body")

            return DialogResultModel(title, body)
        }
    }
}
