/*
 * Shows the contents of one folder of a service as a list grouped into folders, playlists and
 * songs. Each start clears the list and asks PlayerManager for the folder contents, and the type
 * argument narrows the result to one kind. When several kinds remain, each gets its own headed
 * section showing at most five entries, and tapping a header asks the host to show that kind in
 * full. Every subscription goes into one CompositeDisposable, which is cleared on stop so late
 * results no longer touch the list. Row and header clicks are passed on to the Contract host.
 */
package com.brinelio.sovi.bluos4.ui.browse.folders

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.browse.BaseBrowseFragment
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.menu.Menu
import com.brinelio.sovi.browse.menu.MenuContext
import com.brinelio.sovi.browse.playlists.PlaylistItem
import com.brinelio.sovi.browse.radio.RadioBrowseItem
import com.brinelio.sovi.browse.songs.CurrentSongPosition
import com.brinelio.sovi.browse.songs.SongItem
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.helper.setSupportActionBarTitle
import com.brinelio.sovi.model.content.AbstractParcelableStringMap
import com.brinelio.sovi.model.content.Item
import com.brinelio.sovi.model.content.Playlist
import com.brinelio.sovi.model.content.Song
import com.xwray.groupie.Section
import io.reactivex.rxjava3.disposables.CompositeDisposable

private const val KEY_BROWSE_OPTIONS = "browseOptions"

class FoldersBrowseFragment : BaseBrowseFragment<FoldersBrowseFragment.Contract>() {

    private val args: FoldersBrowseFragmentArgs by navArgs()

    /**
     * Holds the folder request and each per-section menu request; it is cleared in onStop, so a
     * load started in onStart does not outlive the visible fragment.
     */
    private val disposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setServiceLogoAndTitle(args.browseOptions.service)

