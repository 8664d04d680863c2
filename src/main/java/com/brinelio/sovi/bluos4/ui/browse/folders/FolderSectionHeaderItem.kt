/*
 * Holds a section title and a flag for whether more entries exist, binds both into the inline
 * header layout, and exposes its type number so a click on the header can be routed by it.
 */
package com.brinelio.sovi.bluos4.ui.browse.folders

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBrowseInlineHeaderBinding
import com.xwray.groupie.databinding.BindableItem

class FolderSectionHeaderItem(val type: Int, private val title: String,
                              private val hasMore: Boolean) : BindableItem<ItemBrowseInlineHeaderBinding>() {

    override fun bind(binding: ItemBrowseInlineHeaderBinding, position: Int) {
        binding.title = title
        binding.hasMoreItems = hasMore
    }

    override fun getLayout() = R.layout.item_browse_inline_header

}
