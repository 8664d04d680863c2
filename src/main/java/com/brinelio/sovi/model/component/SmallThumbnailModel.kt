/*
 * A thumbnail with a required icon, an optional title and an optional mutable action. The parcel
 * layout is icon, then title, then a 0 or 1 presence flag, followed by the action's own parcel
 * data only when the flag is 1.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects
import org.xml.sax.Attributes

data class SmallThumbnailModel(
    val icon: String,
    val title: String?,
    var action: ActionModel? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(title)

        val action = action
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmallThumbnailModel> =
            object : Parcelable.Creator<SmallThumbnailModel> {
                override fun createFromParcel(parcel: Parcel): SmallThumbnailModel {
                    // The icon is read with !!, which relies on writeToParcel having written a
                    // non-null icon. A parcel holding null in that slot throws
                    // NullPointerException.
                    return SmallThumbnailModel(
                        icon = parcel.readString()!!,
                        title = parcel.readString(),
                        action = if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<SmallThumbnailModel?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun fromAttributes(attrs: Attributes): SmallThumbnailModel {
            // requireNonNull throws NullPointerException when the XML has no icon attribute. This
            // enforces the non-null icon property at parse time.
            val icon = Objects.requireNonNull(attrs.getValue("icon"))
            val title = attrs.getValue("title")
            return SmallThumbnailModel(icon, title)
        }
    }
}
