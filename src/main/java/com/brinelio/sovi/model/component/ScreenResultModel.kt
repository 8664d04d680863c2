/*
 * Holds a whole screen: identity and version, display strings, rows and lists, and a set of
 * optional menus, panels and other children. Instances come from XML attributes via
 * fromAttributes, from a Parcel via CREATOR, or from empty(); in the first and last cases the
 * children start null or empty. writeToParcel and createFromParcel share a positional layout.
 * Strings and ints go in field order, with a 0/1 flag before each optional child and a count
 * before the rows and lists. deepCopy makes an independent copy through a JSON round trip with
 * Gson.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import com.brinelio.sovi.model.content.AbstractErrorResult
import com.google.gson.Gson
import org.xml.sax.Attributes
import java.util.Objects

/**
 * A screen result element.
 */
data class ScreenResultModel(
        val id: String,
        val version: String,
        val refreshOnPlayerChange: Boolean,
        var refreshOnStatusChange: StatusMatchModel? = null,
        val title: String?,
        val service: String?,
        val navigationIcon: String?,
        val navigationTitle: String?,
        val backgroundImage: String?,
        var modeIndicator: ModeIndicatorModel? = null,
        val rows: ArrayList<RowModel> = arrayListOf(),
        val lists: ArrayList<ListModel> = arrayListOf(),
        var pagedList: PagedListModel? = null,
        var menuAction: MenuActionModel? = null,
        var sortMenu: SortSelectorMenuModel? = null,
        var selectorMenu: SortSelectorMenuModel? = null,
        var styleSelector: MenuActionModel? = null,
        var customize: CustomizeModel? = null,
        var search: SearchModel? = null,
        var infoPanel: InfoPanelModel? = null,
        var contextMenu: ContextMenuModel? = null,
        var header: HeaderModel? = null
) : AbstractErrorResult(), Parcelable {

    // Infinite when the first list is marked as such, or the screen holds nothing but a single list
    fun isInfinite(): Boolean {
        // Because && binds tighter than ||, the second branch needs all three of: exactly one
        // list, no rows and no search. For example, one list with no rows and no search gives true
        // even when isInfiniteList is null, while two lists whose first has isInfiniteList "false"
        // give false. With no lists the result is false, and isNotEmpty guards the lists[0]
        // access.
        return lists.isNotEmpty() &&
                (lists[0].isInfiniteList == "true" || lists.size == 1 && rows.isEmpty() && search == null)
    }

    companion object {

        @JvmStatic
        fun empty(): ScreenResultModel {
            // Builds an instance with empty id, version and title, refreshOnPlayerChange false,
            // every other string and optional child null, and empty rows and lists.
            return ScreenResultModel("", "", false, null, "", null, null, null, null)
        }

        @JvmStatic
        fun fromAttributes(attrs: Attributes): ScreenResultModel {
            // requireNonNull makes id and version mandatory, so a missing attribute throws
            // NullPointerException. The title is read from the screenTitle attribute, and
            // refreshOnPlayerChange is true only for the exact value "true".
            val id = Objects.requireNonNull(attrs.getValue("id"))
            val version = Objects.requireNonNull(attrs.getValue("version"))
            val refreshOnPlayerChange = "true" == attrs.getValue("refreshOnPlayerChange")
            val title = attrs.getValue("screenTitle")
            val service = attrs.getValue("service")
            val navigationIcon = attrs.getValue("navigationIcon")
            val navigationTitle = attrs.getValue("navigationTitle")
            val backgroundImage = attrs.getValue("backgroundImage")
            // refreshOnStatusChange is passed as null and the remaining children keep their
            // defaults, so only the scalar fields come from attributes.
            return ScreenResultModel(id, version, refreshOnPlayerChange, null,
                    title, service, navigationIcon, navigationTitle, backgroundImage)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ScreenResultModel> {
            override fun createFromParcel(parcel: Parcel): ScreenResultModel {
                // Arguments are positional and must follow writeToParcel's order exactly. Each
                // readInt before an optional child is its presence flag, and the two
                // SortSelectorMenuModel reads fill sortMenu, then selectorMenu. id and version use
                // !!, so a null written for either throws here.
                return ScreenResultModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else StatusMatchModel.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else ModeIndicatorModel.CREATOR.createFromParcel(parcel),
                        ArrayList<RowModel>().apply {
                            // repeat runs readInt() times, so a count of 0 or a negative count
                            // reads no rows.
                            repeat(parcel.readInt()) { add(RowModel.CREATOR.createFromParcel(parcel)) }
                        },
                        ArrayList<ListModel>().apply {
                            repeat(parcel.readInt()) { add(ListModel.CREATOR.createFromParcel(parcel)) }
                        },
                        if (parcel.readInt() == 0) null else PagedListModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else MenuActionModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else SortSelectorMenuModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else SortSelectorMenuModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else MenuActionModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else CustomizeModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else SearchModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else InfoPanelModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else ContextMenuModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else HeaderModel.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ScreenResultModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(version)
        dest.writeInt(if (refreshOnPlayerChange) 1 else 0)
        // !! is needed after the null check because smart casts do not apply to mutable var
        // properties. This child is written right after the flag and before title, matching the
        // fourth constructor argument.
        if (refreshOnStatusChange == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            refreshOnStatusChange!!.writeToParcel(dest, flags)
        }
        dest.writeString(title)
        dest.writeString(service)
        dest.writeString(navigationIcon)
        dest.writeString(navigationTitle)
        dest.writeString(backgroundImage)
        if (modeIndicator == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            modeIndicator!!.writeToParcel(dest, flags)
        }
        // The counts precede the elements so createFromParcel can rebuild rows and lists with
        // repeat; each RowModel writes its own nested layout.
        dest.writeInt(rows.size)
        rows.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(lists.size)
        lists.forEach { it.writeToParcel(dest, flags) }
        if (pagedList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pagedList!!.writeToParcel(dest, flags)
        }
        if (menuAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            menuAction!!.writeToParcel(dest, flags)
        }
        if (sortMenu == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sortMenu!!.writeToParcel(dest, flags)
        }
        if (selectorMenu == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            selectorMenu!!.writeToParcel(dest, flags)
        }
        if (styleSelector == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            styleSelector!!.writeToParcel(dest, flags)
        }
        if (customize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customize!!.writeToParcel(dest, flags)
        }
        if (search == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            search!!.writeToParcel(dest, flags)
        }
        if (infoPanel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            infoPanel!!.writeToParcel(dest, flags)
        }
        if (contextMenu == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            contextMenu!!.writeToParcel(dest, flags)
        }
        // header is written last, matching the last read in createFromParcel.
        if (header == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            header!!.writeToParcel(dest, flags)
        }
    }
}

/**
 * Serializes this instance to a JSON string and parses it back into a new object of the same
 * runtime class. The nested rows, lists and children are therefore rebuilt rather than shared with
 * the original. The !! throws if Gson returns null.
 */
fun ScreenResultModel.deepCopy(): ScreenResultModel = Gson().fromJson(Gson().toJson(this), javaClass)!!
