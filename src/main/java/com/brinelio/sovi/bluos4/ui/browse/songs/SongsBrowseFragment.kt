/*
 * Shows songs in a sectioned list. Navigation arguments supply grouping, browse options,
 * sort/filter options and a title. createItemObservable fetches songs for given options from
 * PlayerManager. createGroup wraps each section's songs in SongBrowseItems that share the position
 * controller's current song position. The controller runs between onStart and onStop, and row taps
 * go to the host through Contract.
 */
package com.brinelio.sovi.bluos4.ui.browse.songs

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluos4.ui.browse.BaseSectionedListFragment
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.BrowseSection
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.songs.SongPositionController
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.helper.setSupportActionBarTitle
import com.brinelio.sovi.model.content.ResultListWithError
import com.brinelio.sovi.model.content.Song
import com.xwray.groupie.Group
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Browses a list of songs.
 */
class SongsBrowseFragment : BaseSectionedListFragment<Song, Any>() {

    /**
     * Host callback for a tapped song; if the host does not provide it, taps do nothing.
     */
    interface Contract {
        fun onSongClicked(browseOptions: BrowseOptions, song: Song)
    }

    private val subscriptions = CompositeDisposable()
    private val songPositionController = SongPositionController()
    private val args by navArgs<SongsBrowseFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate, which runs before onViewCreated, so the browse options are already
        // set when onViewCreated reads them for the logo and title.
        grouped = args.grouped
        args.browseOptions?.let(this::setBrowseOptions)
        args.sortFilterOptions?.let(this::setSortFilterOptions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without browse options, no service logo or title is set here, and the title argument, if
        // any, still sets the action bar title.
        browseOptions?.let { setServiceLogoAndTitle(it.service) }
        args.title?.let { setSupportActionBarTitle(it) }
    }

    override fun onStart() {
        super.onStart()
        songPositionController.onStart()
    }

    override fun onStop() {
        // Stops the controller before the base class stops, which reverses the order used in
        // onStart.
        songPositionController.onStop()
        subscriptions.clear()
        super.onStop()
    }

    /**
     * Builds one Section per browse section with one row per song, so an empty list gives an empty
     * Section. Every row gets the same currentSongPosition object and narrows it for its own song.
     */
    override fun createGroup(section: BrowseSection, items: List<Song>, contextMenus: List<MenuEntry>): Group {
        val group = Section()

        @Suppress("UNCHECKED_CAST")
        (items as List<Song>).forEach { song ->
            group.add(SongBrowseItem(song, songPositionController.currentSongPosition, contextMenus, onContextMenuClickedListener))
        }

        return group
    }

    override fun createItemObservable(options: BrowseOptions): Observable<ResultListWithError<Song>> {
        return PlayerManager.getInstance().songs(options)
    }

    /**
     * Assumes every row is a SongBrowseItem, which createGroup guarantees. The host gets the
     * browse options with the current sort and filter applied, together with the tapped song.
     */
    override fun onItemClicked(item: Item<*>, view: View) {
        (contract as Contract?)?.let { contract ->
            contract.onSongClicked(applySortAndFilter(browseOptions), (item as SongBrowseItem).item)
        }
    }
}
