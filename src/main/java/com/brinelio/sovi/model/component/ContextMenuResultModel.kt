/*
 * Holds a context menu result made of a version, an optional title, image and subtitle, and a list
 * of ItemModel entries, and extends AbstractErrorResult. Parceling writes the four strings, then
 * the item count, then each item. The parcel constructor passes the strings to the primary
 * constructor, which starts items as an empty list, and then appends that many items.
 * fromAttributes creates the header with no items, so items must be added to the list afterwards.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import com.brinelio.sovi.model.content.AbstractErrorResult
import org.xml.sax.Attributes
import java.util.Objects

data class ContextMenuResultModel(
    val version: String,
    val title: String?,
    val image: String?,
    val subTitle: String?,
    val items: ArrayList<ItemModel> = ArrayList()
) : AbstractErrorResult(), Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
        // The count comes from writeToParcel; ensureCapacity sizes the list once before the items
        // are appended.
        val itemCount = parcel.readInt()
        items.ensureCapacity(itemCount)
        for (c in 0 until itemCount) {
            items.add(ItemModel.CREATOR.createFromParcel(parcel))
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(version)
            writeString(title)
            writeString(image)
            writeString(subTitle)

            // The count must precede the items so the reading constructor knows how many ItemModel
            // entries to create.
            writeInt(items.size)
            items.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContextMenuResultModel> {
            override fun createFromParcel(parcel: Parcel) = ContextMenuResultModel(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ContextMenuResultModel>(size)
        }

        @JvmStatic
        fun empty() = ContextMenuResultModel(
            version = "",
            title = "",
            image = "",
            subTitle = ""
        )

        @JvmStatic
        fun fromAttributes(attrs: Attributes): ContextMenuResultModel = ContextMenuResultModel(
            version = Objects.requireNonNull(attrs.getValue("version")),
            title = attrs.getValue("title"),
            image = attrs.getValue("image"),
            subTitle = attrs.getValue("subTitle")
        )
    }
}
