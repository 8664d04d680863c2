/*
 * Wraps one Work as a browse list row: bind pushes the Work and the inherited overflow listener
 * into the row's data-binding object, and getLayout names the row layout.
 */
package com.brinelio.sovi.bluos4.ui.browse.works

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBrowseWorkBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Work

class WorkItem(work: Work, menuEntries: List<MenuEntry>, overflowMenuClickListener: OnContextMenuClickedListener) :
    BrowseItem<Work, ItemBrowseWorkBinding>(work, menuEntries, overflowMenuClickListener) {

    override fun bind(binding: ItemBrowseWorkBinding, position: Int) {
        binding.work = item
        // overflowClickListener is the BrowseItem member, not the constructor parameter, which is
        // only handed to the superclass.
        binding.overflowClickListener = overflowClickListener
    }

    override fun getLayout(): Int {
        return R.layout.item_browse_work
    }
}
