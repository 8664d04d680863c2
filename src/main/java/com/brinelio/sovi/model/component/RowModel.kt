/*
 * Describes one row of a screen: a few scalar settings, optional child models and typed lists of
 * children. A row is built either from an XML element's attributes or from a Parcel. When built
 * from attributes, only id, title, the two flags and noReorder are filled, and all children start
 * empty or null. writeToParcel and CREATOR.createFromParcel must handle fields in exactly the same
 * order, because the Parcel carries no field names. Each nullable child is preceded by a 0/1
 * presence flag, and each list by its element count.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import com.brinelio.sovi.model.content.AbstractErrorResult
import java.util.Objects
import org.xml.sax.Attributes

/**
 * list, action, fetch and asyncError are var and may be reassigned after construction. The
 * ArrayList fields are fixed references, but their contents can still change in place.
 */
data class RowModel(
    val id: String,

    val title: String? = null,

    val scrollable: Boolean = false,

    val noReorder: String? = null,

    val solidBackground: Boolean = false,

    var list: ListModel? = null,

    val inputs: ArrayList<InputModel> = ArrayList(),

    val teasers: ArrayList<TeaserModel> = ArrayList(),

    val menuActions: ArrayList<MenuActionModel> = ArrayList(),

    val sources: ArrayList<SourceModel> = ArrayList(),

    val smallThumbnails: ArrayList<SmallThumbnailModel> = ArrayList(),

    val largeThumbnails: ArrayList<LargeThumbnailModel> = ArrayList(),

    val links: ArrayList<LinkModel> = ArrayList(),

    val items: ArrayList<ItemModel> = ArrayList(),

    var action: ActionModel? = null,

    var fetch: FetchModel? = null,

    var asyncError: AsyncErrorModel? = null,

    ) : AbstractErrorResult(), Parcelable {
    companion object {
        @JvmStatic
        fun withId(id: String) = RowModel(id)

        /**
         * A missing id throws NullPointerException through requireNonNull. Each boolean flag is
         * true only when its attribute is exactly "true", so an absent attribute or "TRUE" yields
         * false.
         */
        @JvmStatic
        fun fromAttributes(attrs: Attributes) =
            RowModel(
                Objects.requireNonNull(attrs.getValue("id")),
                attrs.getValue("title"),
                "true" == attrs.getValue("scrollable"),
                attrs.getValue("noReorder"),
                "true" == attrs.getValue("solidBackground")
            )

        @JvmField
        val CREATOR: Parcelable.Creator<RowModel> = object : Parcelable.Creator<RowModel> {
            // Reads fields in the order writeToParcel wrote them. For a list, readInt gives the
            // count n, and the range 1..n runs n element reads; a count of 0 gives the empty range
            // 1..0 and an empty list. id is read with !!, so a null written for it throws here.
            override fun createFromParcel(parcel: Parcel) = RowModel(
                id = parcel.readString()!!,
                title = parcel.readString(),
                scrollable = parcel.readInt() != 0,
                noReorder = parcel.readString(),
                solidBackground = parcel.readInt() != 0,
                list = parcel.run { if (readInt() == 0) null else ListModel.CREATOR.createFromParcel(parcel) },
                inputs = parcel.run { ArrayList((1..readInt()).map { InputModel.CREATOR.createFromParcel(parcel) }) },
                teasers = parcel.run { ArrayList((1..readInt()).map { TeaserModel.CREATOR.createFromParcel(parcel) }) },
                menuActions = parcel.run { ArrayList((1..readInt()).map { MenuActionModel.CREATOR.createFromParcel(parcel) }) },
                sources = parcel.run { ArrayList((1..readInt()).map { SourceModel.CREATOR.createFromParcel(parcel) }) },
                smallThumbnails = parcel.run { ArrayList((1..readInt()).map { SmallThumbnailModel.CREATOR.createFromParcel(parcel) }) },
                largeThumbnails = parcel.run { ArrayList((1..readInt()).map { LargeThumbnailModel.CREATOR.createFromParcel(parcel) }) },
                links = parcel.run { ArrayList((1..readInt()).map { LinkModel.CREATOR.createFromParcel(parcel) }) },
                items = parcel.run { ArrayList((1..readInt()).map { ItemModel.CREATOR.createFromParcel(parcel) }) },
                action = parcel.run { if (readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel) },
                fetch = parcel.run { if (readInt() == 0) null else FetchModel.CREATOR.createFromParcel(parcel) },
                asyncError = parcel.run { if (readInt() == 0) null else AsyncErrorModel.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int) = arrayOfNulls<RowModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(title)
        writeInt(if (scrollable) 1 else 0)
        writeString(noReorder)
        writeInt(if (solidBackground) 1 else 0)
        // Writing 0 marks an absent child; 1 is followed by the child's own parcel data, matching
        // the readInt check in createFromParcel.
        list.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // The size comes first, then each element, so the reader knows how many records to
        // consume; for example, two inputs write 2 followed by two InputModel records.
        inputs.let {
            writeInt(it.size)
            for (input in it) {
                input.writeToParcel(dest, flags)
            }
        }
        teasers.let {
            writeInt(it.size)
            for (teaser in it) {
                teaser.writeToParcel(dest, flags)
            }
        }
        menuActions.let {
            writeInt(it.size)
            for (menuAction in it) {
                menuAction.writeToParcel(dest, flags)
            }
        }
        sources.let {
            writeInt(it.size)
            for (source in it) {
                source.writeToParcel(dest, flags)
            }
        }
        smallThumbnails.let {
            writeInt(it.size)
            for (smallThumbnail in it) {
                smallThumbnail.writeToParcel(dest, flags)
            }
        }
        largeThumbnails.let {
            writeInt(it.size)
            for (largeThumbnail in it) {
                largeThumbnail.writeToParcel(dest, flags)
            }
        }
        links.let {
            writeInt(it.size)
            for (link in it) {
                link.writeToParcel(dest, flags)
            }
        }
        items.let {
            writeInt(it.size)
            for (item in it) {
                item.writeToParcel(dest, flags)
            }
        }
        action.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        fetch.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // asyncError is the last value both written and read, so a new field must be added at the
        // same position in this method and in createFromParcel.
        asyncError.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }
}
