/*
 * Runs music-service searches for one service and shows the results as a grouped list, or the
 * user's recent searches when there is no query yet. The service's XML menu decides the search
 * layout. Either a menu group of typed entries yields one capped section per entry, or a single
 * browse request yields one radio-style list. Queries arrive through the SearchFilter stream,
 * which is subscribed in onStart and cleared in onStop. Each query cancels the previous search,
 * clears the adapter and shows loading until every request finishes. Item clicks are handed to the
 * host through the Contract interface.
 */
package com.brinelio.sovi.browse.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseInlineHeaderBinding;
import com.brinelio.sovi.bluesound.databinding.ItemRecentSearchHeaderBinding;
import com.brinelio.sovi.browse.BaseBrowseFragment;
import com.brinelio.sovi.browse.BrowseItem;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseResult;
import com.brinelio.sovi.browse.BrowseSection;
import com.brinelio.sovi.browse.EmptyItem;
import com.brinelio.sovi.browse.albums.SwipeAlbumsItem;
import com.brinelio.sovi.browse.artists.ArtistItem;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.playlists.PlaylistItem;
import com.brinelio.sovi.browse.radio.RadioBrowseItem;
import com.brinelio.sovi.browse.radio.RadioBrowseSongItem;
import com.brinelio.sovi.browse.songcollection.SongCollectionPlayAllClickListener;
import com.brinelio.sovi.browse.songs.SongItem;
import com.brinelio.sovi.browse.songs.SongPositionController;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;
import com.brinelio.sovi.browse.works.WorkItem;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.cache.RequestCache;
import com.brinelio.sovi.helper.ElementUtils;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.Category;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.ItemsResult;
import com.brinelio.sovi.model.player.Element;
import com.brinelio.sovi.model.player.NodeService;
import com.brinelio.sovi.search.RecentSearchHelper;
import com.xwray.groupie.Group;
import com.xwray.groupie.Section;
import com.xwray.groupie.databinding.BindableItem;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

@FragmentWithArgs
public class SearchFragment extends BaseBrowseFragment<SearchFragment.Contract> {

    /**
     * Service identifier, injected by the generated builder in onCreate. It is used to find the
     * search menu, key the request cache and decide whether caching applies.
     */
    @Arg
    String mService;

    /**
     * Started and stopped with the fragment; its current song position is passed to each SongItem
     * built from results.
     */
    private final SongPositionController mSongPositionController = new SongPositionController();

    /**
     * Forwards a play-all tap on a swiped album straight to the host contract.
     */
    private final SongCollectionPlayAllClickListener<Album> mPlayAllClickListener = album -> getContract().onPlaySongs(album);

    /**
     * Holds the user-search subscription and every running search; onStop clears it, so no result
     * is added to the adapter while the fragment is stopped.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * When true, the next onStart reruns the filter's current value once, then resets the flag.
     */
    boolean mInitialSearch = false;
    /**
     * Kept apart from the composite so a new query can cancel only the previous search.
     */
    private Disposable mSearchDisposable;

    private InputMethodManager mInputMethodManager;
    private RecentSearchHelper mRecentSearchHelper;

