/*
 * Shows the songs of an album or playlist under a collapsing header with cover art, title and
 * subtitle, and offers a context menu for the collection as a whole. onCreate fetches the
 * collection's menu entries and builds its browse options. onViewCreated binds the header and
 * loads the artwork. onStart sets the browse context and starts the first load, and loadItems
 * pages through results on the shared subscriptions container. onStop clears that container, so
 * loadPending and pendingOptions let the next onStart resume a cut-off request. Rows come from
 * createSection for album works and createItem for songs, each carrying its own context menu
 * entries, and clicks go to the host through Contract.
 */
package com.brinelio.sovi.bluos4.ui.browse.songcollection

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.brinelio.sovi.authentication.AuthenticationHelper
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.Bluos4FragmentSongCollectionBinding
import com.brinelio.sovi.bluos4.ui.browse.BaseBrowseFragment
import com.brinelio.sovi.bluos4.ui.browse.BrowseContextViewModel
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.BrowseResult
import com.brinelio.sovi.browse.BrowseSection
import com.brinelio.sovi.browse.TopAlignedLoadingPlaceholderItem
import com.brinelio.sovi.browse.menu.ActionEntry
import com.brinelio.sovi.browse.menu.Menu
import com.brinelio.sovi.browse.menu.MenuContext
import com.brinelio.sovi.browse.menu.MenuContextProvider
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.songs.SongPositionController
import com.brinelio.sovi.browse.works.WorkHeader
import com.brinelio.sovi.browse.works.WorkSongItem
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.glide.GlideApp
import com.brinelio.sovi.helper.toggleStatusBarTransparency
import com.brinelio.sovi.helper.ArtworkUtil
import com.brinelio.sovi.helper.BrowseHelper
import com.brinelio.sovi.model.content.Album
import com.brinelio.sovi.model.content.Artist
import com.brinelio.sovi.model.content.ContextSourceItem
import com.brinelio.sovi.model.content.Playlist
import com.brinelio.sovi.model.content.Song
import com.brinelio.sovi.model.content.SongsCollection
import com.brinelio.sovi.model.content.Work
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.math.abs
import timber.log.Timber

/**
 * The host reached through contract implements Contract, and its menuContextMask decides which
 * collection menu entries onCreate keeps.
 */
class SongCollectionFragment : BaseBrowseFragment<SongCollectionFragment.Contract>() {

    /**
     * Built once in onCreate from the collection and the activity's context flags. Every work or
     * song click handed to the contract carries it, while page loads use createBrowseOptions
     * instead.
     */
    private lateinit var browseOptions: BrowseOptions

    /**
     * Scoped to the activity, so the collection set in onStart is visible to other fragments of
     * the same activity.
     */
    private val browseContextViewModel by activityViewModels<BrowseContextViewModel>()

    /**
     * Started and stopped together with the fragment; its currentSongPosition is handed to every
     * song row built here.
     */
    private var songPositionController = SongPositionController()

    /**
     * Collection-level menu entries. They stay empty until the onCreate request returns, and while
     * they are empty no overflow item is added to the toolbar.
     */
    var menuEntries: List<MenuEntry> = emptyList()

    /**
     * Groupie hides this section while it holds no groups.
     */
    val songsAndWorksSection = Section().apply {
        isHideWhenEmpty = true
    }

    /**
     * Holds every request the fragment starts. onStop clears it, which cancels those requests but
     * leaves the container usable for the next onStart.
     */
    private var subscriptions = CompositeDisposable()

    // Options of the page whose request has not completed yet; null means the first page.
    private var pendingOptions: BrowseOptions? = null
    /**
     * True from the moment loadItems starts a request until that request emits or fails. It stays
     * true after onStop cancels the request, which makes onStart request pendingOptions again.
     */
    private var loadPending = false

    lateinit var binding: Bluos4FragmentSongCollectionBinding

