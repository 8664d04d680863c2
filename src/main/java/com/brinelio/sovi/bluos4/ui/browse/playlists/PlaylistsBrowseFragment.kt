/*
 * Lists playlists on top of BaseSectionedListFragment. In onCreate, the navigation arguments seed
 * the base class's grouping, browse options and sort-filter state. createItemObservable supplies
 * the playlist stream from PlayerManager, and createGroup turns one section's playlists into
 * PlaylistItem rows. Row clicks go to the host through Contract.
 */
package com.brinelio.sovi.bluos4.ui.browse.playlists

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluos4.ui.browse.BaseSectionedListFragment
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.BrowseSection
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.helper.setSupportActionBarTitle
import com.brinelio.sovi.model.content.Playlist
import com.brinelio.sovi.model.content.ResultListWithError
import com.xwray.groupie.Group
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import io.reactivex.rxjava3.core.Observable

/**
 * Shows a list of playlists.
 */
class PlaylistsBrowseFragment : BaseSectionedListFragment<Playlist, PlaylistsBrowseFragment.Contract>() {

    private val args: PlaylistsBrowseFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        grouped = args.grouped
        // A null browse or sort-filter argument leaves the base class's current value in place
        // rather than clearing it.
        args.browseOptions?.let { browseOptions = it }
        args.sortFilterOptions?.let { sortFilterOptions = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The service logo and title are set only when browse options exist. The explicit title
        // argument is applied afterwards, so it is the last title set.
        browseOptions?.run {
            setServiceLogoAndTitle(service)
        }

        args.title?.let { setSupportActionBarTitle(it) }
    }

    override fun createGroup(
        section: BrowseSection,
        items: List<Playlist>,
        contextMenus: List<MenuEntry>): Group? {
        val sectionAdapter = Section()
        @Suppress("UNCHECKED_CAST")
        items as List<Playlist>
        @Suppress("UNCHECKED_CAST")
        contextMenus as List<MenuEntry>
        // Every playlist in the section gets the same menu entries and listener. An empty list
        // yields an empty Section, not null.
        for (playlist in items) {
            sectionAdapter.add(PlaylistItem(playlist, contextMenus, onContextMenuClickedListener))
        }
        return sectionAdapter
    }

    override fun createItemObservable(options: BrowseOptions): Observable<ResultListWithError<Playlist>> =
        PlayerManager.getInstance().playlists(options)

    override fun onItemClicked(item: Item<*>, view: View) {
        // The cast relies on createGroup adding only PlaylistItem rows, and any other item type
        // would throw ClassCastException. When contract is null, the click is ignored.
        contract?.onPlaylistClicked((item as PlaylistItem).item)
    }

    /**
     * Receives the playlist of the tapped row from onItemClicked.
     */
    interface Contract {
        fun onPlaylistClicked(playlist: Playlist)
    }
}
