/*
 * Binds a radio item into the radio row layout with its name, image and overflow menu. Its
 * subtitle is either a scheduled time range or the item's own subtitle.
 */
package com.brinelio.sovi.browse.radio

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBrowseRadioBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Item
import java.text.DateFormat

class RadioBrowseItem(
    item: Item,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Item, ItemBrowseRadioBinding>(
    item,
    menuEntries,
    overflowMenuClickListener
) {

    override fun getLayout(): Int = R.layout.item_browse_radio
    override fun isClickable(): Boolean =
        item.type != 3

    /**
     * Reassigned at the start of every bind from the row's context, so times follow that context's
     * locale and 12/24-hour setting.
     */
    private lateinit var timePrinter: DateFormat

    override fun bind(binding: ItemBrowseRadioBinding, position: Int) {
        timePrinter = android.text.format.DateFormat.getTimeFormat(binding.root.context)

        binding.title = item.name
        // When scheduleStart is set, the subtitle becomes a range such as "9:00 AM - 10:00 AM" in
        // place of item.subtitle.
        val subtitle = if (item.scheduleStart != null)
            "${timePrinter.format(item.scheduleStart)} - ${timePrinter.format(item.scheduleEnd)}"
        else
            item.subtitle
        binding.subtitle = subtitle
        binding.imageUrl = item.image
        binding.overflowClickListener = overflowClickListener
    }
}
