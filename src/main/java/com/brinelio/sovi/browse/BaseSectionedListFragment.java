/*
 * Fills a RecyclerView with BrowseSection groups and loads each one only when it comes near the
 * screen. In grouped mode, section info is fetched first and one placeholder-backed section is
 * added per entry. In flat mode, one section is built from the browse options. A scroll state
 * change debounces a scan of the visible range: the scan starts loads for empty sections and, past
 * the end of the list, adds the head of queuedSections. A load whose result carries a next-section
 * link puts a new section at the front of that queue, which pages the list. Search, sort/filter,
 * favourites updates and retry all clear the queue and the adapter, then call load() again.
 */
package com.brinelio.sovi.browse;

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

import androidx.annotation.LayoutRes;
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
import com.brinelio.sovi.bluesound.databinding.FragmentGenericIndexedListBinding;
import com.brinelio.sovi.bluesound.databinding.FragmentGenericListBinding;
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

public abstract class BaseSectionedListFragment<I extends ContextSourceItem, T> extends BaseBrowseFragment<T>
{
	/**
	 * Request code that ties the sort/filter dialog's result in onActivityResult back to this
	 * fragment.
	 */
	private static final int RC_SORT_OPTIONS = 1;

	/**
	 * Holds the search subscription and the section-info request; onStop clears it.
	 */
	private final CompositeDisposable disposable = new CompositeDisposable();
	/**
	 * Section loads are kept apart from the search subscription so that a favourites update can
	 * cancel them without stopping search.
	 */
	private final CompositeDisposable sectionLoads = new CompositeDisposable();
	/**
	 * Sections waiting to be added or loaded; index 0 is next, and next-link sections are inserted
	 * at the front.
	 */
	private final List<BrowseSection> queuedSections = new ArrayList<>(16);
	/**
	 * Main-thread handler used only for debouncing; removeCallbacksAndMessages(null) drops any
	 * pending scan.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private BrowseOptions browseOptions;
	private FastScroller mFastScroller;

	private boolean grouped;
	private LinearLayoutManager mLayoutManager;

	/**
	 * -1 means there is no scroll position to restore.
	 */
	int mScrollPosition = -1;
	String mSearchFilterValue = "";

	/**
	 * One shared Runnable, so each debounce posts and cancels the same callback.
	 */
	private final Runnable loadChunks = BaseSectionedListFragment.this::loadSectionsForChildren;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The adapter is created here rather than with the view, so it outlives view recreation
		// and onStart can test its item count.
		adapter = new SectionedGroupAdapter<>();

