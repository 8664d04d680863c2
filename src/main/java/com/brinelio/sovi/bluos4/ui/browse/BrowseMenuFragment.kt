/*
 * Shows a browse screen built from the menus passed in the navigation arguments. Some menus become
 * plain rows and others become inline previews of songs, albums, artists, composers, works,
 * playlists or radio items; an info block and an extra album strip may also appear. onCreate
 * splits the argument menus into toolbar context entries and listed menus. onStart either runs
 * loadData or refreshes remembered sections. loadData first resolves the context source item, then
 * gives each menu its own Section and merges one observable per section that fills it as a side
 * effect. The whole list is added to the adapter only when every observable finishes, and onStop
 * disposes everything in flight.
 */
package com.brinelio.sovi.bluos4.ui.browse

import android.os.Bundle
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.request.RequestOptions
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.Bluos4FragmentGenericListWithToolbarBinding
import com.brinelio.sovi.bluos4.ui.browse.radio.ActiveStreamController
import com.brinelio.sovi.bluos4.ui.browse.radio.RadioBrowseStreamItem
import com.brinelio.sovi.browse.BrowseItem
import com.brinelio.sovi.browse.BrowseMenuItem
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.BrowseResult
import com.brinelio.sovi.browse.BrowseSection
import com.brinelio.sovi.browse.InlineSectionHeaderItem
import com.brinelio.sovi.browse.ResultWithContextMenus
import com.brinelio.sovi.browse.albums.AlbumItem
import com.brinelio.sovi.browse.albums.AlbumListItem
import com.brinelio.sovi.browse.artists.ArtistItem
import com.brinelio.sovi.browse.composers.ComposerItem
import com.brinelio.sovi.browse.info.InfoItem
import com.brinelio.sovi.browse.menu.Menu
import com.brinelio.sovi.browse.menu.MenuContext
import com.brinelio.sovi.browse.menu.MenuContextProvider
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.MenuGroup
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener
import com.brinelio.sovi.browse.playlists.PlaylistItem
import com.brinelio.sovi.browse.radio.RadioBrowseItem
import com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener
import com.brinelio.sovi.browse.songs.SongItem
import com.brinelio.sovi.browse.songs.SongPositionController
import com.brinelio.sovi.browse.works.WorkItem
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.glide.ActionBarLogoTarget
import com.brinelio.sovi.glide.GlideApp
import com.brinelio.sovi.helper.BrowseHelper
import com.brinelio.sovi.model.content.Album
import com.brinelio.sovi.model.content.Artist
import com.brinelio.sovi.model.content.Composer
import com.brinelio.sovi.model.content.ContextSourceItem
import com.brinelio.sovi.model.content.Item
import com.brinelio.sovi.model.content.ItemsResult
import com.brinelio.sovi.model.content.Playlist
import com.brinelio.sovi.model.content.ResultListWithError
import com.brinelio.sovi.model.content.Song
import com.brinelio.sovi.model.content.TitleHolder
import com.brinelio.sovi.model.content.Work
import com.brinelio.sovi.model.content.toInfoTitle
import com.brinelio.sovi.model.player.NodeService
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * Generic over the base class's contract type, so every host callback goes through the nullable
 * contract property; with no contract attached, clicks and favourite updates are ignored.
 */
class BrowseMenuFragment : BaseBrowseFragment<BrowseMenuFragment.Contract>() {
    /**
     * Holds the subscriptions made by loadData, refreshSections and fetchContextSourceItem.
     * loadData and onStop clear it. A load cut off by onStop never sets loadingComplete, so the
     * next onStart starts it again.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Entries taken out of the argument menus by filterMainContextMenuItems. They are offered
     * through the toolbar context menu button rather than as list rows. Set in initInstanceState,
     * which runs in onCreate before any reader.
     */
    private lateinit var fragmentMenuItems: ArrayList<MenuEntry>
    /**
     * The info entry found among fragmentMenuItems. When it is present together with a context
     * source item and a title, loadData puts an info block above the menus.
     */
    private var xmlInfoEntry: MenuEntry? = null
    /**
     * The menus left after the context entries are removed and the bullet group is unwrapped;
     * loadData gives each one its own subsection, in this order.
     */
    private lateinit var filteredMenus: ArrayList<Menu>
    /**
     * Taken from the contract in onCreate; it stays 0 when no contract is attached at that point.
     */
    private var menuContextMask = 0
    /**
     * Its currentSongPosition is handed to every SongItem built by the inline loaders. It is
     * started and stopped together with the fragment.
     */
    private val songPositionController = SongPositionController()
    /**
     * One listener shared by every AlbumItem built here; it forwards the album to the contract and
     * does nothing when no contract is attached.
     */
    val playAllClickListener: SongCollectionPlayAllClickListener<Album> =
        SongCollectionPlayAllClickListener { album ->
            contract?.onPlayAllClicked(album)
        }
    private val args: BrowseMenuFragmentArgs by navArgs()
    private val browseContextViewModel: BrowseContextViewModel by activityViewModels()
    /**
     * The item this screen is about. It stays null until fetchContextSourceItem sets it, either
     * from a fetched result or from the arguments.
     */
    private var contextSourceItem: ContextSourceItem? = null
    /**
     * Lets loadData run fetchContextSourceItem only once per fragment instance. It is set to true
     * before the nested loadData call so that call goes on to build the list.
     */
    private var didFetchContextSourceItem = false
    private val activeStreamController = ActiveStreamController()
    private val sectionsToRefresh: MutableList<Pair<Menu, BrowseSection>> = mutableListOf()
    /**
     * True after a full load has completed. It is not saved in the bundle, so a recreated fragment
     * always loads again in onStart. onFavouritesUpdated sets it back to false to force a reload.
     */
    private var loadingComplete = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setHasOptionsMenu, because that line reads fragmentMenuItems, which is
        // lateinit.
        initInstanceState(savedInstanceState)

