/*
 * Renders one Playlist as a list row with artwork, title and subtitle; the fragment in this
 * package adds these rows to a Groupie Section. The BrowseItem base class holds the playlist, its
 * menu entries and the overflow listener. bind copies them into the data-binding object each time
 * the row is shown, and getLayout names the layout that the binding belongs to.
 */
package com.brinelio.sovi.bluos4.ui.browse.playlists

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
    overflowMenuClickListener: OnContextMenuClickedListener) :
    BrowseItem<Playlist, ItemGenericListItemArtworkSubtitleBinding>(
        playlist, entries, overflowMenuClickListener) {

    override fun bind(binding: ItemGenericListItemArtworkSubtitleBinding, position: Int) {
        binding.overflowClickListener = overflowClickListener
        binding.title = item.name
        binding.imageUrl = item.image

        // Fall back to track count and duration when there is no description
        binding.subtitle = if (!item.description.isNullOrEmpty()) {
            // Only a description that is non-null and non-empty is used, so an empty string falls
            // through to the track summary just as null does.
            item.description
        } else {
            TrackCountAndDurationHelper.createTrackAndDurationString(
                item.trackCount,
                item.duration)
        }
    }

    /**
     * This must stay the layout whose generated binding is
     * ItemGenericListItemArtworkSubtitleBinding, because bind is handed that binding type.
     */
    override fun getLayout(): Int {
        return R.layout.item_generic_list_item_artwork_subtitle
    }
}
