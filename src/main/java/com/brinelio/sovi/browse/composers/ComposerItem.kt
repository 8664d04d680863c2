/*
 * Binds a Composer to the generic artwork-with-subtitle list row by handing its image, name,
 * subtitle and the overflow listener to the layout's data-binding variables.
 */
package com.brinelio.sovi.browse.composers

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemGenericListItemArtworkSubtitleBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.model.content.Composer

class ComposerItem(
    composer: Composer,
    menuEntries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) :
    BrowseItem<Composer, ItemGenericListItemArtworkSubtitleBinding>(
        composer, menuEntries, overflowMenuClickListener
    ) {
    override fun getLayout(): Int {
        return R.layout.item_generic_list_item_artwork_subtitle
    }

    /**
     * All four variables are set on every bind, so a recycled row keeps nothing from the composer
     * it showed before.
     */
    override fun bind(binding: ItemGenericListItemArtworkSubtitleBinding, position: Int) {
        binding.imageUrl = item.image
        binding.title = item.name
        binding.subtitle = item.subtitle
        binding.overflowClickListener = overflowClickListener
    }
}
