/*
 * A list row for one radio Item: it binds the item's name, image, a subtitle and a view of the
 * active stream narrowed to this item's URL, and passes the overflow menu listener through to the
 * base BrowseItem.
 */
package com.brinelio.sovi.bluos4.ui.browse.radio

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.Bluos4ItemBrowseRadioBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Item
import java.text.DateFormat

class RadioBrowseItem(
    item: Item,
    activeStream: ActiveStream,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Item, Bluos4ItemBrowseRadioBinding>(item, menuEntries, overflowMenuClickListener) {
    /**
     * Computed once when the row object is built, not on each bind.
     */
    private val filteredStream = activeStream.filterForStream(item.url.orEmpty())
    private lateinit var timePrinter: DateFormat

    override fun getLayout(): Int {
        return R.layout.bluos4_item_browse_radio
    }

    override fun isClickable(): Boolean {
        // Items whose type is 3 are still shown but ignore taps.
        return item.type != 3
    }

    override fun bind(binding: Bluos4ItemBrowseRadioBinding, position: Int) {
        // Fetched on every bind from the view's context, so the time format follows the device's
        // locale and 12/24-hour setting.
        timePrinter = android.text.format.DateFormat.getTimeFormat(binding.root.context)
        binding.title = item.name
        binding.activeStream = filteredStream
        // Scheduled items show their start and end times, for example "9:00 AM - 10:00 AM"; other
        // items fall back to their own subtitle.
        binding.subtitle = if (item.scheduleStart != null) {
            "${timePrinter.format(item.scheduleStart)} - ${timePrinter.format(item.scheduleEnd)}"
        } else {
            item.subtitle
        }
        binding.imageUrl = item.image
        binding.overflowClickListener = overflowClickListener
    }
}
