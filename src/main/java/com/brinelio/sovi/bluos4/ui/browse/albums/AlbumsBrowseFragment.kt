/*
 * Shows a browse screen of albums. Navigation arguments are copied into base-class state in
 * onCreate, and the logo and title are set once the view exists. The base class then asks
 * createItemObservable for albums from the PlayerManager singleton and calls createGroup to turn
 * each section's albums into AlbumItem rows. Album taps and play-all taps go to the host contract
 * only when it implements Contract.
 */
package com.brinelio.sovi.bluos4.ui.browse.albums

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluos4.ui.browse.BaseSectionedListFragment
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.BrowseSection
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.helper.setSupportActionBarTitle
import com.brinelio.sovi.model.content.Album
import com.brinelio.sovi.model.content.ContextSourceItem
import com.brinelio.sovi.model.content.ResultListWithError
import com.xwray.groupie.Group
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import io.reactivex.rxjava3.core.Observable

class AlbumsBrowseFragment : BaseSectionedListFragment<Album, Any>() {

    private val args: AlbumsBrowseFragmentArgs by navArgs()

    /**
     * One listener is shared by every AlbumItem; the cast is redone on each tap, so a contract
     * that does not implement Contract silently drops the tap.
     */
    private var albumPlayAllClickListener = SongCollectionPlayAllClickListener<Album> { item ->
        (contract as? Contract)?.onPlayAllClicked(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run after super.onCreate and before any loading that reads these fields; the also
        // blocks overwrite a field only when its argument is non-null, otherwise the value already
        // held by the base class stays.
        grouped = args.grouped
        args.browseOptions?.also { browseOptions = it }
        args.sortFilterOptions?.also { sortFilterOptions = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logo and title from the service are set only when browse options exist.
        if (browseOptions != null) {
            setServiceLogoAndTitle(browseOptions.service)
        }

        args.title?.also { setSupportActionBarTitle(it) }
    }

    override fun createItemObservable(browseOptions: BrowseOptions): Observable<ResultListWithError<Album>> {
        return PlayerManager.getInstance().albums(browseOptions)
    }

    /**
     * Each album becomes one AlbumItem with the same context menu entries and listeners; an empty
     * list yields an empty Section.
     */
    override fun createGroup(section: BrowseSection, items: List<Album>, contextMenus: List<MenuEntry>): Group {
        val group = Section()

        items.forEach { item ->
            group.add(AlbumItem(item, contextMenus, onContextMenuClickedListener, albumPlayAllClickListener))
        }

        return group
    }

    /**
     * The cast holds because createGroup adds only AlbumItem rows; any other Item type reaching
     * here would throw ClassCastException.
     */
    override fun onItemClicked(item: Item<*>, view: View) {
        (contract as? Contract)?.onAlbumClicked((item as AlbumItem).item)
    }

    /**
     * Host callbacks for opening an album and for playing a whole album.
     */
    interface Contract {
        fun onAlbumClicked(album: Album)
        fun onPlayAllClicked(item: ContextSourceItem)
    }

}
