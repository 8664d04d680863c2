/*
 * Groups index entries under a revision number; fromAttributes sets only the revision, and entries
 * are appended later through plus. A parcel holds the revision, the entry count and then each
 * entry, so the Creator can presize its list and read exactly that many.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import org.xml.sax.Attributes

/**
 * Represents an index in a list.
 */
data class ListIndexModel(val revision: Int,
                          val items: ArrayList<ListIndexItemModel> = ArrayList()) : Parcelable {

    companion object {
        @JvmStatic
        fun fromAttributes(attrs: Attributes): ListIndexModel {
            // toInt throws on a non-numeric value, and a missing attribute throws as well, so the
            // revision is effectively required.
            val revision = attrs.getValue("revision").toInt()
            return ListIndexModel(revision = revision)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ListIndexModel> = Creator()
    }

    class Creator : Parcelable.Creator<ListIndexModel> {
        override fun createFromParcel(parcel: Parcel): ListIndexModel {
            val revision = parcel.readInt()
            val itemCount = parcel.readInt()
            val items = ArrayList<ListIndexItemModel>(itemCount)
            for (i in 0 until itemCount) {
                items += ListIndexItemModel.CREATOR.createFromParcel(parcel)
            }
            return ListIndexModel(revision, items)
        }

        override fun newArray(size: Int): Array<ListIndexModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Appends in place and returns Unit, so `index + item` changes this model's list rather than
     * producing a new model.
     */
    operator fun plus(item: ListIndexItemModel) {
        items += item
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(revision)
        // The count goes before the entries, e.g. revision 3 with two entries writes 3, 2, then
        // both entries.
        dest.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(dest, flags)
        }
    }
}
