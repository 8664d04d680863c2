/*
 * Base fragment for browse screens that show items in a grid RecyclerView under a toolbar.
 * onCreate subscribes to favourites updates and opens the sort preferences. onActivityCreated
 * derives the menu context from the contract. onCreateView and onViewCreated build the grid and
 * attach the adapter, and onStart binds the toolbar to navigation. Subclasses fill the shared
 * adapter and call setLoading, onLoadError or onResultEmpty. They can override onItemClicked,
 * onFavouritesUpdated and getRetryAction. Sort options are loaded and saved in preferences under a
 * key built from the activity's menu context mask.
 */
package com.brinelio.sovi.bluos4.ui.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.ToolbarKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.Bluos4FragmentGenericListWithToolbarBinding;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseSection;
import com.brinelio.sovi.browse.EmptyItem;
import com.brinelio.sovi.browse.ErrorItem;
import com.brinelio.sovi.browse.GridPaddingDecoration;
import com.brinelio.sovi.browse.ResultErrorDialogFragment;
import com.brinelio.sovi.browse.ResultErrorDialogFragmentBuilder;
import com.brinelio.sovi.browse.SectionedGroupAdapter;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuContextProvider;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.menu.OnContextMenuClickedListener;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.communication.WebServiceCall;
import com.brinelio.sovi.fragments.ContractFragment;
import com.brinelio.sovi.glide.ActionBarLogoTarget;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.ResultError;
import com.brinelio.sovi.model.player.NodeService;
import com.xwray.groupie.Item;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class BaseBrowseFragment<T> extends ContractFragment<T> {

    /**
     * removeErrorDialog looks up an earlier dialog under this tag, and onLoadErrorAmazon shows its
     * own dialog under it, so a new dialog replaces the old one.
     */
    private static final String ERROR_DIALOG_TAG = "errorDialog";

    /**
     * Forwards context menu clicks to the contract if it handles them.
     */
    private final OnContextMenuClickedListener onContextMenuClickedListener = (contextSourceElement, contextSourceList) -> {
        if (getContract() instanceof OnContextMenuClickedListener) {
            ((OnContextMenuClickedListener) getContract()).onContextMenuClicked(contextSourceElement, contextSourceList);
        }
    };

    /**
     * Created once per fragment instance and reused when the view is recreated; onDestroyView only
     * detaches it from the old RecyclerView.
     */
    protected SectionedGroupAdapter<?> adapter = new SectionedGroupAdapter<>();

    protected SortFilterOptions sortFilterOptions = SortFilterOptions.DEFAULT;

    /**
     * SharedPreferences used to persist sort filter options.
     */
    protected SharedPreferences sortPreferences;

    /**
     * Starts with mask 0 so menus built before onActivityCreated still get a filter;
     * onActivityCreated replaces it with the contract's mask.
     */
    private ContextMenuFilter contextMenuFilter = new ContextMenuFilter(0);

    /**
     * List of {@link MenuContext} filters that will be used when resolving context menus.
     */
    private List<MenuContext> parentMenuContext;

    @Nullable
    protected Toolbar toolbar;

    @Nullable
    protected RecyclerView recyclerView;

    protected GridLayoutManager gridLayoutManager;

    @Nullable
    private LoadingDataObserver loadingDataObserver;

    /**
     * Subscription to favourites updates.
     */
    @Nullable
    private Disposable favouritesSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed here and disposed in onDestroy, so updates keep arriving while no view
        // exists; onFavouritesUpdated overrides must cope with null view fields.
        subscribeToFavouritesUpdate();

        if (getContext() != null) {
            // The same private "sorting" file serves every instance; entries are told apart only
            // by the key passed to load and save.
            sortPreferences = getContext().getSharedPreferences("sorting", Context.MODE_PRIVATE);
        } else {
            sortPreferences = null;
        }

        // prevent state restoration when adapter is empty
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int parentMask = 0;
        if (getContract() instanceof MenuContextProvider) {
            parentMask = ((MenuContextProvider) getContract()).getMenuContextMask();
            List<MenuContext> fromMask = MenuContext.fromMask(parentMask);

            // Only the favourites context is passed on to menu lookups; the other bits of the mask
            // reach the filter alone.
            parentMenuContext = fromMask.contains(MenuContext.FAVOURITES) ? Collections.singletonList(MenuContext.FAVOURITES) : Collections.emptyList();
        } else {
            parentMenuContext = Collections.emptyList();
        }

        contextMenuFilter = new ContextMenuFilter(parentMask);
    }

    protected void setServiceLogoAndTitle(@Nullable String serviceIdentifier) {
        // An unknown identifier yields no service, and the action bar is then left untouched.
        NodeService service = NodeService.getService(serviceIdentifier);
        if (service != null) {
            int iconSize = getResources().getDimensionPixelSize(R.dimen.icon_size);
            // request service icon for toolbar
            ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(service.getDisplayName());

                ActionBarLogoTarget iconTarget = new ActionBarLogoTarget(actionBar,
                        getResources().getDimensionPixelSize(R.dimen.music_service_icon_toolbar_left_margin), iconSize);
                // A bundled icon resource is used when set. Zero means none, so the small icon is
                // loaded from its URL with Glide and fitted into the target instead.
                if (service.getServiceIconResource() != 0) {
                    iconTarget.setIconResource(service.doNotTintIcons(), service.getServiceIconResource());
                } else {
                    GlideApp.with(this)
                            .load(service.getTintableSmallIconUrl())
                            .apply(new RequestOptions().fitCenter())
                            .into(iconTarget);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bluos4FragmentGenericListWithToolbarBinding binding = Bluos4FragmentGenericListWithToolbarBinding.inflate(inflater, container, false);
        toolbar = binding.toolbar;

        setSupportActionBar();

        recyclerView = binding.list;

        return binding.getRoot();
    }

    /**
     * Sets the toolbar as the action bar if the containing activity is an {@link AppCompatActivity}.
     * Calling this method is no-op if no toolbar has been set.
     */
    protected void setSupportActionBar() {
        if (toolbar != null) {
            toolbar.setTitle(" ");
            FragmentActivity activity = requireActivity();
            if (activity instanceof AppCompatActivity) {
                ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        bindToolbarWithNavController();
    }

    protected void bindToolbarWithNavController() {
        if (toolbar != null) {
            NavController navController = ActivityKt.findNavController(requireActivity(), R.id.navigation_host_fragment);
            // Built from the whole graph, so only its start destination counts as top level and
            // every other destination shows an Up arrow.
            AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
            ToolbarKt.setupWithNavController(toolbar, navController, appBarConfiguration);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returns the binding inflated in onCreateView. A subclass view made without data binding
        // gives null, which LoadingDataObserver checks for.
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        loadingDataObserver = new LoadingDataObserver(binding, adapter);

        int gridPadding = getResources().getDimensionPixelSize(R.dimen.grid_padding);
        int gridWidth = getResources().getDimensionPixelSize(R.dimen.album_grid_width);
        // Integer division rounds down. A 1080 px wide screen with 160 px cells and 20 px padding
        // gives 1080 / 180 = 6 columns.
        int numColumns = getResources().getDisplayMetrics().widthPixels / (gridWidth + gridPadding);

        recyclerView.addItemDecoration(new GridPaddingDecoration(gridPadding));
        gridLayoutManager = new GridLayoutManager(getContext(), numColumns);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each adapter item decides how many of the numColumns cells it spans at its
                // position.
                return adapter.getItem(position).getSpanSize(numColumns, position);
            }
        });

        adapter.setSpanCount(numColumns);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Clicks go to onItemClicked, which does nothing until a subclass overrides it.
        adapter.setOnItemClickListener(this::onItemClicked);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the adapter makes the RecyclerView drop its observer on the adapter, which
        // outlives this view.
        recyclerView.setAdapter(null);

        // Unregisters the loading observer so the reused adapter no longer holds the destroyed
        // binding.
        loadingDataObserver.setLoading(false);
        loadingDataObserver = null;

        recyclerView = null;
    }

    @Override
    public void onDestroy() {
        favouritesSubscription.dispose();
        super.onDestroy();
    }

    protected void onLoadError(Throwable t) {
        Timber.w(t, "onLoadError");
        // Cleared first so the error row added at the end is the only item, whichever branch runs.
        adapter.clear();

        String errorText = null;
        if (t instanceof WebServiceCall.ResponseException) {
            WebServiceCall.ResponseException we = (WebServiceCall.ResponseException) t;
            FragmentManager parentFragmentManager = getParentFragmentManager();

            // The auth dialog comes in addition to the normal error handling below, not instead of
            // it.
            if (AuthenticationHelper.isAuthError(t)) {
                AuthenticationHelper.showAuthDialog(parentFragmentManager);
            }

            ResultError error = we.getResultError();
            // An error without buttons shows its detail inline. One with buttons goes to a dialog,
            // and the inline row then gets null text.
            if (error.getButtons().isEmpty()) {
                errorText = error.getDetail();
            } else {
                // Any dialog under ERROR_DIALOG_TAG is removed first so dialogs do not stack.
                removeErrorDialog();
                ResultErrorDialogFragment.showError(parentFragmentManager, error);
            }
        }

        adapter.add(new ErrorItem(errorText, getRetryAction()));
    }

    private void removeErrorDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(ERROR_DIALOG_TAG);
            if (fragment != null) {
                // Committed now so the removal finishes before a new dialog is added. Allowing
                // state loss lets it still run after the activity has saved its state.
                fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        }
    }

    protected void onLoadErrorAmazon(Throwable t) {
        Timber.w(t, "onLoadErrorAmazon");
        adapter.clear();

        // Non-response errors and errors without buttons fall back to onLoadError and its inline
        // error row.
        if (t instanceof WebServiceCall.ResponseException) {
            WebServiceCall.ResponseException we = (WebServiceCall.ResponseException) t;
            ResultError error = we.getResultError();

            if (error.getButtons().isEmpty()) {
                // If no buttons exist in the error, just display in the RecyclerView.
                onLoadError(t);
            } else {
                // Without a fragment manager no dialog is shown, and the list stays empty after
                // the clear above.
                if (getFragmentManager() != null) {
                    removeErrorDialog();
                    ResultErrorDialogFragment fragment = ResultErrorDialogFragmentBuilder.newResultErrorDialogFragment(error);
                    // Dismissing this dialog leaves the screen through a back press, so no error
                    // row is left behind.
                    fragment.setDismissListener(() -> {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    });
                    fragment.show(getFragmentManager(), ERROR_DIALOG_TAG);
                }
            }
        } else {
            onLoadError(t);
        }
    }

    /**
     * @return an action to be run when the "retry" button in the error item is clicked, or {@code null}.
     */
    @Nullable
    protected Runnable getRetryAction() {
        // Null here, so error rows have no retry action unless a subclass returns one.
        return null;
    }

    protected void onResultEmpty() {
        // Replaces any content, including an earlier error row, with a single empty-state item.
        adapter.clear();
        adapter.add(new EmptyItem());
    }

    /**
     * Called when a favourites update is received.
     *
     * @param favourite A {@link ContextSourceItem} that was added to or removed from favourites.
     * @param deleted {@code true} when the given {@code favourite} was removed from favourites.
     */
    protected void onFavouritesUpdated(ContextSourceItem favourite, boolean deleted) {
        // Base implementation does nothing. Override to handle add/remove favourite actions.
    }

    public OnContextMenuClickedListener getOnContextMenuClickedListener() {
        return onContextMenuClickedListener;
    }

    /**
     * Sets the sort and filter options, loading their saved state, or the defaults if {@code null}.
     *
     * @param sortFilterOptions The new sort and filter options.
     */
    public void setSortFilterOptions(SortFilterOptions sortFilterOptions) {
        // A null argument falls back to DEFAULT without loading any saved state.
        if (sortFilterOptions == null) {
            this.sortFilterOptions = SortFilterOptions.DEFAULT;
        } else {
            this.sortFilterOptions = sortFilterOptions;
            // The key is the menu context mask as a decimal string; for example, mask 12 becomes
            // "12". onSortFilterOptionsChanged and loadSortFilterOptions build the same key, so
            // saved and loaded state line up.
            sortFilterOptions.load(sortPreferences, String.valueOf(getMenuContextFlags()));
        }
        if (getActivity() != null) {
            // Rebuilds the options menu so it shows the new options.
            getActivity().invalidateOptionsMenu();
        }
    }

    protected BrowseOptions applySortAndFilter(BrowseOptions options) {
        return sortFilterOptions.apply(options);
    }

    protected void onSortFilterOptionsChanged(SortFilterOptions sortFilterOptions) {
        sortFilterOptions.save(sortPreferences, String.valueOf(getMenuContextFlags()));
    }

    protected SortFilterOptions loadSortFilterOptions(MenuEntry menuEntry) {
        SortFilterOptions options = SortFilterOptions.fromMenuEntry(menuEntry);
        options.load(sortPreferences, String.valueOf(getMenuContextFlags()));

        return options;
    }

    private int getMenuContextFlags() {
        // Read from the activity. It is 0 when the activity provides no mask, so all such screens
        // share the key "0".
        if (getActivity() instanceof MenuContextProvider) {
            return ((MenuContextProvider) getActivity()).getMenuContextMask();
        }
        return 0;
    }

    protected Predicate getContextMenuFilter() {
        return contextMenuFilter;
    }

    protected Observable<MenuEntry> createContextMenuObservable(BrowseSection section) {
        return createContextMenuObservable(section.getBrowseOptions());
    }

    protected Observable<MenuEntry> createContextMenuObservable(BrowseOptions options) {
        // Options without a result type have no context menu and yield an empty stream.
        if (options.getResultType() != null) {
            // Entries are looked up for the service and the parent context, then pass through
            // getContextMenuFilter, which subclasses can override.
            return Menu.contextMenuEntries(options.getService(), parentMenuContext,
                    options.getResultType().getMenuContext())
                    .filter(getContextMenuFilter());
        } else {
            return Observable.empty();
        }
    }

    protected void onItemClicked(Item<?> item, View itemView) {
        // Base implementation does nothing. Override to handle item clicks.
    }

    /**
     * Shows a spinner over the RecyclerView while data is loading and the adapter is empty.
     */
    protected void setLoading() {
        if (loadingDataObserver != null) {
            // The spinner shows only while nothing is listed. For example, reloading over 20
            // existing items keeps them visible and shows no spinner.
            loadingDataObserver.setLoading(adapter.getItemCount() == 0);
        }
    }

    /**
     * Subscribes to all favourites update and saves the disposable used to dispose of the subscription as well.
     */
    @SuppressLint("RxSubscribeOnError")
    private void subscribeToFavouritesUpdate() {
        favouritesSubscription = PlayerManager.getInstance()
                .favouritesUpdate()
                .retry() // retry on any errors
                .subscribe(favouritesUpdate -> onFavouritesUpdated(favouritesUpdate.getItem(), favouritesUpdate.isDelete()));
    }

    protected void scrollToTop() {
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Keeps an entry only if it passes testContextRequest and is not a search request. It must
     * also either not be a browse request or have a "type" attribute on its request element.
     */
    protected static class ContextMenuFilter implements Predicate<MenuEntry> {
        private final int mMenuContextMask;

        ContextMenuFilter(int menuContextMask) {
            mMenuContextMask = menuContextMask;
        }

        @Override
        public boolean test(MenuEntry menuEntry) {
            return testContextRequest(menuEntry) &&
                    (menuEntry.getRequestElement().getAttribute("type") != null || !menuEntry.isBrowseRequest()) &&
                    !menuEntry.isSearchRequest();
        }

        /**
         * Rejects context requests whose result type's menu context is one of the contexts in the
         * mask; every other entry passes.
         */
        boolean testContextRequest(MenuEntry menuEntry) {
            if (menuEntry.isContextRequest()) {
                for (MenuContext menuContext : MenuContext.fromMask(mMenuContextMask)) {
                    if (menuEntry.getRequestResultType().getMenuContext() == menuContext) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Registered on the adapter while loading. Each data change checks the item count and ends
     * loading once the adapter has items.
     */
    private static class LoadingDataObserver extends RecyclerView.AdapterDataObserver {

        private final ViewDataBinding binding;

        private final RecyclerView.Adapter adapter;

        LoadingDataObserver(ViewDataBinding binding, RecyclerView.Adapter adapter) {
            this.binding = binding;
            this.adapter = adapter;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Every kind of change goes to onChanged, since only the resulting item count matters.
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }

        @Override
        public void onChanged() {
            // An empty adapter keeps the spinner, so clearing the list does not end loading.
            if (adapter.getItemCount() > 0) {
                setLoading(false);
            }
        }

        public void setLoading(boolean loading) {
            // set binding var first, to show spinner if needed
            if (binding != null) {
                // binding variable id of the loading flag
                binding.setVariable(53, loading);
            }

            // RecyclerView.Adapter throws IllegalStateException when an observer is registered
            // twice or unregistered while not registered. Swallowing it makes repeated setLoading
            // calls with the same value harmless.
            try {
                if (loading) {
                    adapter.registerAdapterDataObserver(this);
                } else {
                    adapter.unregisterAdapterDataObserver(this);
                }
            } catch (IllegalStateException ignored) {
                // ignored
            }

        }
    }
}
