/*
 * Shows one composer as a row in a browse list: `bind` copies the composer's image, name and
 * subtitle into the artwork-and-subtitle layout and wires up the overflow button. The composer,
 * menu entries and listener all go to `BrowseItem`, which exposes them as `item` and
 * `overflowClickListener`.
 */
package com.brinelio.sovi.bluos4.ui.browse.composers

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
) : BrowseItem<Composer, ItemGenericListItemArtworkSubtitleBinding>(composer, menuEntries, overflowMenuClickListener) {

    /**
     * The layout must be the one behind `ItemGenericListItemArtworkSubtitleBinding`, because
     * `bind` receives that binding type.
     */
    override fun getLayout() = R.layout.item_generic_list_item_artwork_subtitle

    override fun bind(binding: ItemGenericListItemArtworkSubtitleBinding, position: Int) {
        binding.imageUrl = item.image
        binding.title = item.name
        binding.subtitle = item.subtitle
        binding.overflowClickListener = overflowClickListener
    }
}