    private val args by navArgs<SongCollectionFragmentArgs>()

    /**
     * Handed to the host when the artists label is tapped; the capacity of two is only an initial
     * size.
     */
    val artists = ArrayList<Artist>(2)

    var songCollectionDescriptionItem: SongCollectionDescriptionItem? = null

    var songsCollection: SongsCollection? = null

    /**
     * Chooses between album and playlist behaviour throughout: menu context, placeholder art, work
     * sections and browse options.
     */
    private val isAlbum: Boolean
        get() = args.contextSourceItem is Album

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the navigation argument is not a SongsCollection.
        songsCollection = args.contextSourceItem as SongsCollection

        setHasOptionsMenu(true)

        // Of the host's mask, only the favourites flag is passed on to the menu request.
        val flags = if (MenuContext.FAVOURITES.matches(contract.menuContextMask)) {
            listOf(MenuContext.FAVOURITES)
        } else {
            listOf()
        }

        val excludeArtistMenu = !MenuContext.ARTIST.matches(contract.menuContextMask)
        subscriptions.add(
            Menu.contextMenuEntries(
                args.contextSourceItem.service,
                flags,
                if (isAlbum) MenuContext.ALBUM else MenuContext.PLAYLIST
            )
                // Within an artist context, albums drop context requests that lead to an artist
                .filter {
                    // Drops an entry only when all four conditions hold: an album, shown in an
                    // artist context, whose entry is a context request with an artist result. On
                    // an album opened within an artist context such an entry is removed, while the
                    // same entry on a playlist stays.
                    !isAlbum || excludeArtistMenu || !it.isContextRequest || it.requestResultType != BrowseResult.ARTIST
                }
                .filter { it.requestResultType != BrowseResult.SONG }
                .toList()
                .subscribe({
                    // Entries disabled for this collection are removed. Invalidating the options
                    // menu runs onCreateOptionsMenu again so that the overflow item can appear.
                    menuEntries = it.filter { it.isEnabled(args.contextSourceItem) }
                    requireActivity().invalidateOptionsMenu()
                }, {
                    // An authentication failure also shows the authentication dialog. Every
                    // failure is logged and leaves menuEntries empty.
                    if (AuthenticationHelper.isAuthError(it)) {
                        AuthenticationHelper.showAuthDialog(parentFragmentManager)
                    }
                    Timber.w(
                        it,
                        "Error fetching %s context menu entries",
                        if (isAlbum) "album" else "playlist"
                    )
                })
        )

