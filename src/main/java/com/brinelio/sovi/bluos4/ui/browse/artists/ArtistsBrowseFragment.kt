/*
 * Shows a sectioned, optionally grouped list of artists and forwards artist taps to a Contract.
 * onCreate copies the navigation arguments (grouping, browse options, sort/filter options) into
 * the base class before any view exists. onViewCreated then uses the stored browse options for the
 * service logo and title, and the title argument for the action bar. createItemObservable fetches
 * artists from PlayerManager for the given options. createGroup turns each section's artists into
 * ArtistItem rows that share one context-menu list and one listener.
 */
package com.brinelio.sovi.bluos4.ui.browse.artists

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluos4.ui.browse.BaseSectionedListFragment
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.BrowseSection
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.helper.setSupportActionBarTitle
import com.brinelio.sovi.model.content.Artist
import com.brinelio.sovi.model.content.ResultListWithError
import com.xwray.groupie.Group
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import io.reactivex.rxjava3.core.Observable

class ArtistsBrowseFragment : BaseSectionedListFragment<Artist, Any>() {

    private val args: ArtistsBrowseFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Options that are null in the arguments are skipped, so their setters are never called.
        setGrouped(args.grouped)
        args.browseOptions?.let {
            setBrowseOptions(it)
        }
        args.sortFilterOptions?.let {
            setSortFilterOptions(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This reads the base class's browseOptions, which onCreate set only when the argument was
        // non-null.
        browseOptions?.let {
            setServiceLogoAndTitle(it.service)
        }
        args.title?.let {
            setSupportActionBarTitle(it)
        }
    }

    override fun createGroup(
        section: BrowseSection,
        items: List<Artist>,
        contextMenus: List<MenuEntry>
    ): Group {
        return Section().apply {
            (items as List<Artist>).forEach { artist ->
                add(
                    ArtistItem(
                        artist,
                        contextMenus as List<MenuEntry>,
                        onContextMenuClickedListener
                    )
                )
            }
        }
    }

    override fun createItemObservable(options: BrowseOptions): Observable<ResultListWithError<Artist>> {
        return PlayerManager.getInstance().artists(options)
    }

    /**
     * Taps on any other item type are ignored, and nothing happens while contract is null.
     */
    override fun onItemClicked(item: Item<*>?, view: View) {
        if (item is ArtistItem) {
            (contract as Contract?)?.onArtistClicked(item.item)
        }
    }

    interface Contract {
        fun onArtistClicked(artist: Artist)
    }
}
