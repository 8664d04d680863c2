/*
 * Shows browse results as a list of sections that load lazily as the user scrolls, with subclasses
 * supplying the item fetch and the group built from each result. In grouped mode the indexed
 * layout with a fast scroller is used, and load() asks for section info, then adds one placeholder
 * section per entry. Otherwise a single section is built from the browse options, queued and
 * loaded. Scroll changes post a debounced call to loadSectionsForChildren, which loads empty
 * sections near the viewport and, past the last item, the next queued section. Search,
 * sort/filter, favourite changes and retry all clear the queue and adapter before calling load()
 * again.
 */
package com.brinelio.sovi.bluos4.ui.browse;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.ViewDataBinding;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.futuremind.recyclerviewfastscroll.viewprovider.DefaultBubbleBehavior;
import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;
import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;
import com.futuremind.recyclerviewfastscroll.viewprovider.VisibilityAnimationManager;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.Bluos4FragmentGenericIndexedListWithToolbarBinding;
import com.brinelio.sovi.bluesound.databinding.Bluos4FragmentGenericListWithToolbarBinding;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseResult;
import com.brinelio.sovi.browse.BrowseSection;
import com.brinelio.sovi.browse.BrowseSectionHeader;
import com.brinelio.sovi.browse.EmptyItem;
import com.brinelio.sovi.browse.ResultWithContextMenus;
import com.brinelio.sovi.browse.SectionedGroupAdapter;
import com.brinelio.sovi.browse.SparseGroup;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.search.SearchFilter;
import com.brinelio.sovi.browse.sortfilter.SortFilterDialogFragment;
import com.brinelio.sovi.browse.sortfilter.SortFilterDialogFragmentBuilder;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WSCSongs;
import com.brinelio.sovi.helper.BrowseHelper;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.ResultListWithError;
import com.brinelio.sovi.model.content.SectionInfo;
import com.xwray.groupie.Group;
import com.xwray.groupie.Item;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public abstract class BaseSectionedListFragment<I extends ContextSourceItem, T>
        extends BaseBrowseFragment<T> {
    /**
     * Request code given to the sort/filter dialog; onActivityResult matches on it to read the
     * chosen options.
     */
    private static final int RC_SORT_OPTIONS = 1;
    /**
     * -1 means no pending scroll. It is set on save and applied once the adapter has items, either
     * in onViewStateRestored or after section info arrives, then reset to -1 so it is applied
     * once.
     */
    int scrollPosition = -1;
    private FastScroller fastScroller;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Must be set before onCreateView, because it picks the layout there and picks section-info
     * loading in load().
     */
    protected boolean grouped;
    private BrowseOptions browseOptions;
    /**
     * Compared in performSearch so that resubmitting the same term does not reload, and written
     * into the browse options by applySearchFilter.
     */
    String searchFilterValue = "";

    /**
     * Holds the search and section-info subscriptions; per-section loads are kept in sectionLoads,
     * so favourite changes can cancel them without dropping the search subscription.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private final CompositeDisposable sectionLoads = new CompositeDisposable();
    /**
     * Sections waiting to load, with index 0 next. Next-link pages are inserted at the front, and
     * a section is removed only when its result arrives.
     */
    private final List<BrowseSection> queuedSections = new ArrayList<>(16);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The one Runnable posted with a delay by queueLoadSectionsForChildren.
     */
    private final Runnable loadChunks = this::loadSectionsForChildren;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created with the fragment rather than the view, so its items survive view
        // recreation; onStart uses its item count to choose between a full reload and a re-check.
        adapter = new SectionedGroupAdapter<>();
        setHasOptionsMenu(true);
    }

    public BrowseOptions getBrowseOptions() {
        return browseOptions;
    }

    public void setBrowseOptions(BrowseOptions browseOptions) {
        this.browseOptions = browseOptions;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The first visible position is only read while a view exists; otherwise the restored or
        // previous value is kept.
        if (linearLayoutManager != null) {
            scrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
        }
        BaseSectionedListFragmentState.saveInstanceState(this, outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        BaseSectionedListFragmentState.restoreInstanceState(this, savedInstanceState);
        // Scrolls only if items already exist. Otherwise scrollPosition stays pending for
        // loadSectionInfo to apply after it adds the sections.
        if (scrollPosition > -1 && adapter.getItemCount() > 0) {
            linearLayoutManager.scrollToPosition(scrollPosition);
            scrollPosition = -1;
        }
    }

    @Override
    @CallSuper
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        ViewDataBinding dataBinding;
        if (grouped) {
            Bluos4FragmentGenericIndexedListWithToolbarBinding binding =
                    Bluos4FragmentGenericIndexedListWithToolbarBinding.inflate(inflater, container, false);
            dataBinding = binding;
            recyclerView = binding.list;
            toolbar = binding.toolbar;
            // Only the grouped layout disables item animations and binds a fast scroller; in the
            // plain layout fastScroller stays null, which onViewCreated checks.
            recyclerView.setItemAnimator(null);
            fastScroller = binding.fastScroller;
        } else {
            Bluos4FragmentGenericListWithToolbarBinding binding =
                    Bluos4FragmentGenericListWithToolbarBinding.inflate(inflater, container, false);
            dataBinding = binding;
            toolbar = binding.toolbar;
            recyclerView = binding.list;
        }

        setSupportActionBar();

        // Every scroll state change (dragging, settling, idle) reschedules the lazy section load.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                queueLoadSectionsForChildren();
            }
        });
        return dataBinding.getRoot();
    }

    /**
     * Debounce: this removes every pending callback on the handler and then posts one run 150 ms
     * later. A burst of scroll events therefore yields a single load, 150 ms after the last one.
     */
    private void queueLoadSectionsForChildren() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(loadChunks, 150);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes both layouts give the list a LinearLayoutManager; the cast fails otherwise.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (fastScroller != null) {
            fastScroller.setRecyclerView(recyclerView);
            fastScroller.setViewProvider(new BrowseScrollerViewProvider());
        }
        setLoading();
    }

    private void loadSectionsForChildren() {
        if (linearLayoutManager == null) {
            return;
        }

        // Example: with positions 10 to 19 visible, range is 9, so positions 1 to 28 are checked,
        // capped at the adapter's item count.
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

        // Preload one screen's worth of items before and after the visible range
        int range = lastPosition - firstPosition;
        int preloadStart = Math.max(0, firstPosition - range);
        int preloadEnd = lastPosition + range;

        // When nothing is visible, both positions are NO_POSITION (-1), so range is 0 and
        // preloadEnd is -1, and there is nothing to scan.
        if (preloadEnd == RecyclerView.NO_POSITION) {
            return;
        }

        Group current = null;
        Group previous = null;
        boolean loadedAny = false;
        int maxPosition = adapter.getItemCount();
        for (int i = preloadStart; i <= preloadEnd; i++) {
            if (i >= maxPosition) {
                break;
            }

            current = adapter.getGroupAtAdapterPosition(i);
            // Consecutive positions inside the same section are skipped by comparing against the
            // last BrowseSection seen; groups that are not BrowseSection are ignored.
            if (current != previous && current instanceof BrowseSection) {
                BrowseSection section = ((BrowseSection) current);
                if (section.isEmpty() && !section.isLoading()) {
                    load(section);
                    loadedAny = true;
                }
                previous = current;
            }
        }

        // We reached the last loaded section, so load the next from queue if any are left.
        if (!loadedAny && preloadEnd >= maxPosition && !queuedSections.isEmpty()) {
            BrowseSection section = queuedSections.get(0);
            // The queued head may already be in the adapter (queueSection or loadNextQueuedSection
            // add it), so it is added only if absent; it hides when empty only if it is the first
            // thing in the list.
            if (adapter.getAdapterPosition(section) == RecyclerView.NO_POSITION) {
                section.setHideWhenEmpty(adapter.getItemCount() == 0);
                adapter.add(section);
            }
            load(section);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.setOnItemClickListener(null);
        // Nulling the layout manager makes a delayed loadSectionsForChildren that runs after the
        // view is gone return early.
        linearLayoutManager = null;
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        // An empty adapter means first start or a reset while stopped, so everything reloads;
        // otherwise the kept items stay and only nearby empty sections are checked.
        if (adapter.getItemCount() == 0) {
            queuedSections.clear();
            adapter.clear();
            setLoading();
            load();
        } else {
            queueLoadSectionsForChildren();
        }

        // Subscribed on every start and cleared in onStop, so only one search subscription is
        // active while started.
        subscriptions.add(SearchFilter.searchFromUser()
                .subscribe(searchUpdate -> {
                            String search = searchUpdate.getSearch().trim();
                            // Example: "  " trims to empty and clears the filter; typing "ab" is
                            // ignored; "abc" or a submitted "ab" is applied.
                            if (search.isEmpty()) {
                                performSearch("");
                            } else if (searchUpdate.getFromSubmit() || search.length() >= 3) {
                                performSearch(search);
                            }
                        }, error -> Timber.w(error, "Error processing search term")
                )
        );
    }

    private void performSearch(String search) {
        // Null and unchanged terms are ignored; any other term resets the queue and list and
        // reloads.
        if (search != null && !search.equals(searchFilterValue)) {
            searchFilterValue = search;
            queuedSections.clear();
            adapter.clear();
            setLoading();
            load();
        }
    }

    /**
     * There are three paths: grouped lists fetch section info; plain lists with options build one
     * section; and with no options, a single BrowseSection already placed by a subclass is
     * reloaded.
     */
    protected void load() {
        if (grouped) {
            loadSectionInfo();
        } else if (browseOptions != null) {
            BrowseOptions browseOptions = applySearchFilter(applySortAndFilter(this.browseOptions));
            BrowseSection section = new BrowseSection(browseOptions);
            // The section has no placeholder (no length is known), and queueSection puts it
            // straight into an empty adapter.
            section.removePlaceholder();
            queueSection(section);
            load(section);
        } else if (adapter.getGroupCount() == 1) {
            Group group = adapter.getTopLevelGroup(0);
            if (group instanceof BrowseSection) {
                load(((BrowseSection) group));
            }
        } else {
            Timber.i("BrowseOptions are null, and no sections setup: not loading anything");
        }
    }

    private BrowseOptions applySearchFilter(BrowseOptions browseOptions) {
        // Options without a search prompt pass through unchanged; otherwise the filter parameter
        // is replaced with the current term, which may be empty.
        if (browseOptions.getSearchPrompt() == null) {
            return browseOptions;
        }

        BrowseOptions.Builder filteredBrowseOptions = browseOptions.buildUpon();
        if (searchFilterValue != null) {
            filteredBrowseOptions.replaceParameter(browseOptions.getSearchFilterParameter(), searchFilterValue);
        }
        return filteredBrowseOptions.build();
    }

    /**
     * Sort and search are applied to the base options before section info is requested, so every
     * derived section carries them.
     */
    private void loadSectionInfo() {
        BrowseOptions browseOptions = applySearchFilter(applySortAndFilter(this.browseOptions));

        subscriptions.add(
                PlayerManager.getInstance().sectionInfo(browseOptions)
                        .subscribe(sections -> {
                            int offset = 0;
                            // Each section becomes a placeholder of its reported length. Song
                            // sections also get a running index offset: for lengths 12 and 30, the
                            // offsets are 0 and 12.
                            for (SectionInfo section : sections) {
                                BrowseOptions section2 = browseOptions.buildUpon()
                                        .section(section.getName())
                                        .build();
                                if (section2.getResultType() == BrowseResult.SONG) {
                                    section2 = WSCSongs.withSongIndexOffset(section2, offset);
                                }

                                adapter.add(createBrowseSection(section2, section.getLength()));
                                offset += section.getLength();
                            }

                            // No sections at all shows the empty item instead of a blank list.
                            if (adapter.getItemCount() == 0) {
                                onResultEmpty();
                                return;
                            }
                            // A restored scroll can be applied now because the placeholder
                            // sections provide positions to scroll to.
                            if (scrollPosition > -1) {
                                linearLayoutManager.scrollToPosition(scrollPosition);
                                scrollPosition = -1;
                            }

                            queueLoadSectionsForChildren();
                        }, error -> {
                            Timber.w("Error loading section info!");
                            onLoadError(error, null);
                        })
        );
    }

    /**
     * Guarded so that a section loading or holding items is not fetched again. The loading flag is
     * set on subscribe and cleared on dispose, error or completion, so clearing sectionLoads lets
     * the section be loaded again later.
     */
    protected synchronized void load(BrowseSection section) {
        if (!section.isLoading() && section.isEmpty()) {
            Timber.d("Loading section %s", section.getBrowseOptions());
            Disposable subscription = BrowseHelper.resultListWithContextMenus(createItemObservable(section.getBrowseOptions()),
                            createContextMenuObservable(section))
                    .doOnSubscribe(it -> {
                        Timber.d("setLoading");
                        section.setLoading(true);
                    })
                    .doOnDispose(() -> {
                        Timber.d("setLoading = false");
                        section.setLoading(false);
                    })
                    .defaultIfEmpty(new ResultWithContextMenus<>(new ResultListWithError<>(Collections.emptyList()), Collections.emptyList()))
                    .subscribe(result -> {
                                // The order matters: this section leaves the queue, then its
                                // next-link page goes to the queue's front, then its items are
                                // shown.
                                removeQueuedSection(section);
                                queueNextSection(result, section);
                                processResult(result.getResult(), section, result.getContextMenus());
                                // Checked after processResult. The empty view appears only when
                                // this result, the queue and the adapter are all empty; otherwise
                                // an empty result moves on to the next queued section so loading
                                // does not stall.
                                if (result.getResult().isEmpty() && queuedSections.isEmpty() && adapter.getItemCount() == 0) {
                                    onResultEmpty();
                                } else if (result.getResult().isEmpty()) {
                                    loadNextQueuedSection();
                                }
                            }, error -> {
                                Timber.w(error, "Error loading section");
                                section.setLoading(false);
                                onLoadError(error, section);
                            }, () -> {
                                section.setLoading(false);
                            }
                    );
            sectionLoads.add(subscription);
        } else {
            Timber.w("Section is loading or not empty: " + section.getBrowseOptions() + " loading = " + section.isLoading() + " empty = " + section.isEmpty());
        }
    }

    private void queueNextSection(ResultWithContextMenus<I> result, BrowseSection currentSection) {
        // A follow-on page is queued only for a non-empty result that has a next link, and only if
        // the subclass allows it.
        if (!result.getResult().isEmpty() && result.getNextSectionLink() != null && isNextLinkEnabled()) {
            BrowseOptions nextBrowseOptions = BrowseOptions.fromUrl(currentSection.getBrowseOptions().getResultType(), result.getNextSectionLink());
            // Length -1 gives no placeholder and no header; the section is inserted at index 0 so
            // it loads before older queued sections.
            BrowseSection nextSection = createBrowseSection(nextBrowseOptions, -1);
            nextSection.setNextLink(true);
            queuedSections.add(0, nextSection);
        }
    }

    protected void removeQueuedSection(BrowseSection section) {
        queuedSections.remove(section);
    }

    protected void loadNextQueuedSection() {
        if (!queuedSections.isEmpty()) {
            // The section is appended and loaded but stays queued until its result arrives and
            // removeQueuedSection drops it.
            BrowseSection section = queuedSections.get(0);
            section.setHideWhenEmpty(adapter.getItemCount() == 0);
            adapter.add(section);
            load(section);
        }
    }

    @Override
    public void onStop() {
        // Cancels the pending debounce and disposes all loads; each disposed section load resets
        // its loading flag through doOnDispose.
        handler.removeCallbacksAndMessages(null);
        subscriptions.clear();
        sectionLoads.clear();
        super.onStop();
    }

    @Override
    protected void onFavouritesUpdated(ContextSourceItem item, boolean present) {
        T contract = getContract();
        // Only a contract that reports being in a favourite context reacts; the list is then wiped
        // and reloaded so the change shows.
        if (contract instanceof FavoriteContextProvider && ((FavoriteContextProvider) contract).inFavoriteContext()) {
            handler.removeCallbacksAndMessages(null);
            sectionLoads.clear();
            queuedSections.clear();
            adapter.clear();
            setLoading();
            // If the fragment is not resumed, nothing loads here; onStart later finds the adapter
            // empty and reloads.
            if (isResumed()) {
                load();
            }
        }
    }

    private void processResult(List<I> result, BrowseSection section, List<MenuEntry> menuEntries) {
        Group group = createGroup(section, result, menuEntries);
        // The first visible position and its pixel top are captured before the section changes
        // size. Example: position 40 at top -25 is restored with scrollToPositionWithOffset(40,
        // -25) in grouped mode, keeping the viewport in place.
        int scrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int offset = 0;
        if (scrollPosition != RecyclerView.NO_POSITION) {
            View firstChild = linearLayoutManager.findViewByPosition(scrollPosition);
            if (firstChild != null) {
                offset = firstChild.getTop();
            }
        }
        section.add(group);
        // From here on the section hides itself when empty, since it has loaded.
        section.setHideWhenEmpty(true);
        if (grouped && scrollPosition != RecyclerView.NO_POSITION) {
            linearLayoutManager.scrollToPositionWithOffset(scrollPosition, offset);
        }
        // Filling a section shifts positions, so nearby sections are re-checked after the
        // debounce.
        queueLoadSectionsForChildren();
    }

    /**
     * Subclasses build the group shown inside the section from the loaded items and the context
     * menu entries.
     */
    protected abstract Group createGroup(BrowseSection section, List<I> result, List<MenuEntry> menuEntries);

    /**
     * Subclasses supply the fetch for one section's options; the result may be empty or carry an
     * error.
     */
    protected abstract Observable<ResultListWithError<I>> createItemObservable(BrowseOptions browseOptions);

    protected void queueSection(BrowseSection section) {
        // Only the first section into an empty adapter is added here, without a placeholder; later
        // ones wait in the queue until loadNextQueuedSection or the scan adds them.
        if (adapter.getGroupCount() == 0) {
            section.removePlaceholder();
            adapter.add(section);
        }
        queuedSections.add(section);
        // Only the first queued section hides when empty.
        if (queuedSections.size() == 1) {
            section.setHideWhenEmpty(true);
        }
    }

    /**
     * A length of -1 gives a bare section with no placeholder and no header. Any other length gets
     * a placeholder of that many rows, with a layout chosen by result type; albums use span size
     * 1, the rest -1.
     */
    protected BrowseSection createBrowseSection(BrowseOptions browseOptions, int length) {
        BrowseSection browseSection = new BrowseSection(browseOptions);
        if (length > -1) {
            int spanSize = -1;
            int layoutId;
            switch (browseOptions.getResultType()) {
                case SONG:
                    layoutId = R.layout.item_browse_song;
                    break;
                case ALBUM:
                    layoutId = R.layout.item_album;
                    spanSize = 1;
                    break;
                case PLAYLIST:
                    layoutId = R.layout.item_generic_list_item_artwork;
                    break;
                default:
                    layoutId = R.layout.item_generic_list_item;
                    break;
            }

            if (browseOptions.getSection() != null) {
                BrowseSectionHeader header = new BrowseSectionHeader(browseOptions.getSection());
                browseSection.setHeader(header);
            }
            browseSection.setPlaceholder(new SparseGroup(length, spanSize, layoutId));
        }
        return browseSection;
    }

    @Override
    @CallSuper
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.base_sectioned_list, menu);
    }

    @CallSuper
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Sort/filter is offered only when options exist to choose from and browse options are
        // set.
        menu.findItem(R.id.menu_sort_filter).setVisible(sortFilterOptions.hasAvailableOptions() && browseOptions != null);

        if (browseOptions != null && browseOptions.getSearchPrompt() != null) {
            MenuItem searchItem = menu.findItem(R.id.menu_search);
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(browseOptions.getSearchPrompt());
            // Shows the current filter without submitting it, so no search event is fired.
            searchView.setQuery(searchFilterValue, false);
        }
    }

    @CallSuper
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sort_filter && getFragmentManager() != null) {
            SortFilterDialogFragment dialog = SortFilterDialogFragmentBuilder.newSortFilterDialogFragment(sortFilterOptions);
            // The target fragment and request code route the dialog's result back to
            // onActivityResult.
            dialog.setTargetFragment(this, RC_SORT_OPTIONS);
            dialog.show(getFragmentManager(), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SORT_OPTIONS) {
            // The options are read from the returned data for this request code whatever the
            // result code.
            sortFilterOptions = SortFilterDialogFragment.getOptions(data);
            onSortFilterOptionsChanged(sortFilterOptions);
        }
    }

    @Override
    protected void onSortFilterOptionsChanged(SortFilterOptions sortFilterOptions) {
        super.onSortFilterOptionsChanged(sortFilterOptions);
        // Cancels the pending debounce, then rebuilds the list from scratch with the new options.
        handler.removeCallbacksAndMessages(null);
        queuedSections.clear();
        adapter.clear();
        setLoading();
        load();
    }

    @Override
    protected Runnable getRetryAction() {
        // Retry does the same full reset and reload as a sort change.
        return () -> {
            queuedSections.clear();
            adapter.clear();
            setLoading();
            load();
        };
    }

    /**
     * Subclasses override this to stop following next-page links.
     */
    protected boolean isNextLinkEnabled() {
        return true;
    }

    @Override
    protected void onResultEmpty() {
        // Replaces everything, placeholders included, with a single empty-state item.
        adapter.clear();
        adapter.add(new EmptyItem());
    }

    /**
     * Section-aware hook for subclasses; by default the section is ignored.
     */
    protected void onLoadError(Throwable error, BrowseSection section) {
        onLoadError(error);
    }

    @Override
    protected void onItemClicked(Item<?> item, View view) {
    }

    /**
     * Fast-scroll visuals: an accent-coloured handle that starts shifted right by its width,
     * slides in on grab or scroll, and slides back out 2 s after release or scroll end unless it
     * is still held.
     */
    private class BrowseScrollerViewProvider extends ScrollerViewProvider {
        private View mHandle;
        private TextView mBubbleTextView;

        @Override
        public View provideHandleView(ViewGroup container) {
            mHandle = new View(getContext());
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroller_thumb_width);
            int height = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroller_thumb_height);
            ColorDrawable background = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.color_accent));
            InsetDrawable insetHandleDrawable = new InsetDrawable(background, getContext().getResources().getDimensionPixelSize(R.dimen.fastscroller_thumb_inset), 0, 0, 0);

            ViewGroup.LayoutParams handleParams = new ViewGroup.LayoutParams(width, height);
            mHandle.setLayoutParams(handleParams);
            mHandle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_accent));
            // Starting the handle translated by its own width keeps it off-screen until a scroll
            // starts; the inset drawable then replaces the plain background.
            mHandle.setTranslationX(mHandle.getLayoutParams().width);
            ViewCompat.setBackground(mHandle, insetHandleDrawable);
            return mHandle;
        }

        @Override
        public View provideBubbleView(ViewGroup container) {
            mBubbleTextView = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.fastscroll_bubble, container, false);
            // The bubble starts invisible; its behaviour animates visibility with pivots of 1 on
            // both axes.
            mBubbleTextView.setVisibility(View.INVISIBLE);
            return mBubbleTextView;
        }

        @Override
        public TextView provideBubbleTextView() {
            return mBubbleTextView;
        }

        @Override
        protected ViewBehavior provideBubbleBehavior() {
            return new DefaultBubbleBehavior(
                    new VisibilityAnimationManager.Builder(mBubbleTextView)
                            .withPivotX(1f)
                            .withPivotY(1f)
                            .build()
            );
        }

        @Override
        protected ViewBehavior provideHandleBehavior() {
            return new ViewBehavior() {
                // There is one animator per handle, and each callback cancels it before starting,
                // so a show and a hide never run together.
                private final ViewPropertyAnimator mViewAnimator;
                private boolean mHandleGrabbed;

                {
                    mViewAnimator = mHandle.animate();
                }

                @Override
                public void onHandleGrabbed() {
                    mHandleGrabbed = true;
                    mViewAnimator.cancel();
                    mViewAnimator.
                            translationX(0)
                            .setDuration(250)
                            .setStartDelay(0)
                            .setInterpolator(new FastOutSlowInInterpolator());
                }

                @Override
                public void onHandleReleased() {
                    mHandleGrabbed = false;
                    mViewAnimator.cancel();
                    mViewAnimator.
                            translationX(mHandle.getWidth())
                            .setStartDelay(2000)
                            .setDuration(250)
                            .setInterpolator(new FastOutSlowInInterpolator());
                }

                @Override
                public void onScrollStarted() {
                    mViewAnimator.cancel();
                    mViewAnimator.
                            translationX(0)
                            .setDuration(250)
                            .setStartDelay(0)
                            .setInterpolator(new FastOutSlowInInterpolator());
                }

                @Override
                public void onScrollFinished() {
                    // While the handle is held it stays visible; onHandleReleased schedules the
                    // hide instead.
                    if (mHandleGrabbed) {
                        return;
                    }
                    mViewAnimator.cancel();
                    mViewAnimator.
                            translationX(mHandle.getWidth())
                            .setStartDelay(2000)
                            .setDuration(250)
                            .setInterpolator(new FastOutSlowInInterpolator());
                }
            };
        }

        @Override
        public int getBubbleOffset() {
            // Example: a 40 px handle and a 60 px bubble give -20 - 30 = -50.
            return (int) (-mHandle.getHeight() / 2f) - mBubbleTextView.getHeight() / 2;
        }

        @Override
        public void onHandleReleased() {
            super.onHandleReleased();
            // Loads sections near the new position at once rather than waiting for the debounce.
            loadSectionsForChildren();
        }
    }
}
