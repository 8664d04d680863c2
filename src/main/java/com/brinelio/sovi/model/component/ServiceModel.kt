/*
 * Describes a service entry whose icon, title and link flag come from XML attributes. It also
 * holds an optional action and an optional now-playing match, which are mutable and left null by
 * fromAttributes. When parceled, the three strings are written first. Each nested model then gets
 * an int presence flag, 0 for absent and 1 for present, followed by that model's own parcel data
 * when the flag is 1.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes

data class ServiceModel(
    val icon: String? = null,
    val title: String? = null,
    val isLink: String? = null,
    var action: ActionModel? = null,
    var nowPlayingMatch: StatusMatchModel? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(title)
        dest.writeString(isLink)

        // The value is copied into a local because Kotlin cannot smart-cast a mutable property to
        // non-null. The local keeps the null check and the call that follows consistent.
        val action = action
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested data is written inline right after its flag. The reader therefore has to
            // consume all of it before it reaches the nowPlayingMatch flag.
            action.writeToParcel(dest, flags)
        }
        val nowPlayingMatch = nowPlayingMatch
        if (nowPlayingMatch == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nowPlayingMatch.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceModel> = object : Parcelable.Creator<ServiceModel> {
            // Arguments are evaluated left to right, so the reads mirror the write order. The
            // example layout is three strings, the action flag plus its data if present, then the
            // match flag plus its data if present.
            override fun createFromParcel(parcel: Parcel): ServiceModel {
                return ServiceModel(
                    icon = parcel.readString(),
                    title = parcel.readString(),
                    isLink = parcel.readString(),
                    action = if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel),
                    nowPlayingMatch = if (parcel.readInt() == 0) null else StatusMatchModel.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ServiceModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * isLink is kept as the raw attribute string. action and nowPlayingMatch keep their
         * default null values here.
         */
        @JvmStatic
        fun fromAttributes(attrs: Attributes) = ServiceModel(
            icon = attrs.getValue("icon"),
            title = attrs.getValue("title"),
            isLink = attrs.getValue("isLink")
        )
    }
}
