/*
 * Binds a song entry into the same radio row layout as RadioBrowseItem, copying name, subtitle and
 * image straight from the item and wiring the overflow menu. Unlike RadioBrowseItem, it formats no
 * schedule times and keeps the base class's clickability.
 */
package com.brinelio.sovi.browse.radio

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBrowseRadioBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Item

class RadioBrowseSongItem(
    item: Item,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Item, ItemBrowseRadioBinding>(
    item,
    menuEntries,
    overflowMenuClickListener
) {

    override fun getLayout(): Int = R.layout.item_browse_radio

    override fun bind(binding: ItemBrowseRadioBinding, position: Int) {

        binding.title = item.name
        binding.subtitle = item.subtitle
        binding.imageUrl = item.image
        binding.overflowClickListener = overflowClickListener
    }
}