        args.title?.let { setSupportActionBarTitle(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores the browse options under the same key the navigation arguments use, so they are
        // there when state is restored.
        outState.putParcelable("browseOptions", args.browseOptions)
    }

    override fun onStart() {
        super.onStart()

        // Reloads on every start, including a return from another screen; load clears the adapter
        // first, so results are never appended twice.
        load()
    }

    override fun onStop() {
        disposable.clear()
        super.onStop()
    }

    private fun load() {
        // Cleared before the new request so sections from an earlier load or a retry do not stay
        // above the new ones.
        adapter.clear()

        setLoading()

        disposable.add(PlayerManager.getInstance().folders(args.browseOptions).subscribe({ result ->
            // Type 6 keeps folders, 4 keeps playlists, 7 keeps songs
            when (args.type) {
                6 -> {
                    result.playLists.clear()
                    result.songs.clear()
                }
                4 -> {
                    result.folders.clear()
                    result.songs.clear()
                }
                7 -> {
                    result.folders.clear()
                    result.playLists.clear()
                }
            }
            // Counts the kinds left after the filter; e.g. type 4 on a result holding folders and
            // playlists leaves one kind, while a type other than 4, 6 or 7 keeps all three.
            val types = listOf(result.folders, result.playLists, result.songs)
            val nonEmpty = types.count { !it.isEmpty() }
            if (nonEmpty == 0) {
                onResultEmpty()
            } else if (nonEmpty == 1) {
                val section = Section()
                section.setHideWhenEmpty(true)
                adapter.add(section)
                for (type in types) {
                    if (!type.isEmpty()) {
                        addItems(section, type)
                    }
                }
            } else {
                if (result.folders.isNotEmpty()) {
                    // Only the first five entries are shown; e.g. 8 folders give subList(0, 5) and
                    // a header with hasMore true, while exactly 5 folders are shown whole with
                    // hasMore false.
                    val trimmed = if (result.folders.size > 5) {
                        result.folders.subList(0, 5)
                    } else {
                        result.folders
                    }

                    val section = Section()
                    section.setHideWhenEmpty(true)
                    // The section is added to the adapter before its rows arrive, so sections keep
                    // this order even when the menu requests in addItems finish in another order;
                    // hideWhenEmpty keeps the header hidden until rows are added.
                    adapter.add(section)
                    // The header carries the same number the type filter uses for folders, and
                    // onItemClicked passes it on to the host.
                    section.setHeader(FolderSectionHeaderItem(
                            6, getString(R.string.folders), result.folders.size > 5))
                    addItems(section, trimmed)
                }
                if (result.playLists.isNotEmpty()) {
                    val trimmed = if (result.playLists.size > 5) {
                        result.playLists.subList(0, 5)
                    } else {
                        result.playLists
                    }

                    val section = Section()
                    section.setHideWhenEmpty(true)
                    adapter.add(section)
                    section.setHeader(FolderSectionHeaderItem(
                            4, getString(R.string.playlist), result.playLists.size > 5))
                    addItems(section, trimmed)
                }
                if (result.songs.isNotEmpty()) {
                    val trimmed = if (result.songs.size > 5) {
                        result.songs.subList(0, 5)
                    } else {
                        result.songs
                    }

                    val section = Section()
                    section.setHideWhenEmpty(true)
                    adapter.add(section)
                    section.setHeader(FolderSectionHeaderItem(
                            7, getString(R.string.songs), result.songs.size > 5))
                    addItems(section, trimmed)
                }
            }
        }, { onLoadError(it) }))
    }

    /**
     * Requires a non-empty list of one kind: the first entry picks the menu context, and any type
     * other than Song, Item or Playlist throws. The menu entries for that context are fetched
     * once, each entry becomes a row sharing that menu, and all rows are added to the given
     * section as one group when the fetch finishes; a failed fetch goes to onLoadError.
     */
    private fun addItems(section: Section, items: List<AbstractParcelableStringMap>) {
        val menuContext = when (items[0]) {
            is Song -> MenuContext.SONG
            is Item -> MenuContext.FOLDER
            is Playlist -> MenuContext.PLAYLIST
            else -> throw IllegalArgumentException("Invalid item type: ${items[0].javaClass}")
        }
        disposable.add(Menu.contextMenuEntries(args.browseOptions.service, menuContext).toList()
                .subscribe({ menu ->
                    val groupSection = Section()
                    for (item in items) {
                        when (item) {
                            is Song -> {
                                groupSection.add(SongItem(item, CurrentSongPosition(), menu, onContextMenuClickedListener))
                            }
                            is Playlist -> {
                                groupSection.add(PlaylistItem(item, menu, onContextMenuClickedListener))
                            }
                            else -> {
                                // Entries that are neither Song nor Playlist are cast to Item,
                                // which matches the check on the first entry for a list of one
                                // kind.
                                groupSection.add(RadioBrowseItem(item as Item, menu, onContextMenuClickedListener))
                            }
                        }
                    }
                    section.add(groupSection)
                }, { onLoadError(it) }))
    }

    /**
     * Retry repeats the whole load, which also clears the adapter and shows the loading state
     * again.
     */
    override fun getRetryAction() = Runnable { load() }

    override fun onItemClicked(item: com.xwray.groupie.Item<*>?, view: View) {
        super.onItemClicked(item, view)
        // Each row type maps to one host callback; the header forwards its type number with the
        // current browse options, and with no contract attached the click is dropped.
        when (item) {
            is RadioBrowseItem -> {
                contract?.onFolderItemClicked(item.item as Item, args.browseOptions)
            }
            is SongItem -> {
                contract?.onSongClicked(args.browseOptions, item.item as Song)
            }
            is PlaylistItem -> {
                contract?.onPlaylistClicked(item.item as Playlist)
            }
            is FolderSectionHeaderItem -> {
                contract?.onShowTypeForFolder(item.type, args.browseOptions)
            }
        }
    }

    /**
     * Implemented by the host that handles navigation from this screen; every callback except
     * onPlaylistClicked also receives the current browse options.
     */
    interface Contract {
        fun onSongClicked(browseOptions: BrowseOptions, song: Song)
        fun onFolderItemClicked(item: Item, browseOptions: BrowseOptions)
        fun onPlaylistClicked(item: Playlist)
        fun onShowTypeForFolder(type: Int, browseOptions: BrowseOptions)
    }

}
