package com.brinelio.sovi.bluos4.ui.browse.radio

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brinelio.sovi.authentication.AuthenticationHelper
import com.brinelio.sovi.bluos4.ui.browse.BaseBrowseFragment
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.ErrorInfoItem
import com.brinelio.sovi.browse.LoadingPlaceholderItem
import com.brinelio.sovi.browse.menu.MenuContext
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.radio.RadioBrowseContract
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.helper.BrowseHelper
import com.brinelio.sovi.helper.setSupportActionBarTitle
import com.brinelio.sovi.model.content.ContextSourceItem
import com.brinelio.sovi.model.content.Item
import com.brinelio.sovi.model.content.ItemsResult
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.math.min
import timber.log.Timber

class RadioBrowseFragment : BaseBrowseFragment<RadioBrowseContract>() {

    /**
     * A listener for scrolling through RecyclerView's. This listener
     * detects infinite scrolling to load more results.
     */
    internal abstract class EndlessRecyclerViewScrollListener(gridLayoutManager: GridLayoutManager) :
        RecyclerView.OnScrollListener() {

        /**
         * The current RecyclerView's [RecyclerView.LayoutManager]
         */
        private val layoutManager: RecyclerView.LayoutManager

        /**
         * The total number of rows that will trigger loading more data.
         * If the layout is a grid, this should be a multiple of the span count.
         *
         */
        private var visibleRowsThreshold = VISIBLE_ROWS

        init {
            layoutManager = gridLayoutManager
            // The threshold is counted in items. For example, 10 rows times 3 spans gives 30
            // items.
            visibleRowsThreshold *= gridLayoutManager.spanCount
        }

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            val totalItemCount = layoutManager.itemCount
            // The cast holds because the constructor only accepts a GridLayoutManager.
            val lastVisibleItem: Int = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            // With 100 items and a threshold of 30, this fires once the last visible position
            // passes 70. It fires on every scroll event past that point, so onLoadMore must guard
            // against repeats.
            if (lastVisibleItem + visibleRowsThreshold > totalItemCount) {
                onLoadMore()
            }
        }

