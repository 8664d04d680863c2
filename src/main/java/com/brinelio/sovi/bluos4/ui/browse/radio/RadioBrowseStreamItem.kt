/*
 * Shows one radio Item as a row built from the bluos4_item_browse_radio layout. It passes the
 * item, menu entries and overflow listener to BrowseItem, and copies the item's name, subtitle,
 * image, stream state and overflow listener into the binding.
 */
package com.brinelio.sovi.bluos4.ui.browse.radio

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.Bluos4ItemBrowseRadioBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Item

//-----------------------------------------------------------------------------
// File..................: RadioBrowseStreamItem.kt
//-----------------------------------------------------------------------------
class RadioBrowseStreamItem(
    item: Item,
    activeStream: ActiveStream,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Item, Bluos4ItemBrowseRadioBinding>(
    item, menuEntries, overflowMenuClickListener) {

    /**
     * filterForStream runs once, when the row is constructed, using the item's url. A null url is
     * passed as an empty string. Every later bind reuses this one result.
     */
    private val filteredStream: FilteredStream = activeStream.filterForStream(item.url ?: "")

    override fun getLayout(): Int = R.layout.bluos4_item_browse_radio

    /**
     * Every bind writes all five binding fields, so a reused binding keeps nothing from a previous
     * item. The position argument is not used.
     */
    override fun bind(binding: Bluos4ItemBrowseRadioBinding, position: Int) {
        binding.title = item.name
        binding.activeStream = filteredStream
        binding.subtitle = item.subtitle
        binding.imageUrl = item.image
        binding.overflowClickListener = overflowClickListener
    }
}
//-----------------------------------------------------------------------------
// End of File
//-----------------------------------------------------------------------------
