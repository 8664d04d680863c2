/*
 * Holds the display fields of one list item as nullable strings, plus its nested action,
 * context-menu and now-playing models. It can be built from XML attributes or rebuilt from an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must handle fields in exactly the
 * same order, because a Parcel carries no field names. For each nested model, a leading int marks
 * whether it is present. fromAttributes fills only the string fields, and the nested models can be
 * attached afterwards because they are mutable.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes

data class ItemModel(
    val image: String? = null,
    val track: String? = null,
    val title: String? = null,
    val counter: String? = null,
    val subTitle: String? = null,
    val subSubTitle: String? = null,
    val topLine: String? = null,
    val quality: String? = null,
    val duration: String? = null,
    val contextMenuURI: String? = null,
    val icon: String? = null,
    val text: String? = null,
    val notification: String? = null,
    val selected: String? = null,
    val objectType: String? = null,
    var action: ActionModel? = null,
    var addAction: ActionModel? = null,
    var playAction: ActionModel? = null,
    var contextMenu: ContextMenuModel? = null,
    var nowPlayingMatch: StatusMatchModel? = null,
    var dirty: Boolean = false
) : Parcelable {

    /**
     * The 15 strings go first, in constructor order, then the five models, then dirty. For
     * example, an item with only action set writes 15 strings, 1 followed by the action's own
     * data, then 0, 0, 0, 0, and finally the dirty int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeString(track)
        dest.writeString(title)
        dest.writeString(counter)
        dest.writeString(subTitle)
        dest.writeString(subSubTitle)
        dest.writeString(topLine)
        dest.writeString(quality)
        dest.writeString(duration)
        dest.writeString(contextMenuURI)
        dest.writeString(icon)
        dest.writeString(text)
        dest.writeString(notification)
        dest.writeString(selected)
        dest.writeString(objectType)
        // Nullable models are written with a presence flag in front
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action!!.writeToParcel(dest, flags)
        }
        if (addAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addAction!!.writeToParcel(dest, flags)
        }
        if (playAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            playAction!!.writeToParcel(dest, flags)
        }
        if (contextMenu == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            contextMenu!!.writeToParcel(dest, flags)
        }
        if (nowPlayingMatch == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nowPlayingMatch!!.writeToParcel(dest, flags)
        }
        // The Boolean is stored as an int, and reading treats any nonzero value as true.
        dest.writeInt(if (dirty) 1 else 0)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemModel> = object : Parcelable.Creator<ItemModel> {
            // The arguments are positional, so the order of the reads is the serialization format.
            // A model's CREATOR is only called after its flag is read as nonzero. Reading in any
            // other order would shift every later value.
            override fun createFromParcel(parcel: Parcel): ItemModel {
                return ItemModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ContextMenuModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else StatusMatchModel.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            // The new array starts out filled with nulls.
            override fun newArray(size: Int): Array<ItemModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A single shared instance with every field at its default, meaning null strings, null
         * models and dirty false.
         */
        @JvmStatic
        val EMPTY = ItemModel()

        @JvmStatic
        fun fromAttributes(attrs: Attributes): ItemModel {
            return ItemModel(
                attrs.getValue("image"),
                attrs.getValue("track"),
                attrs.getValue("title"),
                attrs.getValue("counter"),
                attrs.getValue("subTitle"),
                attrs.getValue("subSubTitle"),
                attrs.getValue("topLine"),
                attrs.getValue("quality"),
                attrs.getValue("duration"),
                attrs.getValue("contextMenuURI"),
                attrs.getValue("icon"),
                attrs.getValue("text"),
                attrs.getValue("notification"),
                attrs.getValue("selected"),
                attrs.getValue("objectType")
            )
        }
    }
}
