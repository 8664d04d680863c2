/*
 * Groupie list item that pushes the icon URL and selected flag into the item_icon binding. The
 * name is kept on the item but is not bound here.
 */
package com.brinelio.sovi.settings

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemIconBinding
import com.xwray.groupie.databinding.BindableItem

class IconItem(
    val iconUrl: String,
    val name: String,
    val selected: Boolean
) : BindableItem<ItemIconBinding>() {

    override fun bind(binding: ItemIconBinding, position: Int) {
        binding.iconUrl = iconUrl
        binding.selected = selected
    }

    override fun getLayout(): Int {
        return R.layout.item_icon
    }
}
