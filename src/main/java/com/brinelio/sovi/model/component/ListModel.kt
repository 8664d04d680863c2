/*
 * Describes one list component with its menu action, action, items, services, next links, fetch
 * and async error data, and carries it across Android parcels. The parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so both must change together. Each nullable
 * nested model is preceded by a 1 or 0 presence flag, and each list by its element count.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import com.brinelio.sovi.model.content.AbstractErrorResult
import org.xml.sax.Attributes

data class ListModel(
    val id: String?,
    val style: String?,
    val title: String?,
    var menuAction: MenuActionModel? = null,
    var action: ActionModel? = null,
    val items: ArrayList<ItemModel> = arrayListOf(),
    val services: ArrayList<ServiceModel> = arrayListOf(),
    var nextLinks: ArrayList<NextLinkModel> = arrayListOf(),
    var isInfiniteList: String? = null,
    var fetch: FetchModel? = null,
    var asyncError: AsyncErrorModel? = null
) : AbstractErrorResult(), Parcelable {
    /**
     * Restores fields in writeToParcel's order: for example id, style and title, then 0 for no
     * menu action, then 1 followed by an ActionModel's fields, then a count such as 2 followed by
     * two items.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else MenuActionModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel),
        ArrayList<ItemModel>().apply {
            repeat(parcel.readInt()) {
                add(ItemModel.CREATOR.createFromParcel(parcel))
            }
        },
        ArrayList<ServiceModel>().apply {
            repeat(parcel.readInt()) {
                add(ServiceModel.CREATOR.createFromParcel(parcel))
            }
        },
        ArrayList<NextLinkModel>().apply {
            repeat(parcel.readInt()) {
                add(NextLinkModel.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else FetchModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else AsyncErrorModel.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(style)
        parcel.writeString(title)
        // run returns writeToParcel's Unit result, which is not null, so the elvis branch writing
        // 0 runs only when menuAction itself is null.
        menuAction?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        action?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // The count goes before the elements so the reader knows how many to create; an empty list
        // writes just 0.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(services.size)
        services.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(nextLinks.size)
        nextLinks.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(isInfiniteList)
        fetch?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        asyncError?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Nested models stay null and the lists empty, with the style fixed to "list".
         */
        @JvmStatic
        fun empty() = ListModel("", "list", "")

        @JvmStatic
        fun withId(id: String) = ListModel(id, "list", "")

        @JvmStatic
        fun fromAttributes(attrs: Attributes) =
            ListModel(attrs.getValue("id"), attrs.getValue("style"), attrs.getValue("title"))

        @JvmField
        val CREATOR = object : Parcelable.Creator<ListModel> {
            override fun createFromParcel(parcel: Parcel) = ListModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ListModel>(size)
        }
    }
}