    /**
     * Returns the service's favourites search element when preferred and present, otherwise the
     * plain search element under the service menu. It returns null when the service is unknown or
     * has no menu.
     */
    public static Element findSearchElement(String service, boolean preferFavouritesSearch) {
        NodeService nodeService = NodeService.getService(service);
        if (nodeService == null) {
            return null;
        }

        Element menu = ElementUtils.findFirstElement(nodeService.getXmlElement(), "menu");

        // The favourites lookup needs a menu group whose context attribute matches the favourites
        // type. Missing pieces fall through to the general search below.
        if (preferFavouritesSearch && menu != null) {
            Element favouritesMenu = ElementUtils.findFirstElement(menu, "menuGroup", "context", MenuContext.FAVOURITES.getXmlType());
            if (favouritesMenu != null) {
                Element favouritesSearch = ElementUtils.findFirstElement(favouritesMenu, "search");
                if (favouritesSearch != null) {
                    return favouritesSearch;
                }
            }
        }

        return menu != null ? ElementUtils.findFirstElement(menu, "search") : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be injected before restoring state and before mService is read by any
        // search.
        SearchFragmentBuilder.injectArguments(this);
        SearchFragmentState.restoreInstanceState(this, savedInstanceState);

        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mRecentSearchHelper = new RecentSearchHelper(getContext());

        // The list starts with recent searches; a query replaces them later.
        showRecents();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hide the keyboard when the list is touched
        recyclerView.setOnTouchListener((v, event) -> {
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Set before the state helper saves the fragment, so a recreated or restarted fragment
        // reruns the current query in onStart instead of leaving a cleared list.
        mInitialSearch = true;
        SearchFragmentState.saveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        mSongPositionController.onStart();

        if (mInitialSearch) {
            mInitialSearch = false;
            // The filter keeps the last query outside this fragment, so it can be replayed without
            // user input.
            String currentValue = SearchFilter.getCurrentValue();
            if (!TextUtils.isEmpty(currentValue)) {
                performSearch(currentValue);
            }
        }

        // Typed terms with fewer than three trimmed characters show recents instead of searching,
        // unless submitted. For example, typed "ab" shows recents, while submitted "ab" is stored
        // and searched. Any term that reaches the search is saved as a recent query first.
        disposable.add(SearchFilter.searchFromUser()
                .subscribe(search -> {
                                       String trimSearch = search.getSearch().trim();
                                       if (!search.getFromSubmit() && (TextUtils.isEmpty(trimSearch) || trimSearch.length() < 3)) {
                                           showRecents();
                                       } else {
                                           mRecentSearchHelper.addRecentQuery(trimSearch);
                                           performSearch(trimSearch);
                                       }
                                   },
                        e -> {
                            // Auth errors open the login dialog; all errors are logged. Under
                            // RxJava an error ends this subscription, and a new one is made on the
                            // next onStart.
                            if (AuthenticationHelper.isAuthError(e)) {
                                AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                            }
                            Timber.w(e, "Error processing search term");
                        })
        );
    }

    @Override
    public void onStop() {
        super.onStop();

        mSongPositionController.onStop();

        // Clear, not dispose, leaves the composite usable for the subscriptions added on the next
        // onStart.
        disposable.clear();
    }

    private void performSearch(@NonNull String value) {
        performSearch(value, false);
    }

    private void performSearch(@NonNull String value, boolean forceRefresh) {
        // Disposing the previous search keeps late results of an old query out of the adapter that
        // is cleared next.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }

        adapter.clear();
        setLoading();

        mSearchDisposable = createSearchObservable(value, forceRefresh)
                .subscribe(() -> {
                    // Sections marked hide-when-empty contribute no rows when their request found
                    // nothing. So a search where every section came back empty still counts zero
                    // items and shows the empty state.
                    if (adapter.getItemCount() == 0) {
                        onResultEmpty();
                    } else {
                        scrollToTop();
                    }
                }, this::onLoadError);

        disposable.add(mSearchDisposable);
    }

    /**
     * Builds the search as one Completable whose side effects fill the adapter. Sections are added
     * to the adapter before their requests run, and results are added to those sections as they
     * arrive. The fresh flag selects uncached options so a retry bypasses the request cache.
     */
    private Completable createSearchObservable(@NonNull String value, boolean fresh) {
        Element serviceSearchNode = findSearchElement(mService, isFavouritesContext());
        // No search element means the service is unknown or has no search; this error reaches
        // onLoadError.
        if (serviceSearchNode == null) {
            return Completable.error(new IllegalStateException("No service attached. Please try again later."));
        }

        // Name of the request parameter that carries the query text; it is added to every request
        // built below.
        final String parameterName = serviceSearchNode.getAttribute("parameterName");

        Element menuGroup = ElementUtils.findFirstElement(serviceSearchNode, "menuGroup");
        if (menuGroup != null) {
            // Complex search menu with different browse sections
            Element menu = new Element("menu");
            menu.addChild(menuGroup);
            List<MenuEntry> searchMenus = Menu.getAllMenuEntries(Menu.fromElement(menu));
            List<Completable> observables = new ArrayList<>(searchMenus.size());

            // Every entry's section is added here in menu order before any request runs. The
            // display order therefore follows the menu, not the order in which responses arrive.
            Section sectionAll = new Section();
            adapter.add(sectionAll);

            for (final MenuEntry entry : searchMenus) {
                BrowseOptions requestOptions = BrowseOptions.fromRequest(entry.getRequestElement(), mService).buildUpon()
                        .parameter(parameterName, value)
                        .build();

                final BrowseOptions options = fresh ? nocache(requestOptions) : cache(requestOptions);

                Section section = new Section();
                // Context menu entries are fetched synchronously per entry. A failure gives an
                // empty list, so items still render without a context menu.
                List<MenuEntry> contextMenuEntries = createContextMenuObservable(options).toList()
                        .onErrorResumeWith(Single.just(Collections.emptyList()))
                        .blockingGet();

                if (entry.getRequestResultType() == BrowseResult.ARTIST) {
                    section.setHideWhenEmpty(true);
                    sectionAll.add(section);

                    observables.add(PlayerManager.getInstance().artists(options)
                            .doOnNext(result -> {
                                if (!result.getList().isEmpty()) {
                                    Section sectionList = new BrowseSection(options, false);
                                    // At most five artists are shown. The header's more flag is
                                    // set when the result exceeds five, so seven artists give five
                                    // rows and a header that leads to the full list.
                                    sectionList.setHeader(new SearchHeaderItem(entry.getDisplayName(), options, result.getList().size() > 5));
                                    for (int i = 0; i < result.getList().size() && i < 5; i++) {
                                        sectionList.add(new ArtistItem(result.getList().get(i),
                                                contextMenuEntries, getOnContextMenuClickedListener()));
                                    }
                                    section.add(sectionList);
                                }
                            })
                            .ignoreElements());
                }

                if (entry.getRequestResultType() == BrowseResult.COMPOSER) {
                    section.setHideWhenEmpty(true);
                    sectionAll.add(section);

                    observables.add(PlayerManager.getInstance().composers(options)
                            .doOnNext(result -> {
                                if (!result.getList().isEmpty()) {
                                    Section sectionList = new BrowseSection(options, false);
                                    sectionList.setHeader(new SearchHeaderItem(entry.getDisplayName(), options, result.getList().size() > 5));
                                    for (int i = 0; i < result.getList().size() && i < 5; i++) {
                                        sectionList.add(new ArtistItem(result.getList().get(i),
                                                contextMenuEntries, getOnContextMenuClickedListener()));
                                    }
                                    section.add(sectionList);
                                }
                            })
                            .ignoreElements());
                }

                if (entry.getRequestResultType() == BrowseResult.ALBUM) {
                    section.setHideWhenEmpty(true);
                    sectionAll.add(section);

                    observables.add(PlayerManager.getInstance().albums(options)
                            .doOnNext(result -> {
                                if (!result.getList().isEmpty()) {
                                    Section sectionList = new BrowseSection(options, false);
                                    // All albums go into one swipe row, so the more flag compares
                                    // against the grid span count rather than five.
                                    sectionList.setHeader(new SearchHeaderItem(entry.getDisplayName(), options, result.getList().size() > adapter.getSpanCount()));
                                    sectionList.add(new SwipeAlbumsItem(result.getList(), contextMenuEntries, getOnContextMenuClickedListener(), mPlayAllClickListener, this::onItemClicked));
                                    section.add(sectionList);
                                }
                            })
                            .ignoreElements());
                }

                if (entry.getRequestResultType() == BrowseResult.SONG) {
                    section.setHideWhenEmpty(true);
                    sectionAll.add(section);

                    observables.add(PlayerManager.getInstance().songs(options)
                            .doOnNext(result -> {
                                if (!result.getList().isEmpty()) {
                                    Section sectionList = new BrowseSection(options, false);
                                    sectionList.setHeader(new SearchHeaderItem(entry.getDisplayName(), options, result.getList().size() > 5));
                                    for (int i = 0; i < result.getList().size() && i < 5; i++) {
                                        sectionList.add(new SongItem(result.getList().get(i),
                                                mSongPositionController.getCurrentSongPosition(), contextMenuEntries, getOnContextMenuClickedListener()));
                                    }
                                    section.add(sectionList);
                                }
                            })
                            .ignoreElements());
                }

                if (entry.getRequestResultType() == BrowseResult.PLAYLIST) {
                    section.setHideWhenEmpty(true);
                    sectionAll.add(section);

                    observables.add(PlayerManager.getInstance().playlists(options)
                            .doOnNext(result -> {
                                if (!result.getList().isEmpty()) {
                                    Section sectionList = new BrowseSection(options, false);
                                    sectionList.setHeader(new SearchHeaderItem(entry.getDisplayName(), options, result.getList().size() > 5));
                                    for (int i = 0; i < result.getList().size() && i < 5; i++) {
                                        sectionList.add(new PlaylistItem(result.getList().get(i), contextMenuEntries, getOnContextMenuClickedListener()));
                                    }
                                    section.add(sectionList);
                                }
                            })
                            .ignoreElements());
                }

                if (entry.getRequestResultType() == BrowseResult.WORK) {
                    section.setHideWhenEmpty(true);
                    sectionAll.add(section);

                    observables.add(PlayerManager.getInstance().works(options)
                            .doOnNext(result -> {
                                if (!result.getList().isEmpty()) {
                                    Section sectionList = new BrowseSection(options, false);
                                    sectionList.setHeader(new SearchHeaderItem(entry.getDisplayName(), options, result.getList().size() > 5));
                                    for (int i = 0; i < result.getList().size() && i < 5; i++) {
                                        sectionList.add(new WorkItem(result.getList().get(i), contextMenuEntries, getOnContextMenuClickedListener()));
                                    }
                                    section.add(sectionList);
                                }
                            })
                            .ignoreElements());
                }

                if (entry.getRequestResultType() == BrowseResult.BROWSE_MENU) {
                    section.setHideWhenEmpty(true);
                    sectionAll.add(section);

                    observables.add(PlayerManager.getInstance().radioBrowse(options)
                            .doOnNext(rawResult -> {
                                // Raw radio results are normalized into items plus categories
                                // before building rows.
                                ItemsResult result = ItemsResult.normalize(rawResult);

                                // The section is built even without direct items because
                                // categories may still have content. The header is added only when
                                // direct items exist.
                                Section sectionList = createRadioItemsSection(result, options, contextMenuEntries, 5);
                                if (!result.getItems().isEmpty()) {
                                    // Add header only when there are items to display
                                    sectionList.setHeader(new SearchHeaderItem(entry.getDisplayName(), options, result.getTotalItemCount() > 5));
                                }
                                section.add(sectionList);
                                section.setHideWhenEmpty(true);
                            })
                            .ignoreElements());
                }
            }

            // Completes after every entry request completes. Under RxJava merge, the first error
            // ends the whole search.
            return Completable.merge(observables);
        } else {
            Element browseRequest = ElementUtils.findFirstElement(serviceSearchNode, "browseRequest");
            if (browseRequest == null) {
                // Service or menu does not support search
                return Completable.complete();
            }

            BrowseOptions requestOptions = BrowseOptions.fromRequest(browseRequest, mService).buildUpon()
                    .parameter(parameterName, value)
                    .build();

            final BrowseOptions options = fresh ? nocache(requestOptions) : cache(requestOptions);

            // The single-request layout only supports radio-style browse results; any other type
            // is logged and reported as a load error.
            if (options.getResultType() != BrowseResult.BROWSE_MENU) {
                Timber.w("Wrong search browse type, expected BROWSE_MENU, got %s", options.getResultType());
                return Completable.error(new RuntimeException());
            }

            List<MenuEntry> contextMenuEntries = createContextMenuObservable(options).toList()
                    .onErrorResumeWith(Single.just(Collections.emptyList()))
                    .blockingGet();
            return PlayerManager.getInstance().radioBrowse(options)
                    .doOnNext(rawResult -> {
                        ItemsResult result = ItemsResult.normalize(rawResult);

                        // A limit of zero lists every direct item, since this is the only section
                        // shown.
                        Section sectionList = createRadioItemsSection(result, options, contextMenuEntries, 0);
                        adapter.add(sectionList);
                    })
                    .ignoreElements();
        }
    }

    /**
     * Direct items come first, capped by the limit. Each category then follows as a nested section
     * with its own header, capped at five items, with the more flag set when the category holds
     * more than five.
     */
    private Section createRadioItemsSection(ItemsResult result, BrowseOptions options, List<MenuEntry> contextMenuEntries, int limit) {
        Section sectionList = new BrowseSection(options, false);
        addRadioItems(sectionList, result.getItems(), limit, contextMenuEntries);

        for (Category category : result.getCategories()) {
            Section sectionCategory = new BrowseSection(options, false);
            sectionCategory.setHeader(new SearchCategoryHeaderItem(category, options, category.getItems().size() > 5));
            addRadioItems(sectionCategory, category.getItems(), 5, contextMenuEntries);
            sectionList.add(sectionCategory);
        }
        return sectionList;
    }

    private void addRadioItems(Section section, List<Item> items, int limit, List<MenuEntry> contextMenuEntries) {
        // Zero means no cap. For example, limit 5 with 3 items adds 3, while limit 0 with 12 items
        // adds all 12.
        if (limit == 0) {
            limit = items.size();
        }
        for (int i = 0; i < items.size() && i < limit; i++) {
            Item item = items.get(i);
            // Item types 7 and 2 are shown as songs
            if (item.getType() == Item.TYPE_SONG || item.getType() == Item.TYPE_AUDIO) {
                section.add(new RadioBrowseSongItem(item, contextMenuEntries, getOnContextMenuClickedListener()));
            } else {
                section.add(new RadioBrowseItem(item, contextMenuEntries, getOnContextMenuClickedListener()));
            }
        }
    }

    @Override
    protected Runnable getRetryAction() {
        // Forces a refresh so the retry goes to the service rather than returning a cached
        // failure-free copy of stale data.
        return () -> performSearch(SearchFilter.getCurrentValue(), true);
    }

    /**
     * Albums open directly. Other context source items are sent with the browse options of the
     * section that contains them, so the host can continue browsing in that search context. Header
     * clicks open the full result list for their section or category.
     */
    @Override
    protected void onItemClicked(@NonNull com.xwray.groupie.Item<?> item, @SuppressWarnings("unused") View view) {
        if (item instanceof BrowseItem) {
            BrowseItem browseItem = (BrowseItem) item;
            if (browseItem.getItem() instanceof ContextSourceItem) {
                ContextSourceItem sourceItem = (ContextSourceItem) browseItem.getItem();
                if (sourceItem instanceof Album) {
                    getContract().onAlbumClicked((Album) sourceItem);
                } else {
                    // The parent group is the BrowseSection the row was added to; when it is
                    // neither that nor a header, the host receives null options.
                    Group section = adapter.getParentGroup(item);
                    final BrowseOptions browseOptions;
                    if (section instanceof BrowseSection) {
                        browseOptions = ((BrowseSection) section).getBrowseOptions();
                    } else if (section instanceof SearchHeaderItem) {
                        browseOptions = ((SearchHeaderItem) section).getBrowseOptions();
                    } else {
                        browseOptions = null;
                    }

                    getContract().onSearchItemClicked(browseOptions, sourceItem, browseItem.getContextMenuEntries());
                }
            }
        } else if (item instanceof SearchHeaderItem) {
            // Category headers are checked first because they are also search headers.
            if (item instanceof SearchCategoryHeaderItem) {
                getContract().onBrowseRadioCategoryFromSearch(
                        ((SearchCategoryHeaderItem) item).getBrowseOptions(),
                        ((SearchCategoryHeaderItem) item).getCategory());
            } else {
                getContract().onBrowseSearchResults(((SearchHeaderItem) item).getHeaderText(), ((SearchHeaderItem) item).getBrowseOptions(), SortFilterOptions.DEFAULT);
            }
        } else if (item instanceof RecentSearchItem) {
            // The chosen term goes back through the filter as a non-submitted update, so it is
            // handled by the same stream subscribed in onStart.
            SearchFilter.update(((RecentSearchItem) item).getSearchTerm(), false);
        }
    }

    /**
     * Cached searches share one cache key per service and live for one day, that is 86400 seconds.
     */
    private BrowseOptions cache(@NonNull BrowseOptions options) {
        // No search cache when browsing local results
        return NodeService.isLocalService(mService) ? options : RequestCache.cache(mService + "-search", TimeUnit.DAYS.toSeconds(1), options);
    }

    private BrowseOptions nocache(@NonNull BrowseOptions options) {
        // Local services never use the request cache, so both helpers return their options
        // unchanged for them.
        return NodeService.isLocalService(mService) ? options : RequestCache.uncached(options);
    }

    /**
     * Replaces whatever is in the adapter with the stored recent searches.
     */
    private void showRecents() {
        adapter.clear();
        List<String> recentSearches = mRecentSearchHelper.getRecentSearches();

        Section root = new Section();
        // The placeholder shows only when the root has no visible rows. Because the content
        // section hides when empty, having no recent searches hides its header too and leaves just
        // the placeholder.
        root.setPlaceholder(new EmptyItem(R.drawable.ic_no_recent_searches, R.string.no_recent_searches));
        Section content = new Section();
        root.add(content);
        content.setHideWhenEmpty(true);

        content.setHeader(new RecentsHeaderItem());
        for (String recentSearch : recentSearches) {
            content.add(new RecentSearchItem(recentSearch));
        }

        adapter.add(root);
    }

    /**
     * Inline section header that also remembers the browse options used for its section, so a
     * click can open the full results.
     */
    private static class SearchHeaderItem extends BindableItem<ItemBrowseInlineHeaderBinding> {

        private final String mHeaderText;
        /**
         * True when the section holds more results than it shows; bound to the layout's more
         * indicator.
         */
        private final boolean mHasMore;
        private final BrowseOptions browseOptions;

        SearchHeaderItem(String headerText, BrowseOptions browseOptions, boolean hasMore) {
            this.mHeaderText = headerText;
            this.browseOptions = browseOptions;
            this.mHasMore = hasMore;
        }

        @Override
        public void bind(@NonNull ItemBrowseInlineHeaderBinding viewBinding, int position) {
            viewBinding.setTitle(mHeaderText);
            viewBinding.setHasMoreItems(mHasMore);
        }

        String getHeaderText() {
            return this.mHeaderText;
        }

        public BrowseOptions getBrowseOptions() {
            return browseOptions;
        }

        @Override
        public int getLayout() {
            return R.layout.item_browse_inline_header;
        }
    }

    /**
     * Header for a radio category; it keeps the category so a click can browse that category
     * directly.
     */
    private static class SearchCategoryHeaderItem extends SearchHeaderItem {

        private final Category category;

        SearchCategoryHeaderItem(Category category, BrowseOptions browseOptions, boolean hasMore) {
            super(category.getText(), browseOptions, hasMore);
            this.category = category;
        }

        public Category getCategory() {
            return category;
        }
    }

    /**
     * Implemented by the host and reached through getContract; every navigation and playback
     * request from this screen goes through it.
     */
    public interface Contract {
        void onSearchItemClicked(BrowseOptions options, ContextSourceItem item, List<MenuEntry> contextMenuEntries);
        void onAlbumClicked(Album album);
        void onPlaySongs(Album album);
        void onBrowseSearchResults(String title, BrowseOptions options, SortFilterOptions sortFilterOptions);
        void onBrowseRadioCategoryFromSearch(BrowseOptions options, Category category);
    }

    public interface RecentSearchCallback {
        void onClearClicked();
    }

    /**
     * Inner rather than static so its clear action can reach the recent-search helper and rebuild
     * the list.
     */
    private class RecentsHeaderItem extends BindableItem<ItemRecentSearchHeaderBinding> {
        @Override
        public void bind(@NonNull ItemRecentSearchHeaderBinding viewBinding, @SuppressWarnings("unused") int position) {
            viewBinding.setTitle(viewBinding.getRoot().getContext().getString(R.string.search_recents_header));
            viewBinding.setAction(viewBinding.getRoot().getContext().getString(R.string.dialog_clear));
            // After clearing, the list is rebuilt so the empty placeholder replaces the removed
            // rows.
            viewBinding.setCallback(() -> {
                mRecentSearchHelper.clearRecentSearches();
                showRecents();
            });
        }

        @Override
        public int getLayout() {
            return R.layout.item_recent_search_header;
        }
    }
}