        // The toolbar button is only wanted when the arguments carry a context source item and at
        // least one context entry was split off.
        setHasOptionsMenu(args.contextSourceItem != null && fragmentMenuItems.isNotEmpty())

        menuContextMask = contract?.menuContextMask ?: 0
    }

    /**
     * Restores the three menu lists from the bundle, or derives them from the arguments on a fresh
     * start.
     */
    private fun initInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // Copies the argument array into a mutable list, because the next call removes entries
            // from it.
            val tmpMenus = args.menus.toCollection(ArrayList())
            // Order matters: this call removes the context entries from tmpMenus, so
            // fixAndFilterMenus on the following line sees only the menus that stay in the list.
            fragmentMenuItems = filterMainContextMenuItems(tmpMenus)
            xmlInfoEntry = extractXMLInfoMenuEntry(fragmentMenuItems)
            filteredMenus = fixAndFilterMenus(tmpMenus)
        } else {
            xmlInfoEntry = BundleCompat.getParcelable(
                savedInstanceState,
                KEY_XML_INFO_ENTRY,
                MenuEntry::class.java
            )
            // Relies on onSaveInstanceState having written this list; a missing key makes the
            // non-null cast fail.
            fragmentMenuItems = BundleCompat.getParcelableArrayList(
                savedInstanceState,
                KEY_FRAGMENT_MENU_ITEMS,
                MenuEntry::class.java
            ) as ArrayList<MenuEntry>
            filteredMenus = BundleCompat.getParcelableArrayList(
                savedInstanceState,
                KEY_FILTERED_MENUS,
                Menu::class.java
            ) as ArrayList<Menu>
        }
    }

    /**
     * Only the derived menu lists are saved. contextSourceItem, didFetchContextSourceItem and
     * loadingComplete start over, so a restored fragment fetches and loads again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_XML_INFO_ENTRY, xmlInfoEntry)
        outState.putParcelableArrayList(KEY_FRAGMENT_MENU_ITEMS, fragmentMenuItems)
        outState.putParcelableArrayList(KEY_FILTERED_MENUS, filteredMenus)
    }

    /**
     * The sourceItem and delete arguments are not looked at. Any favourites change triggers a full
     * reload, but only while the contract reports a favourites context.
     */
    override fun onFavouritesUpdated(sourceItem: ContextSourceItem, delete: Boolean) {
        val browseContract = contract ?: return

        if (browseContract.inFavoriteContext()) {
            // Setting loadingComplete to false causes loadData() to run again.
            loadingComplete = false
            // When the fragment is not resumed, the cleared flag alone makes the next onStart
            // reload.
            if (isResumed) {
                loadData()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Publishes the argument context item and the service to the activity-scoped view model,
        // so other screens of the activity see what this one is browsing. fetchContextSourceItem
        // later replaces the item with the fetched one.
        args.contextSourceItem?.let {
            browseContextViewModel.setContextSourceItem(it)
        }
        browseContextViewModel.setServiceId(args.service)

        // The controllers are started before loading, so items built during the load can use their
        // current song position and active stream.
        songPositionController.onStart()
        activeStreamController.onStart()

        if (!loadingComplete) {
            setLoading()
            loadData()
        } else if (sectionsToRefresh.isNotEmpty()) {
            refreshSections()
        }
    }

    /**
     * Runs in two passes when the arguments carry a context source item. The first pass hands over
     * to fetchContextSourceItem, which sets the flag and calls back here. The second pass builds
     * the list.
     */
    private fun loadData() {
        if (args.contextSourceItem != null && !didFetchContextSourceItem) {
            fetchContextSourceItem()
            return
        }

        val menus = filteredMenus
        val observables = ArrayList<Observable<out Group>>(menus.size)
        // Drops earlier subscriptions and adapter content, so a reload does not leave a second
        // copy of the list.
        compositeDisposable.clear()
        adapter.clear()

        // Holds every subsection. It reaches the adapter only in the completion callback, so the
        // list appears in one step instead of piece by piece.
        val menuSection = Section()
        val browseContract = contract
        val sourceItem = contextSourceItem
        val xmlInfoEntry = xmlInfoEntry
        // infoTitle is only evaluated when the context item and the info entry exist. A null title
        // still skips the info block.
        val infoTitle = if (browseContract == null || sourceItem == null || xmlInfoEntry == null) {
            null
        } else {
            infoTitle
        }
        if (browseContract != null && sourceItem != null && xmlInfoEntry != null && infoTitle != null) {
            val infoSection = Section()
            // Added before any menu subsection, so the info block always sits at the top whenever
            // it loads.
            menuSection.add(infoSection)
            // Hidden when empty, so an info request that fails or emits nothing leaves no gap.
            infoSection.setHideWhenEmpty(true)
            val options = BrowseOptions.fromRequest(xmlInfoEntry.requestElement, sourceItem, true)
            // Errors are logged and replaced by an empty stream. A failed info request therefore
            // never fails the merged load below.
            val infoObservable = PlayerManager.getInstance().info(options)
                .map { info ->
                    InfoItem(info, infoTitle) { browseContract.onReadMoreClick(sourceItem, xmlInfoEntry) }
                }
                .doOnNext(

                    Consumer { group: InfoItem ->
                        infoSection.add(
                            group
                        )
                    }

                )
                .doOnError(Consumer { throwable: Throwable? ->
                    timber.log.Timber.w(
                        throwable,
                        "Error loading xml info"
                    )
                })
                .onErrorResumeWith(Observable.empty())
            observables.add(infoObservable)
        }

        // Each subsection is added to menuSection before its content arrives. Rows therefore keep
        // the order of filteredMenus, whichever observable emits first.
        for (menu in filteredMenus) {
            val subSection = Section()
            menuSection.add(subSection)
            if (menu is MenuEntry) {
                // A disabled entry still leaves its empty subsection behind; that subsection adds
                // no rows.
                if (!menu.isEnabled(contextSourceItem)) {
                    continue
                }

                // Entries with inline rows are shown as a preview section. All other menus, groups
                // included, fall through to the plain row below.
                if (menu.inlineRows > 0) {
                    val options = BrowseOptions.fromRequest(
                        menu.requestElement, args.service, contextSourceItem, args.genre
                    )
                    // The section keeps a copy of the options with inline set to 1;
                    // refreshSections later reloads with that copy. The first load uses the
                    // options without it.
                    val observableOptions =
                        options.buildUpon().replaceParameter("inline", "1").build()
                    val inlineSection = BrowseSection(observableOptions)
                    inlineSection.removePlaceholder()
                    // The subsection's placeholder is a plain row for this menu. Groupie shows it
                    // while the subsection has no items, so an inline load that emits nothing
                    // leaves the ordinary menu row in place.
                    subSection.setPlaceholder(BrowseMenuItem(menu))
                    subSection.add(inlineSection)
                    val inlineObservable = loadInlineSection(menu, options, adapter.spanCount)
                        .doOnNext(Consumer { item: Group ->
                            inlineSection.add(
                                item
                            )
                            // Set once content has arrived.
                            subSection.setHideWhenEmpty(true)
                        })
                        .doOnError(Consumer { throwable: Throwable? ->
                            // Silently log error.
                            timber.log.Timber.w(
                                throwable,
                                "Error loading inline section"
                            )
                        })
                        .onErrorResumeWith(Observable.empty())
                    observables.add(inlineObservable)

                    // Remembered so that a later onStart after a completed load reloads just this
                    // section through refreshSections.
                    if (options.isRefresh) {
                        sectionsToRefresh.add(Pair(menu, inlineSection))
                    }

                    continue
                }
            }

            // A plain row is wrapped in Observable.just so it joins the same merge and lands in
            // its subsection like the loaded ones.
            val obs1 = Observable.just(BrowseMenuItem(menu))
                .doOnNext(Consumer { item: BrowseMenuItem ->
                    subSection.add(
                        item
                    )
                })
            observables.add(obs1)
        }

        // An album entry passed in the arguments is shown after all the menus, because its section
        // is appended only when its loader emits.
        val inlineEntry = args.inlineEntry
        if (inlineEntry != null && inlineEntry.getBrowseResult() === BrowseResult.ALBUM) {
            // The resource chooses between two limits. The scrolling variant keeps
            // adapter.spanCount albums under the default header. The other keeps inlineRows times
            // spanCount, for example 2 rows times 3 columns gives 6 albums, under a header wrapped
            // in its own Section.
            if (resources.getBoolean(R.bool.show_inline_entry_scrolling)) {
                val scrollObs = object :
                    InlineSectionLoader<Album>(
                        inlineEntry.toMenuEntry(),
                        inlineEntry.getBrowseOptions(args.service),
                        adapter.spanCount
                    ) {
                    override fun createDataObservable(
                        options: BrowseOptions
                    ): Observable<ResultListWithError<Album>> {
                        return PlayerManager.getInstance().albums(options)
                    }

                    override fun createGroupForItem(
                        item: Album,
                        contextMenus: List<MenuEntry>,
                        onContextMenuClickedListener: OnContextMenuClickedListener
                    ): Group {
                        return AlbumItem(
                            item,
                            contextMenus,
                            onContextMenuClickedListener,
                            playAllClickListener
                        )
                    }
                }
                observables.add(scrollObs.group().doOnNext { so -> menuSection.add(so) })
            } else {
                val obs = object :
                    InlineSectionLoader<Album>(
                        inlineEntry.toMenuEntry(),
                        inlineEntry.getBrowseOptions(args.service),
                        inlineEntry.inlineRows * adapter.spanCount
                    ) {
                    override fun createDataObservable(
                        options: BrowseOptions
                    ): Observable<ResultListWithError<Album>> {
                        return PlayerManager.getInstance().albums(options)
                    }

                    override fun createGroupForItem(
                        item: Album,
                        contextMenus: List<MenuEntry>,
                        onContextMenuClickedListener: OnContextMenuClickedListener
                    ): Group {
                        return AlbumItem(
                            item,
                            contextMenus,
                            onContextMenuClickedListener,
                            playAllClickListener
                        )
                    }

                    // Wraps the header row in a Section and sets that Section as the header of
                    // another Section. The result then serves as the header of the loader's
                    // BrowseSection.
                    override fun createHeader(menuEntry: MenuEntry, hasMore: Boolean): Group {
                        val headerSection = Section()
                        headerSection.add(
                            InlineSectionHeaderItem(
                                inlineEntry.toMenuEntry(),
                                hasMore
                            )
                        )
                        val s = Section()
                        s.setHeader(headerSection)
                        return s
                    }
                }
                // Unlike the menu loaders, these album observables have no error fallback; an
                // error from them reaches onLoadError.
                observables.add(obs.group().doOnNext { so -> menuSection.add(so) })
            }
        }

        // Only completion matters here, since every item is already placed by the doOnNext steps.
        // Info and inline-menu errors are swallowed upstream, so the error branch gets only the
        // inline album entry's failures.
        compositeDisposable.add(
            Observable.merge(observables)
                .ignoreElements()
                .subscribe(
                    {
                        loadingComplete = true

                        // Counts items across all nested sections. Disabled entries and hidden
                        // empty sections contribute none, so a screen with nothing visible reports
                        // an empty result.
                        if (menuSection.itemCount == 0) {
                            onResultEmpty()
                        } else {
                            adapter.add(menuSection)
                            // Posted so the scroll runs after the RecyclerView has laid out the
                            // newly added content.
                            recyclerView?.post { recyclerView?.scrollToPosition(0) }
                        }
                    }, { throwable: Throwable ->
                        onLoadError(throwable)
                    }
                )
        )
    }

    /**
     * Reloads every remembered inline section with the options it was created with, in the same
     * way loadData builds them.
     */
    private fun refreshSections() {
        val observables = ArrayList<Observable<out Group>>(
            filteredMenus.size
        )
        for (pair in sectionsToRefresh) {
            // The cast cannot fail, because loadData only records MenuEntry menus.
            val menuEntry = pair.first as MenuEntry
            val options = pair.second.browseOptions
            val inlineObservable =
                loadInlineSection(menuEntry, options, adapter.spanCount)
                    .doOnNext { item: Group ->
                        pair.second.removeAll(pair.second.groups)
                        pair.second.add(item)
                    }
                    .doOnError { throwable: Throwable? ->
                        // Silently log error.
                        timber.log.Timber.w(
                            throwable,
                            "Error refreshing inline section"
                        )
                    }
                    .onErrorResumeWith(Observable.empty())
            observables.add(inlineObservable)
        }

        compositeDisposable.add(
            Observable.merge(observables)
                .ignoreElements()
                .subscribe({ loadingComplete = true }) { throwable: Throwable? ->
                    timber.log.Timber.w(
                        throwable,
                        "Could not refresh sections. Silently ignoring"
                    )
                }
        )
    }

    /**
     * The smart casts in the Work and Playlist branches resolve toInfoTitle against those types;
     * all other context items use the general form.
     */
    private val infoTitle: TitleHolder?
        get() = when (val csi = contextSourceItem) {
            null -> null
            is Work -> csi.toInfoTitle()
            is Playlist -> csi.toInfoTitle()
            else -> csi.toInfoTitle()
        }

    /**
     * Applies the saved sort and filter for the entry, then picks a loader by result type and
     * style. Grids of songs or albums show spanCount items, so with 4 columns a song grid shows 4
     * songs. List styles show inlineRows items. Any other result type falls back to a plain menu
     * row.
     */
    private fun loadInlineSection(
        menuEntry: MenuEntry,
        options: BrowseOptions,
        spanCount: Int
    ): Observable<Group> {
        val browseOptions = loadSortFilterOptions(menuEntry).apply(options)
        val browseResult = browseOptions.resultType
        if (browseResult === BrowseResult.SONG && "grid".equals(
                browseOptions.style, ignoreCase = true
            )
        ) {
            // special handling for song grid
            val loader = object : InlineSectionLoader<Song>(
                menuEntry, browseOptions, spanCount
            ) {
                override fun createDataObservable(
                    options: BrowseOptions
                ): Observable<ResultListWithError<Song>> {
                    return PlayerManager.getInstance().songs(options)
                }

                override fun createGroupForItem(
                    item: Song,
                    contextMenus: List<MenuEntry>,
                    onContextMenuClickedListener: OnContextMenuClickedListener
                ): Group {
                    return SongItem(
                        item, songPositionController.currentSongPosition,
                        contextMenus, onContextMenuClickedListener
                    )
                }
            }
            return loader.group()
        } else if (browseResult === BrowseResult.SONG) {
            val loader = object : InlineSectionLoader<Song>(
                menuEntry, browseOptions, menuEntry.inlineRows
            ) {
                override fun createDataObservable(
                    options: BrowseOptions
                ): Observable<ResultListWithError<Song>> {
                    return PlayerManager.getInstance().songs(options)
                }

                override fun createGroupForItem(
                    item: Song,
                    contextMenus: List<MenuEntry>,
                    onContextMenuClickedListener: OnContextMenuClickedListener
                ): Group {
                    return SongItem(
                        item, songPositionController.currentSongPosition,
                        contextMenus, onContextMenuClickedListener
                    )
                }
            }
            return loader.group()
        } else if (browseResult === BrowseResult.PLAYLIST) {
            val loader = object : InlineSectionLoader<Playlist>(
                menuEntry, browseOptions, menuEntry.inlineRows
            ) {
                override fun createDataObservable(
                    options: BrowseOptions
                ): Observable<ResultListWithError<Playlist>> {
                    return PlayerManager.getInstance().playlists(options)
                }

                override fun createGroupForItem(
                    item: Playlist,
                    contextMenus: List<MenuEntry>,
                    onContextMenuClickedListener: OnContextMenuClickedListener
                ): Group {
                    return PlaylistItem(
                        item, contextMenus, onContextMenuClickedListener
                    )
                }
            }
            return loader.group()
        } else if ((browseResult === BrowseResult.ALBUM
                && "list".equals(browseOptions.style, ignoreCase = true))
        ) {
            val loader = object : InlineSectionLoader<Album>(
                menuEntry, browseOptions, menuEntry.inlineRows
            ) {
                override fun createDataObservable(
                    options: BrowseOptions
                ): Observable<ResultListWithError<Album>> {
                    return PlayerManager.getInstance().albums(options)
                }

                override fun createGroupForItem(
                    item: Album,
                    contextMenus: List<MenuEntry>,
                    onContextMenuClickedListener: OnContextMenuClickedListener
                ): Group {
                    return AlbumListItem(
                        item,
                        contextMenus, onContextMenuClickedListener
                    )
                }
            }
            return loader.group()
        } else if (browseResult === BrowseResult.ALBUM) {
            val loader = object : InlineSectionLoader<Album>(
                menuEntry, browseOptions, spanCount
            ) {
                override fun createDataObservable(
                    options: BrowseOptions
                ): Observable<ResultListWithError<Album>> {
                    return PlayerManager.getInstance().albums(options)
                }

                override fun createGroupForItem(
                    item: Album,
                    contextMenus: List<MenuEntry>,
                    onContextMenuClickedListener: OnContextMenuClickedListener
                ): Group {
                    return AlbumItem(
                        item,
                        contextMenus,
                        onContextMenuClickedListener,
                        playAllClickListener
                    )
                }
            }
            return loader.group()
        } else if (browseResult === BrowseResult.ARTIST) {
            val loader = object : InlineSectionLoader<Artist>(
                menuEntry, browseOptions, menuEntry.inlineRows
            ) {
                override fun createDataObservable(
                    options: BrowseOptions
                ): Observable<ResultListWithError<Artist>> {
                    return PlayerManager.getInstance().artists(options)
                }

                override fun createGroupForItem(
                    item: Artist,
                    contextMenus: List<MenuEntry>,
                    onContextMenuClickedListener: OnContextMenuClickedListener
                ): Group {
                    return ArtistItem(
                        item, contextMenus, onContextMenuClickedListener
                    )
                }
            }
            return loader.group()
        } else if (browseResult === BrowseResult.COMPOSER) {
            val loader = object : InlineSectionLoader<Composer>(
                menuEntry, browseOptions, menuEntry.inlineRows
            ) {
                override fun createDataObservable(
                    options: BrowseOptions
                ): Observable<ResultListWithError<Composer>> {
                    return PlayerManager.getInstance().composers(options)
                }

                override fun createGroupForItem(
                    item: Composer,
                    contextMenus: List<MenuEntry>,
                    onContextMenuClickedListener: OnContextMenuClickedListener
                ): Group {
                    return ComposerItem(
                        item, contextMenus, onContextMenuClickedListener
                    )
                }
            }
            return loader.group()
        } else if (browseResult === BrowseResult.WORK) {
            val loader = object : InlineSectionLoader<Work>(
                menuEntry, browseOptions, menuEntry.inlineRows
            ) {
                override fun createDataObservable(
                    options: BrowseOptions
                ): Observable<ResultListWithError<Work>> {
                    return PlayerManager.getInstance().works(options)
                }

                override fun createGroupForItem(
                    item: Work,
                    contextMenus: List<MenuEntry>,
                    onContextMenuClickedListener: OnContextMenuClickedListener
                ): Group {
                    return WorkItem(
                        item,
                        contextMenus, onContextMenuClickedListener
                    )
                }
            }
            return loader.group()
        } else if (browseResult === BrowseResult.BROWSE_MENU) {
            val loader = object : InlineSectionLoader<Item>(
                menuEntry, browseOptions, menuEntry.inlineRows
            ) {
                override fun createDataObservable(
                    options: BrowseOptions
                ): Observable<ResultListWithError<Item>> {
                    // When the normalized radio result has categories, an empty list is returned,
                    // so no inline items are built for it.
                    return PlayerManager.getInstance().radioBrowse(options)
                        .map { result ->
                            val n = ItemsResult.normalize(result!!)
                            if (n.categories.isNotEmpty()) {
                                return@map ResultListWithError(listOf<Item>())
                            }
                            ResultListWithError(n.items)
                        }
                }

                override fun createGroupForItem(
                    item: Item,
                    contextMenus: List<MenuEntry>,
                    onContextMenuClickedListener: OnContextMenuClickedListener
                ): Group {
                    // Songs and audio items become stream rows that get the active stream from the
                    // controller; every other radio item becomes a browse row.
                    return if (item.type == Item.TYPE_SONG || item.type == Item.TYPE_AUDIO) {
                        RadioBrowseStreamItem(
                            item, activeStreamController.activeStream,
                            contextMenus, onContextMenuClickedListener
                        )
                    } else {
                        RadioBrowseItem(
                            item, contextMenus, onContextMenuClickedListener
                        )
                    }
                }
            }
            return loader.group()
        }

        return Observable.just<Group>(BrowseMenuItem(menuEntry))
    }

    /**
     * Inner so its subclasses can use the fragment's controllers, listener and context-menu
     * helpers. Subclasses supply createDataObservable and usually createGroupForItem. group() then
     * builds a BrowseSection with a header and at most numberOfItems rows.
     */
    private abstract inner class InlineSectionLoader<T : Any>(
        private val menuEntry: MenuEntry,
        private val browseOptions: BrowseOptions,
        private val numberOfItems: Int
    ) {
        /**
         * The request attribute must be exactly "true" to switch data() to the per-section path.
         */
        private val grouped = "true" == menuEntry.requestElement.getAttribute("grouped")

        /**
         * Grouped requests load the named sections in turn and pool their items. Because take
         * stops upstream once enough items arrive and concatMap subscribes one section at a time,
         * later sections are never requested after that point.
         */
        private fun data(): Observable<ResultListWithError<T>> {
            if (grouped) {
                // One extra item lets the header detect more content. With numberOfItems 4, five
                // items are taken, 5 > 4 sets hasMore, and only 4 rows are shown. Albums always
                // collect up to 30.
                var maxItems = numberOfItems + 1
                if (browseOptions.resultType === BrowseResult.ALBUM) {
                    maxItems = 30
                }

                val mi: Int = maxItems
                return PlayerManager.getInstance().sectionInfo(browseOptions)
                    .flatMap { source ->
                        Observable.fromIterable(
                            source
                        )
                    }
                    .filter { s -> s.length > 0 }
                    .concatMap { section ->
                        val options = browseOptions.buildUpon().section(section.name).build()
                        createDataObservable(options)
                    }
                    .concatMap { result: ResultListWithError<T> ->
                        Observable.fromIterable(
                            result.list
                        )
                    }
                    .take(mi.toLong()).toList(mi).toObservable()
                    .map { list ->
                        val size = list.size
                        for (i in 0..<size) {
                            val item = list[i]
                            // Songs get their position in the pooled list, starting at 0, instead
                            // of their position within their own section.
                            if (item is Song) {
                                item.setIndex(i)
                            }
                        }
                        ResultListWithError(list)
                    }
            }
            return createDataObservable(browseOptions)
        }

        /**
         * Pairs the data with the context menus from createContextMenuObservable and turns each
         * result into a BrowseSection.
         */
        fun group(): Observable<Group> {
            return BrowseHelper.resultListWithContextMenus(
                data(), createContextMenuObservable(browseOptions)
            ).map { result: ResultWithContextMenus<T> ->
                var browseSection: BrowseSection = createBrowseSection(
                    result.result, result.contextMenus, onContextMenuClickedListener
                )
                // Rows are only added when createBrowseSection returned an empty section; the
                // limit is numberOfItems even if more items were fetched.
                if (browseSection.isEmpty) {
                    var i = 0
                    while (i < result.result.size && i < numberOfItems) {
                        val item: T = result.result[i]
                        browseSection.add(
                            createGroupForItem(
                                item, result.contextMenus, onContextMenuClickedListener
                            )
                        )
                        i++
                    }
                }
                browseSection
            }
        }

        abstract fun createDataObservable(
            options: BrowseOptions
        ): Observable<ResultListWithError<T>>

        /**
         * The default throws, so any loader that reaches the filling step in group() has to
         * override it; each loader in this fragment does.
         */
        open fun createGroupForItem(
            item: T,
            contextMenus: List<MenuEntry>,
            onContextMenuClickedListener: OnContextMenuClickedListener
        ): Group {
            throw UnsupportedOperationException()
        }

        protected open fun createHeader(menuEntry: MenuEntry, hasMore: Boolean): Group {
            return InlineSectionHeaderItem(menuEntry, hasMore)
        }

        open fun createBrowseSection(
            items: List<T>,
            contextMenus: List<MenuEntry>,
            onContextMenuClickedListener: OnContextMenuClickedListener
        ): BrowseSection {
            // Hidden when empty, so a result without items shows no header either. The header's
            // hasMore is true only when more than numberOfItems items arrived.
            val browseSection = BrowseSection(browseOptions, false)
            browseSection.setHideWhenEmpty(true)
            browseSection.setHeader(createHeader(menuEntry, items.size > numberOfItems))
            return browseSection
        }
    }

    /**
     * Returns the first browse entry with an INFO result that has an xmlRequestParameter
     * attribute. The not-null assertion expects the list to hold no nulls.
     */
    private fun extractXMLInfoMenuEntry(menuEntries: List<MenuEntry?>): MenuEntry? {
        for (menuEntry in menuEntries) {
            if (menuEntry!!.isBrowseRequest() && menuEntry.getRequestResultType() === BrowseResult.INFO) {
                val attr = menuEntry.requestElement.getAttribute("xmlRequestParameter")
                if (attr != null) {
                    return menuEntry
                }
            }
        }
        return null
    }

    /**
     * Unwraps the " • • • " menu group and names unnamed favourites groups.
     */
    private fun fixAndFilterMenus(menus: ArrayList<Menu>): ArrayList<Menu> {
        // Children of the bullet group take the group's place in the list; every other menu keeps
        // its position.
        val list = ArrayList<Menu>(menus.size)
        for (menu in menus) {
            if (menu is MenuGroup) {
                val g = menu
                val name = g.displayName
                if (" \u2022  \u2022  \u2022 " == name) {
                    // unwrap the " • • •" menu item group and replace items with the actual items
                    list.addAll(g.menus)
                    continue
                } else if (name == null && g.getMenuContext() === MenuContext.FAVOURITES) {
                    // assign the favourites string from resources if it's null
                    g.displayName = getString(R.string.menu_favourites)
                }
                list.add(menu)
            } else {
                list.add(menu)
            }
        }

        return list
    }

    /**
     * Removes items from menuItems while iterating, so the caller's list is changed in place.
     * Non-INFO browse requests and search requests stay in the list. Every other entry, such as an
     * INFO browse entry or an action entry, is removed and returned. Menu groups are never
     * touched.
     */
    private fun filterMainContextMenuItems(menuItems: ArrayList<Menu>): ArrayList<MenuEntry> {
        val list = ArrayList<MenuEntry>(menuItems.size)
        val it = menuItems.iterator()
        while (it.hasNext()) {
            val menu = it.next()
            if (menu is MenuEntry) {
                if ((menu.isBrowseRequest && menu.requestResultType !== BrowseResult.INFO)
                    || menu.isSearchRequest
                ) {
                    // Do not add this item and keep it.
                    continue
                } else {
                    // Remove this item and remember it
                    it.remove()
                    list.add(menu)
                }
            }
        }

        return list
    }

    /**
     * Menu rows and inline headers open their menu. Albums go straight to the contract. Other
     * context source items need the options of their parent BrowseSection, and a click on an item
     * without such a parent is ignored.
     */
    override fun onItemClicked(item: com.xwray.groupie.Item<*>, view: View) {
        if (item is BrowseMenuItem) {
            contract?.onBrowseMenu(item.item as Menu)
        } else if (item is InlineSectionHeaderItem) {
            contract?.onBrowseMenu(item.item as Menu)
        } else if (item is BrowseItem<*, *>) {
            val listItem = item.item
            if (listItem is ContextSourceItem) {
                when (listItem) {
                    is Album -> {
                        contract?.onAlbumClicked(listItem)
                    }

                    else -> {
                        val parentSection = adapter.getParentGroup(item)
                        if (parentSection is BrowseSection) {
                            val options = parentSection.browseOptions
                            if (options != null) {
                                contract?.onBrowseItemClicked(
                                    options,
                                    listItem,
                                    item.contextMenuEntries!!
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Adds at most one button, as soon as any entry is enabled for the current context item.
        // The fetched item takes precedence, and the argument item is used before the fetch
        // finishes.
        for (me in fragmentMenuItems) {
            if (me.isEnabled(contextSourceItem ?: args.contextSourceItem)) {
                menu.add(
                    android.view.Menu.NONE,
                    R.id.context_menu,
                    android.view.Menu.NONE,
                    R.string.desc_overflow_more_options
                )
                    .setIcon(R.drawable.ic_context_menu)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                return
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (R.id.context_menu == item.itemId) {
            // Passes every context entry, not only the enabled ones, along with the current
            // context item.
            onContextMenuClickedListener.onContextMenuClicked(
                contextSourceItem ?: args.contextSourceItem,
                fragmentMenuItems
            )

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Artists, composers and works are fetched again with the argument browse options, and the
     * first result becomes the context item. Any other result type, including missing options,
     * uses the argument item directly. Both paths end by calling loadData again.
     */
    private fun fetchContextSourceItem() {
        val observer: DisposableObserver<ResultListWithError<out ContextSourceItem>> =
            object : DisposableObserver<ResultListWithError<out ContextSourceItem>>() {
                override fun onNext(rl: ResultListWithError<out ContextSourceItem>) {
                    // On an empty result the flag stays false, so a later loadData would try the
                    // fetch again.
                    if (rl.list.isEmpty()) {
                        onResultEmpty()
                    } else {
                        didFetchContextSourceItem = true
                        contextSourceItem = rl.list[0]
                        // Replaces the item that onStart put in the view model with the fetched
                        // one.
                        browseContextViewModel.contextSourceItem.value = contextSourceItem
                        // Rebuilds the toolbar menu so isEnabled is checked against the fetched
                        // item.
                        activity?.invalidateOptionsMenu()
                        loadData()
                    }
                }

                override fun onError(e: Throwable) {
                    onLoadError(e)
                }

                override fun onComplete() {
                }
            }

        when (args.browseOptions?.resultType) {
            BrowseResult.ARTIST -> {
                compositeDisposable.add(
                    PlayerManager.getInstance().artists(args.browseOptions)
                        .subscribeWith(observer)
                )
            }

            BrowseResult.COMPOSER -> {
                compositeDisposable.add(
                    PlayerManager.getInstance().composers(args.browseOptions)
                        .subscribeWith(observer)
                )
            }

            BrowseResult.WORK -> {
                compositeDisposable.add(
                    PlayerManager.getInstance().works(args.browseOptions)
                        .subscribeWith(observer)
                )
            }

            else -> {
                // No context source item to fetch. Use the provided context source item
                // from the arguments.
                didFetchContextSourceItem = true
                contextSourceItem = args.contextSourceItem
                loadData()
            }
        }
    }

    /**
     * Styles the toolbar for the service named in the arguments; nothing happens when NodeService
     * knows no such service.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val service = NodeService.getService(args.service)
        if (service != null) {
            val iconSize = resources.getDimensionPixelSize(R.dimen.icon_size)
            val iconMargin = resources.getDimensionPixelSize(
                R.dimen.music_service_icon_toolbar_left_margin
            )

            (requireActivity() as? AppCompatActivity)?.let { activity ->
                activity.supportActionBar?.let {
                    // An explicit title argument wins over the service's display name.
                    it.title = args.title ?: service.displayName
                }

                val logoTarget =
                    ActionBarLogoTarget(activity.supportActionBar, iconMargin, iconSize)
                // A bundled icon resource is used when it is non-zero; otherwise Glide loads the
                // tintable icon from its URL into the action bar logo target.
                if (service.serviceIconResource != 0) {
                    logoTarget.setIconResource(
                        service.doNotTintIcons(), service.serviceIconResource
                    )
                } else {
                    GlideApp.with(this)
                        .load(service.tintableSmallIconUrl)
                        .apply(RequestOptions().fitCenter())
                        .into(logoTarget)
                }
            }

            if (service.backgroundImage != null) {
                // only show the background image for the top-level of a service
                if (fragmentManager?.fragments?.size == 1) {
                    DataBindingUtil.getBinding<ViewDataBinding?>(view)?.let { binding ->
                        if (binding is Bluos4FragmentGenericListWithToolbarBinding &&
                            binding.serviceBackgroundImage != null
                        ) {
                            GlideApp.with(this)
                                .load(service.backgroundImage)
                                .apply(RequestOptions().centerCrop())
                                .into(binding.serviceBackgroundImage!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * Controllers are stopped and subscriptions disposed before the base class stops. A load cut
     * off here keeps loadingComplete false and starts again in onStart.
     */
    override fun onStop() {
        songPositionController.onStop()
        activeStreamController.onStop()

        compositeDisposable.clear()
        super.onStop()
    }

    /**
     * Callbacks this fragment uses to hand navigation, playback and read-more actions to its host.
     * Besides this interface, it also supplies menuContextMask and the favourites-context check.
     */
    interface Contract : MenuContextProvider, FavoriteContextProvider {
        fun onMenuItemClicked(contextSourceItem: ContextSourceItem, menuEntry: MenuEntry)

        fun onBrowseMenu(menu: Menu)

        fun onBrowseItemClicked(
            options: BrowseOptions,
            item: ContextSourceItem,
            menuEntries: List<MenuEntry>
        )

        fun onReadMoreClick(contextSourceItem: ContextSourceItem, menuEntry: MenuEntry)

        fun onAlbumClicked(album: Album)

        fun onSongClicked(browseOptions: BrowseOptions, song: Song)

        fun onPlayAllClicked(contextSourceItem: ContextSourceItem)
    }

    /**
     * Bundle keys shared by onSaveInstanceState and initInstanceState.
     */
    companion object {
        private const val KEY_XML_INFO_ENTRY = "xmlInfoEntry"
        private const val KEY_FRAGMENT_MENU_ITEMS = "fragmentMenuItems"
        private const val KEY_FILTERED_MENUS = "filteredMenus"
    }
}
