/*
 * Shows a work as a browse row. getLayout names its layout, and bind gives that layout the work
 * and the overflow click listener from BrowseItem.
 */
package com.brinelio.sovi.browse.works

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemBrowseWorkBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Work

class WorkItem(
    work: Work,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) :
    BrowseItem<Work, ItemBrowseWorkBinding>(work, menuEntries, overflowMenuClickListener) {

    override fun getLayout(): Int =
        R.layout.item_browse_work

    /**
     * The position argument is unused; the row depends only on the work passed in.
     */
    override fun bind(binding: ItemBrowseWorkBinding, position: Int) {
        binding.work = item
        binding.overflowClickListener = overflowClickListener
    }
}