        /**
         * A callback method to be invoked when the RecyclerView
         * has been scrolled to the point where we should load more content.
         *
         * To get the total item count, use [RecyclerView.LayoutManager.getItemCount],
         * The last visible item position can be obtained with [GridLayoutManager.findLastVisibleItemPosition]
         */
        abstract fun onLoadMore()
    }

    private val args: RadioBrowseFragmentArgs by navArgs()

    /**
     * This will keep track of subscriptions which load browse results.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Handles things like updating the 'now playing' indicator for a particular stream.
     */
    private val activeStreamController = ActiveStreamController()

    // Whether the first page of results has been loaded
    private var initialLoadDone = false

    internal var loading = false
    internal var nextSectionLink: String? = null

    // The section of the most recent load, whose placeholder shows while that load is pending
    private var pendingSection: Section? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu is enabled only when there is a parent item with at least one entry.
        // onCreateOptionsMenu and onOptionsItemSelected rely on this through their !!.
        if (null != args.parentItem && null != args.parentMenuEntries && args.parentMenuEntries!!.isNotEmpty()) {
            setHasOptionsMenu(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView!!.addOnScrollListener(object : EndlessRecyclerViewScrollListener(gridLayoutManager!!) {
            override fun onLoadMore() {
                // Make sure we're not already loading currently
                // and that we can load more files.
                if (!loading && nextSectionLink != null) {
                    // Go get this new data
                    loading = true
                    loadData()
                }
            }
        })

        setServiceLogoAndTitle(args.browseOptions.service)
        if (null != args.parentItem && null != args.parentItem!!.title) {
            setSupportActionBarTitle(args.parentItem!!.title)
        }
        // Because it is applied last, args.title takes precedence over the parent item's title.
        if (null != args.title) {
            setSupportActionBarTitle(args.title!!)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val length = args.parentMenuEntries!!.size
        for (i in 0 until length) {
            if (args.parentMenuEntries!![i].isEnabled(args.parentItem)) {
                // The menu item id is the index into parentMenuEntries, which
                // onOptionsItemSelected uses for its lookup. Skipping disabled entries keeps those
                // indices valid.
                menu.add(Menu.NONE, i, Menu.NONE, args.parentMenuEntries!![i].displayName)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId !in args.parentMenuEntries!!.indices) {
            return super.onOptionsItemSelected(item)
        }
        val entry = args.parentMenuEntries!![item.itemId]
        getContract()?.onMenuItemClicked(args.parentItem!!, entry)
        return true
    }

    override fun onItemClicked(item: com.xwray.groupie.Item<*>?, view: View) {
        when (item) {
            is CategoryItem -> {
                getContract()?.onBrowseRadioCategory(args.browseOptions, item.item, item.contextMenuEntries)
            }
            is RadioBrowseItem -> {
                getContract()?.onBrowseRadioItem(args.browseOptions, item.item, item.contextMenuEntries)
            }
            is RadioBrowseStreamItem -> {
                // Stream items pass no context menu entries.
                getContract()?.onBrowseRadioItem(args.browseOptions, item.item, null)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        activeStreamController.onStart()
        // Only the first start loads. Later starts keep the pages already in the adapter.
        if (!initialLoadDone) {
            loadData()
        } else if (loading) {
            // A next-page load was cancelled by onStop. Drop its section and load the page again.
            pendingSection?.let { adapter.remove(it) }
            loadData()
        }
    }

    override fun onStop() {
        // This cancels pending loads so their results are not applied after the fragment stops.
        compositeDisposable.clear()
        activeStreamController.onStop()
        super.onStop()
    }

    internal fun loadData() {
        if (!initialLoadDone) {
            // Only a fresh load clears the adapter. Later pages are appended after the existing
            // ones.
            adapter.clear()
        }

        // Each load gets its own section. Its loading placeholder shows only while the section has
        // no children.
        val rootSection = Section()
            .apply {
                setPlaceholder(LoadingPlaceholderItem())
            }
        adapter.add(rootSection)
        pendingSection = rootSection

        val entries = com.brinelio.sovi.browse.menu.Menu.contextMenuEntries(args.browseOptions.service, MenuContext.ITEM)
        // The first page uses the original options, and later pages fetch nextSectionLink.
        val obs = PlayerManager.getInstance().radioBrowse(
            if (!initialLoadDone)
                args.browseOptions
            else
                BrowseOptions.fromUrl(args.browseOptions.resultType, nextSectionLink)
        )

        val firstPage = !initialLoadDone
        compositeDisposable.add(
            BrowseHelper.itemsResultWithContextMenus(obs, entries)
                .subscribe({ result ->
                    // The data has loaded. Set initialLoadDone to true
                    loading = false
                    // This is set even for an empty result, so later failures show inline instead
                    // of as a full-screen error.
                    initialLoadDone = true

                    val itemsResult = ItemsResult.normalize(result.result)
                    // This becomes null on the last page, which stops further endless loading.
                    nextSectionLink = itemsResult.nextSectionLink
                    if (itemsResult.items.isEmpty() && itemsResult.categories.isEmpty()) {
                        if (firstPage) onResultEmpty() else rootSection.removePlaceholder()
                    } else {
                        val section = Section()

                        // Each category gets a header followed by its first five items
                        for (category in itemsResult.categories) {
                            val categoryItem: Group = CategoryItem(category, result.contextMenus!!)
                            section.add(categoryItem)
                            // Only the first five items of each category are shown. CategoryItem
                            // flags categories that have more.
                            for (i in 0 until min(5, category.items.size)) {
                                val radioItem = category.items[i]
                                val item: Group = createRadioItem(radioItem, result.contextMenus!!)
                                section.add(item)
                            }
                        }

                        for (radioItem in itemsResult.items) {
                            val item: Group = createRadioItem(radioItem, result.contextMenus!!)
                            section.add(item)
                        }

                        rootSection.add(section)
                    }
                }
                ) { e ->
                    // Authentication error
                    if (AuthenticationHelper.isAuthError(e)) {
                        AuthenticationHelper.showAuthDialog(parentFragmentManager)
                    }

                    loading = false

                    Timber.w(e, "Error loading browse results")

                    // If no page has loaded yet, the whole screen shows the error. The "Amazon"
                    // service has its own handler.
                    if (!initialLoadDone) {
                        // If we haven't loaded yet, or if we've never loaded any items,
                        // then we are in the error state
                        if ("Amazon" == args.browseOptions.service) {
                            onLoadErrorAmazon(e)
                        } else {
                            onLoadError(e)
                        }
                    } else {
                        // Show the error below the items loaded so far
                        rootSection.removePlaceholder()
                        rootSection.add(ErrorInfoItem(e))
                    }
                })
    }

    private fun createRadioItem(
        item: Item,
        menuEntries: List<MenuEntry>
    ): Group {
        // Item types 2 and 7 are shown as stream items
        return if (item.type == Item.TYPE_AUDIO || item.type == Item.TYPE_SONG) {
            RadioBrowseStreamItem(
                item,
                activeStreamController.activeStream,
                menuEntries,
                onContextMenuClickedListener
            )
        } else {
            RadioBrowseItem(
                item,
                activeStreamController.activeStream,
                menuEntries,
                onContextMenuClickedListener
            )
        }
    }

    override fun getRetryAction(): Runnable {
        // Retrying repeats the same request: the first page if none has loaded, otherwise
        // nextSectionLink.
        return Runnable { loadData() }
    }

    override fun onFavouritesUpdated(sourceItem: ContextSourceItem, delete: Boolean) {
        // Reload the initial data
        initialLoadDone = false
        // With the flag reset, loadData clears the adapter and fetches the first page again.
        loadData()
    }

    private companion object {
        /**
         * The number of rows before the end of a list to trigger a load for more data.
         * This is used to trigger infinite scroll.
         */
        const val VISIBLE_ROWS = 10
    }
}
