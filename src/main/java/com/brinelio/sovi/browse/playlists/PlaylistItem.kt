/*
 * Binds a Playlist to the generic artwork-with-subtitle row. The subtitle comes from the
 * playlist's description or, when there is none, from a track count and duration summary.
 */
package com.brinelio.sovi.browse.playlists

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ItemGenericListItemArtworkSubtitleBinding
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.helper.TrackCountAndDurationHelper
import com.brinelio.sovi.model.content.Playlist

class PlaylistItem(
    playlist: Playlist,
    entries: List<MenuEntry>,
    overflowMenuClickListener: OnContextMenuClickedListener
) : BrowseItem<Playlist, ItemGenericListItemArtworkSubtitleBinding>(
    playlist, entries, overflowMenuClickListener
) {
    override fun getLayout(): Int {
        return R.layout.item_generic_list_item_artwork_subtitle
    }

    override fun bind(binding: ItemGenericListItemArtworkSubtitleBinding, position: Int) {
        binding.overflowClickListener = overflowClickListener
        binding.title = item.name
        binding.imageUrl = item.image

        // A null or empty description falls back to the helper's string built from trackCount and
        // duration. Any non-empty description wins, even one that is only whitespace.
        binding.subtitle =
            if (!item.description.isNullOrEmpty()) {
                item.description
            } else TrackCountAndDurationHelper.createTrackAndDurationString(
                item.trackCount,
                item.duration
            )
    }
}
