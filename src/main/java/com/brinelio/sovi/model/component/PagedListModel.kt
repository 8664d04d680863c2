/*
 * Holds one page of a list parsed from XML attributes, storing items by position in a SparseArray
 * so gaps between loaded positions stay empty. fromAttributes builds it with no index and no
 * items, which are filled in later. The Parcelable pair writeToParcel and Creator must keep the
 * same field order.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray

import com.brinelio.sovi.model.content.AbstractErrorResult
import com.brinelio.sovi.util.parseInt

import java.util.Objects

import org.xml.sax.Attributes

data class PagedListModel(
    val offset: Int,
    val total: Int,
    val pageSize: Int,
    var index: ListIndexModel? = null,
    val items: SparseArray<ItemModel> = SparseArray(total),
    val style: String?
) : AbstractErrorResult(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PagedListModel> = Creator()

        @JvmStatic
        fun empty(): PagedListModel {
            return PagedListModel(0, 0, 0, null, SparseArray(0), null)
        }

        // "total" is mandatory; the other numeric attributes fall back to TextUtil's default
        @JvmStatic
        fun fromAttributes(attrs: Attributes): PagedListModel {
            val offset = attrs.getValue("offset").parseInt()
            // A missing total throws from requireNonNull, and a non-numeric one throws from toInt.
            val total = Objects.requireNonNull(attrs.getValue("total")).toInt()
            val pageSize = attrs.getValue("pageSize").parseInt()
            val style = attrs.getValue("style")
            return PagedListModel(offset, total, pageSize, null, SparseArray(total), style)
        }
    }

    class Creator : Parcelable.Creator<PagedListModel> {
        override fun createFromParcel(parcel: Parcel): PagedListModel {
            val offset = parcel.readInt()
            val total = parcel.readInt()
            val pageSize = parcel.readInt()
            // A leading int of 0 or 1 marks whether an index follows, matching the flag written in
            // writeToParcel.
            val index = if (parcel.readInt() != 0)
                ListIndexModel.CREATOR.createFromParcel(parcel) else null
            val size = parcel.readInt()
            val items = SparseArray<ItemModel>(size)
            // Each entry is read as a key and then an item, so positions survive: items at keys 3
            // and 7 come back at 3 and 7, not at 0 and 1.
            for (i in 0..size - 1) {
                val key = parcel.readInt()
                items.put(key, ItemModel.CREATOR.createFromParcel(parcel))
            }
            val style = parcel.readString()
            return PagedListModel(offset, total, pageSize, index, items, style)
        }

        override fun newArray(size: Int): Array<PagedListModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(offset)
            writeInt(total)
            writeInt(pageSize)
            // Copied to a local so the mutable property can be smart-cast to non-null.
            val index = index
            if (index == null) {
                writeInt(0);
            } else {
                writeInt(1);
                index.writeToParcel(dest, flags);
            }
            writeInt(items.size())
            // keyAt and valueAt walk the entries in ascending key order, and the count written
            // just before tells the reader how many pairs to expect.
            for (i in 0..items.size() - 1) {
                writeInt(items.keyAt(i))
                items.valueAt(i).writeToParcel(this, flags)
            }
            writeString(style)
        }
    }
}