        // Uses the activity's mask through contextFlags, unlike the load path in
        // createBrowseOptions, which uses the browseContext argument.
        browseOptions = BrowseHelper.createSongBrowseOptions(args.contextSourceItem, contextFlags)
        songCollectionDescriptionItem =
            args.description?.let { SongCollectionDescriptionItem(it) }
    }

    override fun onStart() {
        super.onStart()
        // Set on every start so that the shared context follows whichever collection is visible.
        browseContextViewModel.setContextSourceItem(args.contextSourceItem)

        activity?.let { it.toggleStatusBarTransparency(true) }

        songPositionController.onStart()

        // Loads only when the adapter has no groups. Coming back to a fragment that still holds
        // its items keeps them instead of reloading; a page request cut off by onStop is
        // requested again.
        if (adapter.groupCount == 0) {
            loadItems(null)
        } else if (loadPending) {
            loadItems(pendingOptions)
        }
    }

    override fun onStop() {
        songPositionController.onStop()

        // Also cancels any menu lookups started by getContextMenus and getDefaultActionEntry that
        // have not finished yet.
        subscriptions.clear()

        activity?.let { it.toggleStatusBarTransparency(false) }
        super.onStop()
    }

    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)

        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setServiceLogoAndTitle(args.contextSourceItem.service)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = Bluos4FragmentSongCollectionBinding.inflate(inflater, container, false)

        // Points the base class's recyclerView at this layout's list.
        recyclerView = binding.list

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null or empty title becomes a single space rather than an empty string.
        binding.collapsingToolbar.title = if (TextUtils.isEmpty(args.title)) {
            " "
        } else {
            args.title
        }

        binding.collectionTitle.text = args.title
        binding.collectionSubtitle.text = args.subtitle
        binding.artistsLabel.setOnClickListener {
            contract.onPerformersLabelClicked(artists)
        }

        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val ratio = abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)
            setAlphaForRatio(binding.collectionTitle, ratio)
            setAlphaForRatio(binding.collectionSubtitle, ratio)
            setAlphaForRatio(binding.coverArtInclude.coverArt, ratio)
        })

        val placeholderResId = if (isAlbum) {
            R.drawable.ic_placeholder_album
        } else {
            R.drawable.ic_placeholder_playlist
        }

        // Without a URL the placeholder is shown directly and no blurred background is loaded.
        if (args.imageUrl != null) {
            val artSize = resources.getDimensionPixelSize(R.dimen.detail_header_cover_art_size)
            // The target requests a square of artSize pixels. The view is resized only when the
            // bitmap comes back non-square; for example, a 300 by 200 bitmap sets the view to 300
            // by 200 pixels.
            val target: SimpleTarget<Bitmap> = object : SimpleTarget<Bitmap>(artSize, artSize) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    binding.coverArtInclude.coverArt.setImageBitmap(resource)
                    if (resource.height != resource.width) {
                        adjustCoverArtSize(resource.width, resource.height)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // errorDrawable here is the placeholder passed to error below.
                    binding.coverArtInclude.coverArt.setImageDrawable(errorDrawable)
                }
            }

            // Placeholder, fallback for a null model and error all use the same album or playlist
            // drawable. Hardware bitmaps are disallowed, so the result is a software bitmap.
            GlideApp.with(this)
                .asBitmap()
                .load(args.imageUrl)
                .apply(
                    RequestOptions()
                        .placeholder(placeholderResId)
                        .fallback(placeholderResId)
                        .error(placeholderResId)
                        .disallowHardwareConfig()
                )
                .into(target)

            // The blurred background is loaded from the same URL, independently of the cover
            // request.
            ArtworkUtil.loadArtworkBlur(args.imageUrl, binding.imageBackground)
        } else {
            binding.coverArtInclude.coverArt.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    placeholderResId,
                    null
                )
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (menuEntries.isNotEmpty()) {
            menu.add(0, R.id.context_menu, 0, R.string.desc_overflow_more_options)
                .setIcon(R.drawable.ic_context_menu)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            android.R.id.home == item.itemId -> {
                contract.navigateUp()
                true
            }
            R.id.context_menu == item.itemId -> {
                // Hands the whole collection and its filtered entries to the base listener.
                onContextMenuClickedListener.onContextMenuClicked(
                    args.contextSourceItem,
                    menuEntries
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun adjustCoverArtSize(width: Int, height: Int) {
        // Sets the cover view's layout size to the bitmap's pixel size.
        binding.coverArtInclude.coverArt.layoutParams.height = height
        binding.coverArtInclude.coverArt.layoutParams.width = width
    }

    private fun setAlphaForRatio(view: View, collapsedRatio: Float) {
        // Fades 1.5 times faster than the bar collapses. For example, ratio 0.4 gives alpha 0.4,
        // and any ratio of two thirds or more gives 0.
        view.alpha = (1f - collapsedRatio * 1.5f).coerceAtLeast(0f)
    }

    @SuppressLint("SetTextI18n")
    fun loadItems(nextBrowseOptions: BrowseOptions?) {
        // null means a fresh first-page load; otherwise nextBrowseOptions names the page to
        // append.
        val isRefresh = nextBrowseOptions == null
        pendingOptions = nextBrowseOptions
        loadPending = true
        val spacerSection = Section()
        var browseSection: BrowseSection? = null

        if (isRefresh) {
            // A refresh drops every existing group and starts over with one BrowseSection. That
            // section shows a top-aligned loading placeholder and holds an empty spacer section.
            adapter.clear()

            browseSection = BrowseSection(createBrowseOptions())
            browseSection.setPlaceholder(TopAlignedLoadingPlaceholderItem())
            browseSection.add(spacerSection)
            adapter.add(browseSection)
        }

        val requestedBrowseOptions = if (isRefresh) {
            // On a refresh the options come from createBrowseOptions through the new section. On a
            // later page the caller's options are used as given.
            browseSection!!.browseOptions
        } else {
            nextBrowseOptions!!
        }

        // BrowseHelper combines the song request and the context-menu request for the same options
        // into one stream.
        val observable = BrowseHelper.resultListWithContextMenus(
            PlayerManager.getInstance().songCollection(requestedBrowseOptions),
            createContextMenuObservable(requestedBrowseOptions)
        )

        // Each emission clears loadPending before reaching LoadItemsConsumer. The consumer also
        // receives the refresh flag, the spacer section and the requested options. On a later page
        // the spacer section was never added to the adapter.
        subscriptions.add(
            observable
                .doOnNext { loadPending = false }
                .subscribe(
                    LoadItemsConsumer(this, isRefresh, spacerSection, requestedBrowseOptions),
                    { e ->
                        loadPending = false
                        Timber.w(e, "Error getting works")
                        // A failure clears loadPending so that onStart does not re-request, then
                        // goes to the base class's error handling.
                        onLoadError(e)
                    })
        )
    }

    override fun getRetryAction(): Runnable {
        // Retry always reloads from the first page.
        return Runnable { loadItems(null) }
    }

    /**
     * Widens the inherited member to public; the behaviour stays the base class's.
     */
    public override fun onResultEmpty() = super.onResultEmpty()

    fun createSection(work: Work): Section? {
        // Only albums get work sections; for a playlist the result is null.
        if (isAlbum) {
            val section = Section()
            val defaultActionEntry: ActionEntry? = getDefaultActionEntry(work)
            // The header action is enabled only if a default action has been found by the time
            // getDefaultActionEntry returns and its menu entry is enabled for this work.
            val actionEnabled: Boolean =
                defaultActionEntry != null && defaultActionEntry.toMenuEntry().isEnabled(work)
            section.setHeader(
                WorkHeader(
                    work,
                    actionEnabled,
                    getContextMenus(work),
                    onContextMenuClickedListener
                )
            )
            // Each song row takes the enclosing album and the song's own menu entries, looked up
            // with a blocking call.
            for (song in work.songs) {
                section.add(
                    WorkSongItem(
                        args.contextSourceItem as Album,
                        song,
                        songPositionController.currentSongPosition,
                        getContextMenus(song),
                        onContextMenuClickedListener
                    )
                )
            }
            return section
        }

        return null
    }

    fun createItem(song: Song): SongItem {
        // Unlike work rows, plain song rows get only the isAlbum flag rather than the album
        // itself.
        return SongItem(
            isAlbum,
            song,
            songPositionController.currentSongPosition,
            getContextMenus(song),
            onContextMenuClickedListener
        )
    }

    override fun onItemClicked(item: Item<*>, view: View) {
        // Work and song clicks carry the browseOptions built in onCreate; any other item type is
        // ignored.
        when (item) {
            is WorkHeader -> contract.onWorkClicked(browseOptions, item.item)
            is WorkSongItem -> contract.onSongClicked(browseOptions, item.item)
            is SongItem -> contract.onSongClicked(browseOptions, item.item)
            is SongCollectionPlayAllItem -> contract.onPlayAllClicked(args.contextSourceItem)
        }
    }

    /**
     * Asks for the collection kind plus WORK. The returned list is the same one the subscription
     * adds to, so it holds entries once the subscription has emitted.
     */
    private fun getContextMenus(work: Work): List<MenuEntry> {
        val contextMenus: MutableList<MenuEntry> = ArrayList()
        val contexts: MutableList<MenuContext> = ArrayList(2)
        if (isAlbum) {
            contexts.add(MenuContext.ALBUM)
        } else {
            contexts.add(MenuContext.PLAYLIST)
        }
        contexts.add(MenuContext.WORK)
        subscriptions.add(
            Menu.contextMenuEntries(work.service, contexts).toList().subscribe(
                { contextMenus.addAll(it) },
                {
                    if (AuthenticationHelper.isAuthError(it)) {
                        AuthenticationHelper.showAuthDialog(parentFragmentManager)
                    }
                    Timber.w(it, "Error getting menu entries")
                })
        )
        return contextMenus
    }

    /**
     * Always asks for the ALBUM and WORK contexts. It returns null on error and whenever the
     * subscription has not assigned an entry before subscribe returns.
     */
    private fun getDefaultActionEntry(work: Work): ActionEntry? {
        var actionEntry: ActionEntry? = null
        val contexts: MutableList<MenuContext> = ArrayList(2)
        contexts.add(MenuContext.ALBUM)
        contexts.add(MenuContext.WORK)
        subscriptions.add(
            Menu.defaultActionEntry(work.service, contexts).subscribe(
                { actionEntry = it },
                {
                    if (AuthenticationHelper.isAuthError(it)) {
                        AuthenticationHelper.showAuthDialog(parentFragmentManager)
                    }
                    Timber.w(it, "Error getting menu entries")
                })
        )
        return actionEntry
    }

    /**
     * Blocks the calling thread until the menu lookup finishes. An error yields an empty list, as
     * does any type other than Song, Artist or Work. An argument whose static type is Work picks
     * the other overload.
     */
    private fun getContextMenus(item: ContextSourceItem): List<MenuEntry> {
        var contextMenus =
            emptyList<MenuEntry>()
        val id = when (item) {
            is Song -> MenuContext.SONG
            is Artist -> MenuContext.ARTIST
            is Work -> MenuContext.WORK
            else -> null
        }
        if (id != null) {
            contextMenus =
                Menu.contextMenuEntries(item.service, id)
                    .toList()
                    .onErrorResumeWith(Single.just(emptyList()))
                    .blockingGet()
        }
        return contextMenus
    }

    private fun createBrowseOptions(): BrowseOptions {
        // Non-album collections are cast to Playlist, and both branches pass the navigation
        // browseContext.
        return if (isAlbum) {
            BrowseHelper.createSongBrowseOptions(
                args.contextSourceItem as Album,
                args.browseContext
            )
        } else {
            BrowseHelper.createSongBrowseOptions(
                args.contextSourceItem as Playlist,
                args.browseContext
            )
        }
    }

    /**
     * Returns the activity's menu mask if the activity implements MenuContextProvider, otherwise
     * 0.
     */
    private val contextFlags: Int
        get() {
            var contextFlags = 0
            if (activity is MenuContextProvider) {
                val provider = activity as? MenuContextProvider
                if (provider != null) {
                    contextFlags = provider.menuContextMask
                }
            }
            return contextFlags
        }

    /**
     * Host callbacks. The mask this interface inherits is read in onCreate to decide favourites
     * and artist filtering.
     */
    interface Contract : MenuContextProvider {
        fun onMenuItemClicked(contextSourceItem: ContextSourceItem, menuEntry: MenuEntry)

        fun navigateUp()

        /**
         * Receives the fragment's own artists list object.
         */
        fun onPerformersLabelClicked(performers: ArrayList<Artist>)

        fun onSongClicked(browseOptions: BrowseOptions, song: Song)

        fun onPlayAllClicked(contextSourceItem: ContextSourceItem)

        fun onWorkClicked(browseOptions: BrowseOptions, work: Work)
    }
}
