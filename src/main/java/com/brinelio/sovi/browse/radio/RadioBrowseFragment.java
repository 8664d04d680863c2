/*
 * Shows paged radio browse results as a grid of categories and items. The first page comes from
 * browseOptions; each later page comes from the next-section link the previous page returned.
 * loadData appends a Section with a loading placeholder and fills it when the combined
 * items-and-context-menus request emits, while the scroll listener requests further pages.
 * initialLoadDone and loading together tell onStart whether to restart the first page or
 * re-request an interrupted later one. Parent menu entries become options-menu items whose ids are
 * their list indices.
 */
package com.brinelio.sovi.browse.radio;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.browse.BaseBrowseFragment;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.ErrorInfoItem;
import com.brinelio.sovi.browse.LoadingPlaceholderItem;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.BrowseHelper;
import com.brinelio.sovi.model.content.Category;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.ItemsResult;
import com.xwray.groupie.Group;
import com.xwray.groupie.Section;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RadioBrowseFragment extends BaseBrowseFragment<RadioBrowseContract> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Injected in onCreate. Its service and result type are reused for every later page request.
     */
    BrowseOptions browseOptions;

    Item parentItem;

    ArrayList<MenuEntry> parentMenuEntries;

    /**
     * Taken from the last successful result. Null stops further paging.
     */
    private String nextSectionLink;

    /**
     * False until a request succeeds. While it is false, loadData clears the adapter and requests
     * browseOptions itself instead of the next link.
     */
    private boolean initialLoadDone = false;

    /**
     * Set before a later-page request and cleared in both handlers, so repeated scroll callbacks
     * don't start parallel loads.
     */
    private boolean loading;

    /**
     * The section most recently added by loadData, kept so onStart can drop its placeholder before
     * asking for that page again.
     */
    private Section pendingSection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RadioBrowseFragmentBuilder.injectArguments(this);

        // Arguments are injected first because this check reads parentItem and parentMenuEntries.
        if(parentItem != null && parentMenuEntries != null && !parentMenuEntries.isEmpty()) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore() {
                // The flag and the null-link check keep this to one request per page, and to none
                // after the last page.
                if(!loading) {
                    if (nextSectionLink != null) {
                        loading = true;
                        loadData();
                    }
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Each enabled entry gets its list index as its menu id, so the id maps straight back to
        // the entry. Disabled entries are skipped but keep their index.
        for(int i=0; i < parentMenuEntries.size(); i++) {
            if(parentMenuEntries.get(i).isEnabled(parentItem)) {
                menu.add(0, i, 0, parentMenuEntries.get(i).getDisplayName());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int i = item.getItemId();
        // Ids outside the list, and entries that are no longer enabled, fall through to the
        // superclass.
        if (i < 0 || i >= parentMenuEntries.size() || !parentMenuEntries.get(i).isEnabled(parentItem)) {
            return super.onOptionsItemSelected(item);
        }

        MenuEntry menuEntry = parentMenuEntries.get(i);

        getContract().onMenuItemClicked(parentItem, menuEntry);
        return true;
    }

    @Override
    protected void onItemClicked(com.xwray.groupie.Item<?> item, @NonNull View view) {
        // Category and browse items pass their context entries on, while song items pass null.
        // Other row types, such as placeholders, are ignored.
        if(item instanceof CategoryItem) {
            CategoryItem categoryItem = (CategoryItem) item;
            getContract().onBrowseRadioCategory(browseOptions, categoryItem.getItem(), categoryItem.getContextMenuEntries());
        } else if(item instanceof RadioBrowseItem) {
            getContract().onBrowseRadioItem(browseOptions, ((RadioBrowseItem) item).getItem(), ((RadioBrowseItem) item).getContextMenuEntries());
        } else if(item instanceof RadioBrowseSongItem) {
            getContract().onBrowseRadioItem(browseOptions, ((RadioBrowseSongItem) item).getItem(), null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // If onStop disposed the first request before it finished, initialLoadDone is still false,
        // so starting again retries it. A later page that was still loading is requested again.
        if(!initialLoadDone) {
            loadData();
        } else if(loading) {
            if (pendingSection != null) {
                // loadData adds a fresh section, so the placeholder left by the disposed request
                // is removed first.
                pendingSection.removePlaceholder();
            }
            loadData();
        }
    }

    @Override
    public void onStop() {
        // Disposing here cancels any in-flight request without running either handler. That leaves
        // loading set for onStart to see.
        compositeDisposable.clear();

        super.onStop();
    }

    private void loadData() {
        if (!initialLoadDone) {
            // Only the first page starts from an empty adapter; later pages append below the
            // earlier sections.
            adapter.clear();
        }

        Section section = new Section();
        section.setPlaceholder(new LoadingPlaceholderItem());
        adapter.add(section);
        // The handlers below capture section itself, so a later loadData call doesn't change which
        // section they fill.
        pendingSection = section;

        Observable<MenuEntry> menuEntriesSource = com.brinelio.sovi.browse.menu.Menu.contextMenuEntries(browseOptions.getService(), MenuContext.ITEM);

        Observable<ItemsResult> itemsResultSource;
        if(!initialLoadDone) {
            itemsResultSource = PlayerManager.getInstance().radioBrowse(browseOptions);
        } else {
            itemsResultSource = PlayerManager.getInstance().radioBrowse(BrowseOptions.fromUrl(browseOptions.getResultType(), nextSectionLink));
        }

        // Captured now because the handler sets initialLoadDone before it checks whether this was
        // the first page.
        boolean firstPage = !initialLoadDone;
        compositeDisposable.add(BrowseHelper.itemsResultWithContextMenus(itemsResultSource, menuEntriesSource)
                .subscribe(itemsResult -> {
                    loading = false;
                    // This is set even for an empty first page, so onStart won't reload it.
                    initialLoadDone = true;

                    ItemsResult result = ItemsResult.normalize(itemsResult.getResult());
                    // show message for an empty first page.
                    if (result.getItems().isEmpty() && result.getCategories().isEmpty()) {
                        // An empty later page only drops its placeholder. It still adopts the
                        // returned link, so paging continues if a link is given.
                        if (firstPage) {
                            onResultEmpty();
                        } else {
                            section.removePlaceholder();
                            nextSectionLink = result.getNextSectionLink();
                        }
                        return;
                    }

                    Section sectionGroup = new Section();

                    List<MenuEntry> contextMenus = itemsResult.getContextMenus();

                    for(Category category : result.getCategories()) {
                        sectionGroup.add(new CategoryItem(category, contextMenus));

                        // Show up to five preview items of each category.
                        for(int i = 0; i < 5 && i < category.getItems().size(); i++) {
                            sectionGroup.add(createRadioItem(category.getItems().get(i), contextMenus));
                        }
                    }

                    for(Item item : result.getItems()) {
                        sectionGroup.add(createRadioItem(item, contextMenus));
                    }
                    // Groupie shows a Section's placeholder only while the section has no content,
                    // so this replaces the loading row.
                    section.add(sectionGroup);

                    nextSectionLink = result.getNextSectionLink();
                }, throwable -> {
                    // The auth dialog comes in addition to the error handling below, not instead
                    // of it.
                    if (AuthenticationHelper.isAuthError(throwable)) {
                        AuthenticationHelper.showAuthDialog(getParentFragmentManager());
                    }
                    loading = false;
                    Timber.w(throwable, "Error loading browse results");
                    // A failed first page uses the screen-level error views. A failed later page
                    // shows an inline error in its own section and leaves nextSectionLink
                    // unchanged, so further scrolling requests that page again.
                    if(!initialLoadDone) {
                        if("Amazon".equals(browseOptions.getService())) {
                            onLoadErrorAmazon(throwable);
                        } else {
                            onLoadError(throwable);
                        }
                    } else {
                        section.removePlaceholder();
                        section.add(new ErrorInfoItem(throwable));
                    }
                }));
    }

    private Group createRadioItem(Item item, List<MenuEntry> contextMenus) {
        // Audio and song items become song rows; every other type becomes a browse item.
        if(item.getType() == Item.TYPE_AUDIO || item.getType() == Item.TYPE_SONG) {
            return new RadioBrowseSongItem(item, contextMenus, getOnContextMenuClickedListener());
        } else {
            return new RadioBrowseItem(item, contextMenus, getOnContextMenuClickedListener());
        }
    }

    @Override
    protected Runnable getRetryAction() {
        // Because loadData reads initialLoadDone, retrying after a failed first page clears the
        // adapter and requests browseOptions again.
        return this::loadData;
    }

    @Override
    protected void onFavouritesUpdated(ContextSourceItem item, boolean isRemoved) {
        // This drops every page already shown and reloads from the first page.
        initialLoadDone = false;
        loadData();
    }
}
