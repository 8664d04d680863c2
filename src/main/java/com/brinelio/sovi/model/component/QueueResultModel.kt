/*
 * Holds a queue page parsed from XML attributes: an id, paging numbers, a name and a modified
 * flag. The status match, info panel, buttons and items are filled in after construction. Until
 * real items arrive, the default item list holds total copies of ItemModel.EMPTY. The model
 * travels between Android components as a Parcelable, and writeToParcel and Creator must handle
 * the fields in the same order.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable

import com.brinelio.sovi.model.content.AbstractErrorResult
import com.brinelio.sovi.util.parseInt

import org.xml.sax.Attributes

data class QueueResultModel(val id: String,
                            val offset: Int,
                            val total: Int,
                            val name: String?,
                            val modified: Boolean,
                            var refreshOnStatusChange: StatusMatchModel? = null,
                            var infoPanel: InfoPanelModel? = null,
                            val buttons: ArrayList<ButtonModel> = ArrayList(),
                            val items: List<ItemModel> = List(total, { ItemModel.EMPTY })
) : AbstractErrorResult(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueueResultModel> = Creator()

        @JvmStatic
        fun empty(): QueueResultModel {
            // With total 0, the default item list is empty.
            return QueueResultModel("", 0, 0, null, false);
        }

        @JvmStatic
        fun fromAttributes(attrs: Attributes): QueueResultModel {
            val id = attrs.getValue("id")
            val offset = attrs.getValue("offset").parseInt()
            val total = attrs.getValue("total").parseInt()
            val name = attrs.getValue("name")
            // Only the exact text "true" sets modified; a missing attribute or "TRUE" gives false,
            // since calling equals on the literal accepts a null argument.
            val modified = "true".equals(attrs.getValue("modified"))
            return QueueResultModel(id, offset, total, name, modified)
        }
    }

    class Creator : Parcelable.Creator<QueueResultModel> {
        override fun createFromParcel(parcel: Parcel): QueueResultModel {
            val id = parcel.readString()!!
            val offset = parcel.readInt()
            val total = parcel.readInt()
            val name = parcel.readString()
            // Booleans travel as ints, and any non-zero value reads as true, while writeToParcel
            // writes only 1 or 0.
            val modified = parcel.readInt() != 0
            // Each optional child is preceded by a 0/1 presence flag, which is read before
            // deciding whether to parse the child.
            val refreshOnStatusChange = if (parcel.readInt() != 0)
                StatusMatchModel.CREATOR.createFromParcel(parcel) else null
            val infoPanel = if (parcel.readInt() != 0)
                InfoPanelModel.CREATOR.createFromParcel(parcel) else null
            val size = parcel.readInt()
            val buttons = ArrayList<ButtonModel>(size)
            for (i in 0..size - 1) {
                buttons.add(ButtonModel.CREATOR.createFromParcel(parcel))
            }
            // The item count comes from the parcel rather than from total, so the list returns
            // with exactly the entries that were written, including any ItemModel.EMPTY ones.
            val numItems = parcel.readInt()
            val items = ArrayList<ItemModel>(numItems)
            for (i in 0..numItems - 1) {
                items.add(ItemModel.CREATOR.createFromParcel(parcel))
            }
            return QueueResultModel(id, offset, total, name, modified, refreshOnStatusChange, infoPanel, buttons, items)
        }

        override fun newArray(size: Int): Array<QueueResultModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeInt(offset)
            writeInt(total)
            writeString(name)
            writeInt(if (modified) 1 else 0)
            // Copied to a local so the mutable property can be smart-cast; infoPanel below follows
            // the same pattern.
            val statusMatch = refreshOnStatusChange
            if (statusMatch == null) {
                writeInt(0)
            } else {
                writeInt(1)
                statusMatch.writeToParcel(this, flags)
            }
            val infoPanel = infoPanel
            if (infoPanel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                infoPanel.writeToParcel(this, flags)
            }
            // A count precedes each list so Creator knows how many buttons and then how many items
            // to read; swapping the two blocks would misread the parcel.
            writeInt(buttons.size)
            for (button in buttons) {
                button.writeToParcel(this, flags)
            }
            writeInt(items.size)
            for (item in items) {
                item.writeToParcel(this, flags)
            }
        }
    }
}
