/*
 * Holds a sort selector menu's title, text, persist flag and context menu items, built from SAX
 * XML attributes or read back from a Parcel. fromAttributes leaves the item list empty for later
 * filling. writeToParcel and CREATOR.createFromParcel must keep the same order: title, text, flag,
 * item count, then each item.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

import org.xml.sax.Attributes

data class SortSelectorMenuModel(
        val menuTitle: String?,
        val text: String?,
        val persistUri: Boolean,
        val items: ArrayList<ContextMenuItemModel> = arrayListOf()
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(menuTitle)
        dest.writeString(text)
        // The Boolean goes out as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (persistUri) 1 else 0)
        dest.writeInt(items.size)

        for (c in items) {
            c.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmStatic
        fun fromAttributes(attrs: Attributes): SortSelectorMenuModel {
            // persistUri is taken from "replaceScreen" and defaults to true when the attribute is absent
            val replaceScreen = attrs.getValue("replaceScreen")
            // Only an exact lowercase "true" or a missing attribute gives true, so "false" or
            // "True" both give false.
            return SortSelectorMenuModel(attrs.getValue("menuTitle"), attrs.getValue("text"), replaceScreen == null || "true" == replaceScreen)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SortSelectorMenuModel> {

            override fun createFromParcel(parcel: Parcel): SortSelectorMenuModel {
                val menuTitle = parcel.readString()
                val text = parcel.readString()
                val persistUri = parcel.readInt() != 0
                // The count written ahead of the items tells the loop how many item records to
                // consume.
                val itemCount = parcel.readInt()
                val items = ArrayList<ContextMenuItemModel>(itemCount)
                for (i in 0 until itemCount) {
                    items.add(ContextMenuItemModel.CREATOR.createFromParcel(parcel))
                }

                return SortSelectorMenuModel(menuTitle, text, persistUri, items)
            }

            override fun newArray(size: Int) = arrayOfNulls<SortSelectorMenuModel>(size)
        }
    }
}
