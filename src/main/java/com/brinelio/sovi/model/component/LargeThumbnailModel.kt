/*
 * Builds an item with a required title and image plus optional text fields from SAX XML
 * attributes, and carries it across Android Parcels. fromAttributes fills only the five string
 * fields; the action, context menu and now-playing fields start null and, being mutable, can be
 * set afterwards. writeToParcel and Creator.createFromParcel must stay in lockstep: five strings
 * in declaration order, then for each of the five nested models a 0/1 presence int followed by
 * that model's own parcel data when it is 1.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects
import org.xml.sax.Attributes

/**
 * Item shown with a large image, a title and optional actions, read from XML attributes.
 */
data class LargeThumbnailModel (val icon: String?,
                                val title: String,
                                val image: String,
                                val subTitle: String?,
                                val objectType: String?,
                                var action: ActionModel? = null,
                                var addAction: ActionModel? = null,
                                var playAction: ActionModel? = null,
                                var contextMenu: ContextMenuModel? = null,
                                var nowPlayingMatch: StatusMatchModel? = null): Parcelable {

    companion object {
        @JvmStatic
        fun fromAttributes(attrs: Attributes): LargeThumbnailModel {
            val icon = attrs.getValue("icon")
            // Title and image are required: a missing attribute makes getValue return null and
            // requireNonNull throw NullPointerException, aborting the build; icon, subTitle and
            // objectType simply stay null.
            val title = Objects.requireNonNull(attrs.getValue("title"))
            val image = Objects.requireNonNull(attrs.getValue("image"))
            val subTitle = attrs.getValue("subTitle")
            val objectType = attrs.getValue("objectType")
            return LargeThumbnailModel(
                icon = icon,
                title = title,
                image = image,
                subTitle = subTitle,
                objectType = objectType
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LargeThumbnailModel> = Creator()
    }

    class Creator : Parcelable.Creator<LargeThumbnailModel> {
        override fun createFromParcel(parcel: Parcel): LargeThumbnailModel {
            // Reads in exactly the write order; the !! on title and image holds because
            // writeToParcel always writes them non-null. Each nested model is read only after a
            // non-zero flag, so a skipped or extra read would shift every later value.
            return LargeThumbnailModel(parcel.readString(),
                                       parcel.readString()!!,
                                       parcel.readString()!!,
                                       parcel.readString(),
                                       parcel.readString(),
                                       if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel),
                                       if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel),
                                       if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel),
                                       if (parcel.readInt() == 0) null else ContextMenuModel.CREATOR.createFromParcel(parcel),
                                       if (parcel.readInt() == 0) null else StatusMatchModel.CREATOR.createFromParcel(parcel))
        }
        override fun newArray(size: Int): Array<LargeThumbnailModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(title)
        dest.writeString(image)
        dest.writeString(subTitle)
        dest.writeString(objectType)
        // The local copy lets the null check and the write see one value, so Kotlin can smart-cast
        // the mutable property.
        val action = action
        // Absent writes 0, present writes 1 followed by the model, e.g. a null action and a set
        // addAction produce 0, then 1 and addAction's data; the same pattern repeats for the four
        // fields below.
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        }
        val addAction = addAction
        if (addAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addAction.writeToParcel(dest, flags)
        }
        val playAction = playAction
        if (playAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            playAction.writeToParcel(dest, flags)
        }
        val contextMenu = contextMenu
        if (contextMenu == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            contextMenu.writeToParcel(dest, flags)
        }
        val nowPlayingMatch = nowPlayingMatch
        if (nowPlayingMatch == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nowPlayingMatch.writeToParcel(dest, flags)
        }
    }
}
