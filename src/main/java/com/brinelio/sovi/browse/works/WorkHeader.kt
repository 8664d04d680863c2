/*
 * Header row for a work, bound with the work and the overflow listener. Unlike the other items
 * here, whether it counts as clickable is decided by the caller through the clickable constructor
 * argument.
 */
package com.brinelio.sovi.browse.works

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemWorkHeaderBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Work

class WorkHeader(
    work: Work,
    private val clickable: Boolean,
    contextMenus: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Work, ItemWorkHeaderBinding>(work, contextMenus, overflowMenuClickListener) {

    /**
     * Returns the flag fixed at construction, so a header built with false reports non-clickable
     * for its whole life.
     */
    override fun isClickable(): Boolean {
        return clickable
    }

    override fun getLayout(): Int =
        R.layout.item_work_header

    override fun bind(viewBinding: ItemWorkHeaderBinding, position: Int) {
        viewBinding.work = item
        viewBinding.overflowClickListener = overflowClickListener
    }
}