		setHasOptionsMenu(true);
	}

	public BrowseOptions getBrowseOptions()
	{
		return browseOptions;
	}

	public void setBrowseOptions(BrowseOptions browseOptions)
	{
		this.browseOptions = browseOptions;
	}

	public void setGrouped(boolean grouped)
	{
		this.grouped = grouped;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// mLayoutManager is null after onDestroyView; the last known position is then saved
		// unchanged.
		if (mLayoutManager != null) {
			mScrollPosition = mLayoutManager.findFirstVisibleItemPosition();
		}

		BaseSectionedListFragmentState.saveInstanceState(this, outState);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);

		BaseSectionedListFragmentState.restoreInstanceState(this, savedInstanceState);

		// Restore the saved scroll position once the list already has items.
		if (mScrollPosition > -1 && adapter.getItemCount() > 0) {
			// When the list is still empty, the position is kept until loadSectionInfo scrolls to
			// it after adding sections.
			mLayoutManager.scrollToPosition(mScrollPosition);
			mScrollPosition = -1;
		}
	}

	@Nullable
	@Override
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		ViewDataBinding binding;

		// grouped must be set before the view is created, because the layout is chosen here once.
		if (grouped) {
			FragmentGenericIndexedListBinding groupedBinding = FragmentGenericIndexedListBinding.inflate(inflater, container, false);
			binding = groupedBinding;

			recyclerView = groupedBinding.list;
			recyclerView.setItemAnimator(null);
			mFastScroller = groupedBinding.fastScroller;
		} else {
			FragmentGenericListBinding listBinding = FragmentGenericListBinding.inflate(inflater, container, false);
			binding = listBinding;

			recyclerView = listBinding.list;
		}

	    // Every scroll state change (drag, fling, idle) re-queues the scan, so sections load as
	    // the user scrolls.
	    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
	    {
	        @Override
	        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
	        {
				queueLoadSectionsForChildren();
	        }
	    });

		return binding.getRoot();
	}

	private void queueLoadSectionsForChildren()
	{
		// Cancelling first means the scan runs only 150 ms after the last state change.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(loadChunks, 150);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Assumes the layout gives the list a LinearLayoutManager; the cast fails otherwise.
		mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

		if (mFastScroller != null) {
			mFastScroller.setRecyclerView(recyclerView);
			mFastScroller.setViewProvider(new BrowseScrollerViewProvider());
		}

		setLoading();
	}

	private void loadSectionsForChildren()
	{
		if (mLayoutManager == null) {
			return;
		}

		// Example: visible 10..19 gives offset 9, so the scan covers 1..28, about one screen above
		// and one below.
		int first = mLayoutManager.findFirstVisibleItemPosition();
		int last = mLayoutManager.findLastVisibleItemPosition();

		int offset = last - first;

		first = Math.max(0, first - offset);
		last = last + offset;

		// With no visible items both positions are -1, the offset is 0 and last stays -1, so
		// nothing is scanned.
		if (last == -1) {
		    return;
		}

		boolean updated = false;
		int position = first;
		// The count is read once; sections added during this scan are not visited.
		int settledCount = adapter.getItemCount();
		Group section;
		Group lastSection = null;

		while (position <= last && position < settledCount) {
			section = adapter.getGroupAtAdapterPosition(position);
			// Consecutive positions in the same section are skipped through lastSection, so each
			// section is checked once per run.
			if (section != lastSection && section instanceof BrowseSection) {
				BrowseSection browseSection = (BrowseSection) section;
				if (browseSection.isEmpty() && !browseSection.isLoading()) {
					load(browseSection);
					updated = true;
				}
				lastSection = section;
			}

			++position;
		}

		// Only when nothing started loading and the widened range runs past the end, e.g. 30 items
		// with last 35, is the next queued section appended.
		if (!updated && last >= settledCount) {
			if (!queuedSections.isEmpty()) {
				BrowseSection queuedSection = queuedSections.get(0);
				// -1 means the section is not in the adapter yet, so it is added only once; it
				// hides when empty only if it is the adapter's first content.
				if (adapter.getAdapterPosition(queuedSection) == -1) {
					queuedSection.setHideWhenEmpty(adapter.getItemCount() == 0);
					adapter.add(queuedSection);
				}

				// load returns early if the section is already loading or filled.
				load(queuedSection);
			}
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		adapter.setOnItemClickListener(null);
		// With the layout manager gone, a scan that is still pending returns at once.
		mLayoutManager = null;
	}

	/**
	 * Supplies the handle and bubble views for the fast scroller, which is only present in the
	 * grouped layout.
	 */
	private class BrowseScrollerViewProvider extends ScrollerViewProvider
	{
		private View mHandle;
		private TextView mBubbleTextView;

		@NonNull
		@Override
		public View provideHandleView(@NonNull ViewGroup container)
		{
			mHandle = new View(getContext());

			int width = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroller_thumb_width);
			int height = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroller_thumb_height);

			ColorDrawable handleColor = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.color_accent));
			InsetDrawable handleDrawable = new InsetDrawable(handleColor, getContext().getResources().getDimensionPixelSize(R.dimen.fastscroller_thumb_inset), 0, 0, 0);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
			mHandle.setLayoutParams(params);
			mHandle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_accent));
			// Starts shifted right by its own width, out of view, and slides in when scrolling
			// starts.
			mHandle.setTranslationX(mHandle.getLayoutParams().width);

			ViewCompat.setBackground(mHandle, handleDrawable);

			return mHandle;
		}

		@NonNull
		@Override
		public View provideBubbleView(@NonNull ViewGroup container)
		{
			mBubbleTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.fastscroll_bubble, container, false);
			// Hidden until the bubble behaviour shows it.
			mBubbleTextView.setVisibility(View.INVISIBLE);

			return mBubbleTextView;
		}

		@Override
		public TextView provideBubbleTextView()
		{
			return mBubbleTextView;
		}

		@NonNull
		@Override
		protected ViewBehavior provideBubbleBehavior()
		{
			// Pivot (1,1) makes the bubble scale from its bottom-right corner.
			return new DefaultBubbleBehavior(new VisibilityAnimationManager
					.Builder(mBubbleTextView)
					.withPivotX(1.0f)
					.withPivotY(1.0f)
					.build());
		}

		@NonNull
		@Override
		protected ViewBehavior provideHandleBehavior()
		{
			return new ViewBehavior()
			{
				// While grabbed, the handle stays shown after scrolling finishes.
				private boolean mHandleGrabbed;
				private final ViewPropertyAnimator mViewAnimator = mHandle.animate();

				@Override
				public void onHandleGrabbed()
				{
					mHandleGrabbed = true;

					// Cancelling first stops a pending slide-out from fighting the slide-in.
					mViewAnimator.cancel();
					mViewAnimator.translationX(0).setDuration(250).setStartDelay(0).setInterpolator(new FastOutSlowInInterpolator());
				}

				@Override
				public void onHandleReleased()
				{
					mHandleGrabbed = false;

					mViewAnimator.cancel();
					// Slides back out of view after a 2 s delay.
					mViewAnimator.translationX(mHandle.getWidth()).setStartDelay(2000).setDuration(250).setInterpolator(new FastOutSlowInInterpolator());
				}

				@Override
				public void onScrollStarted()
				{
					mViewAnimator.cancel();
					mViewAnimator.translationX(0).setDuration(250).setStartDelay(0).setInterpolator(new FastOutSlowInInterpolator());
				}

				@Override
				public void onScrollFinished()
				{
					if (mHandleGrabbed) {
						return;
					}

					mViewAnimator.cancel();
					mViewAnimator.translationX(mHandle.getWidth()).setStartDelay(2000).setDuration(250).setInterpolator(new FastOutSlowInInterpolator());
				}
			};
		}

		@Override
		public int getBubbleOffset()
		{
			// Example: handle 40 px and bubble 60 px high give -20 - 30 = -50.
			return (int) -(mHandle.getHeight() / 2f) - mBubbleTextView.getHeight() / 2;
		}

		@Override
		public void onHandleReleased()
		{
			super.onHandleReleased();

			// After a drag, scans at once without the debounce so sections at the new position
			// load.
			loadSectionsForChildren();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// An empty adapter means a fresh start; a kept adapter only needs a scan for unloaded
		// sections.
		if (adapter.getItemCount() == 0) {
			queuedSections.clear();
			adapter.clear();
			setLoading();

			load();
		} else {
			queueLoadSectionsForChildren();
		}

		// Re-subscribed on each onStart because onStop clears disposable.
		disposable.add(SearchFilter.searchFromUser().subscribe(search -> {
			String searchValue = search.getSearch().trim();
			if (searchValue.isEmpty()) {
				performSearch("");
			} else if (search.getFromSubmit() || searchValue.length() >= 3) {
				performSearch(searchValue);
			}
		}, error -> Timber.w(error, "Error processing search term")));
	}

	private void performSearch(String value)
	{
		// An unchanged value is ignored, so repeated emissions don't reload the list.
		if (value != null && !value.equals(mSearchFilterValue)) {
			mSearchFilterValue = value;
			queuedSections.clear();
			adapter.clear();
			setLoading();
			load();
		}
	}

	/**
	 * Loads the initial browse section(s). The implementation determines whether a single
	 * section ('flat' list) or multiple sections ('grouped' list) are loaded, depending on
	 * the options set on the fragment.
	 */
	protected void load()
	{
		if (grouped) {
			loadSectionInfo();
		} else {
			if (browseOptions != null) {
				// The search filter is applied on top of the sort and filter choices.
				BrowseOptions searchOptions = applySearchFilter(applySortAndFilter(browseOptions));

				BrowseSection browseSection = new BrowseSection(searchOptions);
				// A flat section has no placeholder; if the adapter is empty, queueSection adds it
				// at once.
				browseSection.removePlaceholder();
				queueSection(browseSection);

				load(browseSection);
			} else if (adapter.getGroupCount() == 1) {
				Group group = adapter.getTopLevelGroup(0);
				if (group instanceof BrowseSection) {
					load((BrowseSection) group);
				}
			} else {
				Timber.i("BrowseOptions are null, and no sections setup: not loading anything");
			}
		}
	}

	private BrowseOptions applySearchFilter(BrowseOptions options)
	{
		// Options without a search prompt aren't searchable and pass through unchanged.
		if (options.getSearchPrompt() == null) {
			return options;
		}

		BrowseOptions.Builder b = options.buildUpon();

		if (mSearchFilterValue != null) {
			// The parameter is replaced even by an empty value, which clears a previous search.
			b.replaceParameter(options.getSearchFilterParameter(), mSearchFilterValue);
		}

		return b.build();
	}

	/**
	 * Loads the section info and creates a list of empty sections.
	 */
	private void loadSectionInfo()
	{
		BrowseOptions searchOptions = applySearchFilter(applySortAndFilter(browseOptions));

		disposable.add(PlayerManager.getInstance().sectionInfo(searchOptions)
				.subscribe(sectionInfos -> {
					// Running total, so song indexes continue across sections, e.g. lengths 5 and
					// 3 give offsets 0 and 5.
					int songIndexOffset = 0;

					for (SectionInfo sectionInfo : sectionInfos) {
						BrowseOptions sectionOptions = searchOptions.buildUpon().section(sectionInfo.getName()).build();
						if (sectionOptions.getResultType() == BrowseResult.SONG) {
							sectionOptions = WSCSongs.withSongIndexOffset(sectionOptions, songIndexOffset);
						}

						adapter.add(createBrowseSection(sectionOptions, sectionInfo.getLength()));

						songIndexOffset += sectionInfo.getLength();
					}

					if (adapter.getItemCount() == 0) {
						onResultEmpty();
					} else {
						// A pending restored position can be applied now that placeholders give
						// the list its full length.
						if (mScrollPosition > -1) {
							mLayoutManager.scrollToPosition(mScrollPosition);
							mScrollPosition = -1;
						}

						queueLoadSectionsForChildren();
					}
				}, error -> {
					Timber.w("Error loading section info!");
					onLoadError(error, null);
				}));
	}

	/**
	 * Loads a browse section into an empty {@link BrowseSection}.
	 *
	 * @param section the {@link BrowseSection} that needs data.
	 */
	protected synchronized void load(BrowseSection section)
	{
		// Both the scan and the queue call this, so this guard stops duplicate loads.
		if (section.isLoading() || !section.isEmpty()) {
			Timber.w("Section is loading or not empty: " + section.getBrowseOptions() + " loading = " + section.isLoading() + " empty = " +section.isEmpty());
			return;
		}

		Timber.d("Loading section %s", section.getBrowseOptions());

		Disposable result = BrowseHelper.resultListWithContextMenus(createItemObservable(section.getBrowseOptions()), createContextMenuObservable(section))
				.doOnSubscribe(d -> {
					Timber.d("setLoading");
					// The loading flag is set on subscribe and cleared on dispose, so a load
					// cancelled by onStop or a favourites update can start again later.
					section.setLoading(true);
				})
				.doOnDispose(() -> {
					Timber.d("setLoading = false");
					section.setLoading(false);
				})
				.defaultIfEmpty(new ResultWithContextMenus<>(new ResultListWithError<>(Collections.emptyList()), Collections.emptyList()))
				.subscribe(resultWithContextMenus -> {
					// The section leaves the queue before its next-link section is inserted, so
					// that new section becomes the head.
					removeQueuedSection(section);

					queueNextSection(resultWithContextMenus, section);
					processResult(resultWithContextMenus.getResult(), section, resultWithContextMenus.getContextMenus());

					// The list counts as empty only when nothing is queued and the adapter holds
					// nothing; otherwise an empty result moves on to the next queued section.
					if (resultWithContextMenus.getResult().isEmpty() && queuedSections.isEmpty() && adapter.getItemCount() == 0) {
						onResultEmpty();
					} else if (resultWithContextMenus.getResult().isEmpty()) {
						loadNextQueuedSection();
					}
				}, error -> {
					Timber.w(error, "Error loading section");

					section.setLoading(false);

					onLoadError(error, section);
				}, () -> section.setLoading(false));

		// Tracked so onStop and favourites updates can cancel it.
		sectionLoads.add(result);
	}

	private void queueNextSection(ResultWithContextMenus<I> resultWithContextMenus, BrowseSection section)
	{
		// A next link is followed only after a non-empty result, and length -1 gives that section
		// no header or placeholder.
		if (!resultWithContextMenus.getResult().isEmpty() && resultWithContextMenus.getNextSectionLink() != null && isNextLinkEnabled()) {
			BrowseSection nextSection = createBrowseSection(
					BrowseOptions.fromUrl(section.getBrowseOptions().getResultType(), resultWithContextMenus.getNextSectionLink()),
					-1);

			nextSection.setNextLink(true);

			queuedSections.add(0, nextSection);
		}
	}

	protected void removeQueuedSection(BrowseSection browseSection)
	{
		queuedSections.remove(browseSection);
	}

	protected void loadNextQueuedSection()
	{
		if (!queuedSections.isEmpty()) {
			BrowseSection nextQueuedSection = queuedSections.get(0);

			// Hides when empty only if it is the first thing in the adapter.
			nextQueuedSection.setHideWhenEmpty(adapter.getItemCount() == 0);

			adapter.add(nextQueuedSection);

			load(nextQueuedSection);
		}
	}

	@Override
	public void onStop()
	{
		// Drops the pending scan and all loads; onStart resumes from the adapter's state.
		handler.removeCallbacksAndMessages(null);
		disposable.clear();
		sectionLoads.clear();

		super.onStop();
	}

	@Override
	protected void onFavouritesUpdated(ContextSourceItem item, boolean added)
	{
		// Only a favourites list changes when favourites change, so only then is it rebuilt.
		if (isFavouritesContext()) {
			handler.removeCallbacksAndMessages(null);
			sectionLoads.clear();
			queuedSections.clear();

			adapter.clear();
			setLoading();

			// When not resumed, onStart later sees the empty adapter and loads.
			if (isResumed()) {
				load();
			}
		}
	}

	private void processResult(List<I> songs, BrowseSection group, List<MenuEntry> contextMenus)
	{
		Group songsGroup = createGroup(group, songs, contextMenus);

		// The first visible row and its pixel offset are captured before items are added.
		int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
		View firstVisibleView;
		int topOffset = 0;
		if (firstVisibleItem != -1 && (firstVisibleView = mLayoutManager.findViewByPosition(firstVisibleItem)) != null) {
			topOffset = firstVisibleView.getTop();
		}

		group.add(songsGroup);
		group.setHideWhenEmpty(true);

		// In grouped mode, scrolling back to that row and offset keeps the list from jumping when
		// items are inserted above it.
		if (grouped && firstVisibleItem != -1) {
			mLayoutManager.scrollToPositionWithOffset(firstVisibleItem, topOffset);
		}

		// New items may bring more empty sections into range, so another scan is queued.
		queueLoadSectionsForChildren();
	}

	protected void queueSection(BrowseSection browseSection)
	{
		// Only the first section enters the adapter at once; later ones wait until a scan or
		// loadNextQueuedSection adds them.
		if (adapter.getGroupCount() == 0) {
			browseSection.removePlaceholder();
			adapter.add(browseSection);
		}

		queuedSections.add(browseSection);

		// Only the first queued section hides when empty.
		if (queuedSections.size() == 1) {
			browseSection.setHideWhenEmpty(true);
		}
	}

	protected BrowseSection createBrowseSection(BrowseOptions runLrOptions, int length)
	{
		BrowseSection section = new BrowseSection(runLrOptions);

		// length -1 (next-link sections) skips the header and placeholder; spanSize stays -1
		// except for ALBUM, which uses 1.
		if (length > -1) {
			int spanSize = -1;
			@LayoutRes int layoutId;

			switch (runLrOptions.getResultType()) {
				case SONG:
					layoutId = R.layout.item_browse_song;
					break;

				case PLAYLIST:
					layoutId = R.layout.item_generic_list_item_artwork;
					break;

				case ALBUM:
					layoutId = R.layout.item_album;
					spanSize = 1;
					break;

				default:
					layoutId = R.layout.item_generic_list_item;
					break;
			}
			if (runLrOptions.getSection() != null) {
				section.setHeader(new BrowseSectionHeader(runLrOptions.getSection()));
			}
			// Placeholder of length rows, shown until the section's items arrive.
			section.setPlaceholder(new SparseGroup(length, spanSize, layoutId));
		}
		return section;
	}

	protected abstract Group createGroup(BrowseSection section, List<I> items, List<MenuEntry> contextMenus);

	protected abstract Observable<ResultListWithError<I>> createItemObservable(BrowseOptions searchOptions);

	/**
	 * Subclasses return false to stop following next-section links.
	 */
	protected boolean isNextLinkEnabled()
	{
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
	{
		menuInflater.inflate(R.menu.base_sectioned_list, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		// Sort/filter is offered only when options exist and there is something to choose.
		menu.findItem(R.id.menu_sort_filter).setVisible(sortFilterOptions.hasAvailableOptions() && browseOptions != null);

		if (browseOptions != null && browseOptions.getSearchPrompt() != null) {
			SearchView search = (SearchView) menu.findItem(R.id.menu_search).getActionView();
			search.setQueryHint(browseOptions.getSearchPrompt());
			// Shows the current filter text without submitting it again.
			search.setQuery(mSearchFilterValue, false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_sort_filter && getFragmentManager() != null) {
			SortFilterDialogFragment fragment = SortFilterDialogFragmentBuilder.newSortFilterDialogFragment(sortFilterOptions);
			// The target fragment and request code route the dialog's result back to
			// onActivityResult.
			fragment.setTargetFragment(this, RC_SORT_OPTIONS);
			fragment.show(getFragmentManager(), null);

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RC_SORT_OPTIONS) {
			sortFilterOptions = SortFilterDialogFragment.getOptions(data);
			onSortFilterOptionsChanged(sortFilterOptions);
		}
	}

	@Override
	protected void onSortFilterOptionsChanged(SortFilterOptions options)
	{
		super.onSortFilterOptionsChanged(options);

		// A pending scan would touch sections that are about to be cleared, so it is dropped
		// first.
		handler.removeCallbacksAndMessages(null);

		queuedSections.clear();
		adapter.clear();
		setLoading();

		load();
	}

	@Override
	protected void onItemClicked(Item<?> item, View view) {
		// do nothing, subclasses should implement this if they need to respond to item clicks.
	}

	/**
	 * The section is ignored here; subclasses can override this to handle a failure per section.
	 */
	protected void onLoadError(Throwable error, BrowseSection section)
	{
		onLoadError(error);
	}

	@Override
	protected Runnable getRetryAction()
	{
		// Retry rebuilds the list from nothing.
		return () -> {
			queuedSections.clear();
			adapter.clear();
			setLoading();

			load();
		};
	}

	@Override
	protected void onResultEmpty()
	{
		// The empty marker replaces everything, including placeholders.
		adapter.clear();
		adapter.add(new EmptyItem());
	}
}
