/*
 * Hosts the music-browsing screen for one music service, or for a supplied list of items. It
 * routes the browse, click and search callbacks of its hosted fragments into new fragments, detail
 * activities or playback requests. Navigation is a fragment back stack in a single container. Two
 * sparse arrays keyed by back stack depth remember the menu-context bit mask and whether inline
 * search was possible at each depth, and the back stack listener restores currentBrowseContext and
 * currentBrowseViewCanDoInlineSearch from them as entries are pushed or popped. onCreate builds
 * the first screen from the intent extras, or refills the arrays from saved state; onStart
 * subscribes to service, search-filter and selected-player streams, which onStop clears.
 */
package com.brinelio.sovi.browse;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.brinelio.sovi.BaseBrowseActivity;
import com.brinelio.sovi.authentication.AuthenticationHelper;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ActivityMusicBrowseBinding;
import com.brinelio.sovi.bluos4.ui.MainActivity;
import com.brinelio.sovi.browse.albums.AlbumActivity;
import com.brinelio.sovi.browse.albums.AlbumsBrowseFragment;
import com.brinelio.sovi.browse.albums.AlbumsBrowseFragmentBuilder;
import com.brinelio.sovi.browse.artists.ArtistBrowseFragment;
import com.brinelio.sovi.browse.artists.ArtistBrowseFragmentBuilder;
import com.brinelio.sovi.browse.composers.ComposersBrowseFragment;
import com.brinelio.sovi.browse.composers.ComposersBrowseFragmentBuilder;
import com.brinelio.sovi.browse.folders.FoldersBrowseFragment;
import com.brinelio.sovi.browse.folders.FoldersBrowseFragmentBuilder;
import com.brinelio.sovi.browse.genres.GenreBrowseFragment;
import com.brinelio.sovi.browse.genres.GenreBrowseFragmentBuilder;
import com.brinelio.sovi.browse.menu.ContextMenuController;
import com.brinelio.sovi.browse.menu.ContextMenuControllerContract;
import com.brinelio.sovi.browse.menu.GenreGroup;
import com.brinelio.sovi.browse.menu.InlineEntry;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuContextProvider;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.browse.menu.MenuGroup;
import com.brinelio.sovi.browse.playback.PlaybackController;
import com.brinelio.sovi.browse.playlists.PlaylistActivity;
import com.brinelio.sovi.browse.playlists.PlaylistsBrowseFragment;
import com.brinelio.sovi.browse.playlists.PlaylistsBrowseFragmentBuilder;
import com.brinelio.sovi.browse.radio.RadioBrowseContract;
import com.brinelio.sovi.browse.radio.RadioBrowseFragmentBuilder;
import com.brinelio.sovi.browse.radio.RadioBrowseItemsFragmentBuilder;
import com.brinelio.sovi.browse.search.SearchFilter;
import com.brinelio.sovi.browse.search.SearchFragment;
import com.brinelio.sovi.browse.search.SearchFragmentBuilder;
import com.brinelio.sovi.browse.search.SearchUpdate;
import com.brinelio.sovi.browse.songs.SongsBrowseFragment;
import com.brinelio.sovi.browse.songs.SongsBrowseFragmentBuilder;
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions;
import com.brinelio.sovi.browse.works.WorksBrowseFragment;
import com.brinelio.sovi.browse.works.WorksBrowseFragmentBuilder;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.featureflags.FeatureFlag;
import com.brinelio.sovi.featureflags.RemoteConfigService;
import com.brinelio.sovi.fragments.CurrentPlaylistFragment;
import com.brinelio.sovi.fragments.TransportControlsFragment;
import com.brinelio.sovi.fragments.dialogs.UrlFormDialogFragment;
import com.brinelio.sovi.fragments.dialogs.UrlFormDialogFragmentBuilder;
import com.brinelio.sovi.glide.ActionBarLogoTarget;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.helper.ElementUtils;
import com.brinelio.sovi.helper.EventObserver;
import com.brinelio.sovi.helper.MenuContextUtil;
import com.brinelio.sovi.helper.NodeServiceUtil;
import com.brinelio.sovi.helper.RequestParams;
import com.brinelio.sovi.helper.SnackbarStyleUtilKt;
import com.brinelio.sovi.helper.TaskManager;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.model.content.Category;
import com.brinelio.sovi.model.content.Composer;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Genre;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.content.Work;
import com.brinelio.sovi.model.player.Element;
import com.brinelio.sovi.model.player.NodeService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import timber.log.Timber;

/**
 * Implements the contracts of its hosted fragments and dialogs, so each fragment reports its
 * clicks here and this activity decides which screen or request follows.
 */
public class MusicBrowseActivity extends BaseBrowseActivity implements BrowseMenuFragment.Contract, GenreBrowseFragment.Contract,
        RadioBrowseContract, CurrentPlaylistFragment.Contract, ContextMenuControllerContract,
        MenuContextProvider, FoldersBrowseFragment.Contract, ArtistBrowseFragment.Contract,
        PlaylistsBrowseFragment.Contract, ComposersBrowseFragment.Contract, WorksBrowseFragment.Contract,
        AlbumsBrowseFragment.Contract, SongsBrowseFragment.Contract, SearchFragment.Contract, UrlFormDialogFragment.Contract,
        TransportControlsFragment.Contract {

    /**
     * Back stack entry name used for genre lists; when the listener finds it on top again,
     * mSelectedGenre is reset so later browses are no longer narrowed by a genre picked deeper in.
     */
    private static final String GENRE_FRAGMENT = "genres";

    /** Intent extra holding the {@link BrowseOptions} to open. */
    private static final String EXTRA_BROWSE_OPTIONS = "options";

    /** Contains the current {@link MenuContext} as integer. */
    private static final String EXTRA_BROWSE_CONTEXT = "context";

    /** Intent extra holding the {@link ContextSourceItem} being browsed. */
    private static final String EXTRA_CONTEXT_ITEM = "item";

    /** Intent extra holding the title shown at the top. */
    private static final String EXTRA_TITLE = "title";

    /** Intent extra holding a list of items to browse instead of a music service. */
    private static final String EXTRA_ITEMS = "items";

    /** The menu context mask for each back stack depth. */
    private final SparseIntArray browseContext = new SparseIntArray(16);

    /** Whether the view at each back stack depth can handle inline search. */
    private final SparseBooleanArray browseViewsCanHandleSearch = new SparseBooleanArray(16);

    /**
     * View binding set in onCreate; its drawer layout, toolbar, player controls and snackbar
     * anchor are used throughout, so no view work may run before onCreate has inflated it.
     */
    private ActivityMusicBrowseBinding binding;
    private ImageView backgroundImageView;
    /**
     * Only created when the launch intent has no browse options extra; every use checks for null
     * or sits behind that same extra check.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Running hamburger-to-arrow animation, or null when idle; its end listener nulls it so a
     * later toggle can start a fresh animation.
     */
    private ObjectAnimator drawerToggleAnimator;

    /**
     * Item whose content is being browsed; taken from the intent and replaced when an artist or
     * composer is opened or a fragment reports a refreshed item, then handed to new browse menu
     * fragments.
     */
    private ContextSourceItem contextItem;

    /**
     * Holds the subscriptions made in onStart and by onAddCustomUrl; onStop clears it, which
     * cancels them while keeping the container usable for the next onStart.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Bit mask of MenuContext flags for the screen at the top of the stack; setBrowseContext ORs
     * flags in, detail activities receive it, and getMenuContextMask exposes it.
     */
    int currentBrowseContext = 0;
    /**
     * Whether the top screen filters its own list inline instead of opening the search fragment;
     * it decides both the search icon and what tapping the search item does.
     */
    boolean currentBrowseViewCanDoInlineSearch;

    /**
     * Genre picked in a genre list; it narrows the browse options and menus built afterwards until
     * the back stack listener clears it.
     */
    Genre mSelectedGenre;
    /**
     * Title of the root screen: the intent title, else the service display name, else a single
     * space.
     */
    String mMainTitle;

    /**
     * Whether the search action view was expanded, so onPrepareOptionsMenu can expand it again
     * after the menu is rebuilt.
     */
    private boolean mSearchExpanded;

    /**
     * Search text captured in onSaveInstanceState and re-applied to SearchFilter when the activity
     * is recreated.
     */
    String mSearchTerm;
    /**
     * Search item of the current options menu, refreshed in each onPrepareOptionsMenu; null until
     * the menu is first prepared.
     */
    private MenuItem mSearchMenuItem;

    /** If true prevents the search from being cleared. Used during view state transitions to not mistakenly disrupt
     * the filter. */
    boolean mKeepSearch;

    /**
     * Set once a capture-source tap has shown the player controls, so onStart does not hide them
     * again on the service-less screen.
     */
    boolean showingPlayerControls;

    /**
     * Child count of the first menu element recorded at the last onStart for the NYA service, or 0
     * when none was recorded; a different count on a later onStart relaunches the screen.
     */
    int nyaMenuCount;

    /**
     * Display the content selection UI for the given music service.
     */
    public static void browse(Context context, String serviceName) {
        // CLEAR_TOP closes the activities above an existing instance in the task instead of piling
        // up another copy of this screen.
        Intent i = new Intent(context, MusicBrowseActivity.class);
        i.putExtra("service", serviceName);
        // Update task
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Display the content selection UI for the given music service. Intent will be started with
     * FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK.
     */
    public static void browseFresh(Context context, String serviceName) {
        // NEW_TASK together with CLEAR_TASK discards the activities already in the task, so this
        // instance becomes the task's only screen.
        Intent i = new Intent(context, MusicBrowseActivity.class);
        i.putExtra("service", serviceName);
        // Recreate task when new flag is passed
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    /**
     * Display the content selection UI for the given music service.
     */
    public static void browse(Context context, int mainBrowseContext, String serviceName,
                              String title, ContextSourceItem contextItem, BrowseOptions options) {
        // No launch flags are set, so each call stacks a new instance; the options extra makes
        // onCreate skip the drawer toggle and pick its first screen from the options, context item
        // and mask.
        Intent i = new Intent(context, MusicBrowseActivity.class);
        i.putExtra("service", serviceName);
        i.putExtra(EXTRA_TITLE, title);
        i.putExtra(EXTRA_BROWSE_OPTIONS, options);
        i.putExtra(EXTRA_CONTEXT_ITEM, contextItem);
        i.putExtra(EXTRA_BROWSE_CONTEXT, mainBrowseContext);
        context.startActivity(i);
    }

    /**
     * Display the content selection UI for a provided set of items instead of getting the data from the music service.
     * @param title The title to display at the top.
     */
    public static void browse(Context context, String title, ArrayList<Item> items) {
        // Puts no service extra; when no node service is resolved, onCreate shows these items in a
        // radio items fragment instead of a service menu.
        Intent i = new Intent(context, MusicBrowseActivity.class);
        i.putExtra(EXTRA_TITLE, title);
        i.putParcelableArrayListExtra(EXTRA_ITEMS, items);
        // Update task
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Keeps the per-depth state in step with the back stack: after a pop it restores the mask and
     * search capability stored for the new top, after a push it records the current values under
     * the new depth, and at depth zero it resets everything from the intent.
     */
    private final FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener =
            () -> {
                // Depth of the stack after the change; 0 means the root fragment, which
                // showBrowseFragment never puts on the back stack.
                int smb = getSupportFragmentManager().getBackStackEntryCount();

                // Animates the toolbar icon between its drawer and back-arrow forms to match the
                // new depth.
                updateDrawerToggleForTopLevel();

                if (smb > 0) {
                    // The service background image only shows behind the root screen.
                    backgroundImageView.setVisibility(View.GONE);

                    FragmentManager.BackStackEntry stackEntry =
                            getSupportFragmentManager().getBackStackEntryAt(smb - 1);

                    // The top entry's name tells which screen is uppermost again: a genre list
                    // drops the chosen genre, and the search screen lets its filter be cleared
                    // once more.
                    if (GENRE_FRAGMENT.equals(stackEntry.getName())) {
                        mSelectedGenre = null;
                    } else if ("search".equals(stackEntry.getName())) {
                        mKeepSearch = false;
                    }

                    // Keys are back stack depths and stay sorted, so the last key is the deepest
                    // depth recorded.
                    int lastTopMenugroupContext = browseContext.keyAt(browseContext.size()-1);

                    // Example: keys 0, 1 and 2 with a pop to depth 1 give 2 > 1, so the depth-2
                    // entry is removed and the mask stored for depth 1 becomes current again.
                    if (lastTopMenugroupContext > smb) {
                        browseContext.removeAt(browseContext.size()-1);
                        currentBrowseContext = browseContext.get(browseContext.keyAt(browseContext.size()-1));

                        Timber.v(MenuContextUtil.toBrowseMenuContextString(currentBrowseContext));
                    } else if (lastTopMenugroupContext == smb) {
                        // NOP
                    } else if (browseContext.get(lastTopMenugroupContext)
                            != currentBrowseContext) {
                        // A push: the mask that setBrowseContext built for the new screen is
                        // stored under the new depth, but only when it differs from the deepest
                        // stored mask, so unchanged depths keep sharing the earlier entry.
                        browseContext.put(smb, currentBrowseContext);
                    }

                    // Track the search capabilities
                    int lastTopSearchFilter = browseViewsCanHandleSearch.keyAt(browseViewsCanHandleSearch.size()-1);

                    // Same pop, hold and push cases as for the mask, applied to the inline search
                    // capability.
                    if (lastTopSearchFilter > smb) {
                        browseViewsCanHandleSearch.delete(browseViewsCanHandleSearch.size()-1);
                        currentBrowseViewCanDoInlineSearch = browseViewsCanHandleSearch.get(browseViewsCanHandleSearch.keyAt(browseViewsCanHandleSearch.size()-1));
                    } else if (lastTopSearchFilter == smb) {
                        // NOP
                    } else {
                        // Record the current search capability for the new depth
                        browseViewsCanHandleSearch.put(smb, currentBrowseViewCanDoInlineSearch);
                    }
                    // The breadcrumb title was set by the transaction that created this entry.
                    setTitle(stackEntry.getBreadCrumbTitle());

                } else {
                    backgroundImageView.setVisibility(View.VISIBLE);
                    // Back at the root, the mask and search capability are rebuilt from the launch
                    // intent, dropping whatever the deeper screens had added.
                    currentBrowseContext = getIntent().getIntExtra(EXTRA_BROWSE_CONTEXT, 0);
                    Timber.v(MenuContextUtil.toBrowseMenuContextString(currentBrowseContext));
                    browseContext.clear();
                    browseContext.put(0, currentBrowseContext);
                    setTitle(mMainTitle);

                    BrowseOptions options = IntentCompat.getParcelableExtra(getIntent(), EXTRA_BROWSE_OPTIONS, BrowseOptions.class);
                    // Check if the fragment can handle search
                    currentBrowseViewCanDoInlineSearch = canApplySearchFilter(options);
                    // Clear and seed search handling
                    browseViewsCanHandleSearch.clear();
                    browseViewsCanHandleSearch.put(0, currentBrowseViewCanDoInlineSearch);
                }

                // Rebuild the options menu for the new top of the stack.
                supportInvalidateOptionsMenu();
            };

    /**
     * Builds the view binding, toolbar, drawer listeners, title and service logo, then either the
     * first fragment from the intent extras or, after recreation, the per-depth arrays from the
     * saved bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any restored field is read further down.
        MusicBrowseActivityState.restoreInstanceState(this, savedInstanceState);

        binding = ActivityMusicBrowseBinding.inflate(getLayoutInflater());
        binding.setLifecycleOwner(this);

        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        final DrawerViewModel drawerViewModel = new ViewModelProvider(this).get(DrawerViewModel.class);

        NavigationViewModel navigationViewModel = new ViewModelProvider(this).get(NavigationViewModel.class);

        // A capture-source tap shows the player controls and records that, so onStart keeps them
        // visible even without a service.
        navigationViewModel.getOnCaptureSourceTap().observe(this, new EventObserver<>(data -> {
            binding.playerControls.setVisibility(View.VISIBLE);
            showingPlayerControls = true;
            return Unit.INSTANCE;
        }));

        // Forwards opening and closing of the two drawers, told apart by view id, to the shared
        // DrawerViewModel; slide and state changes are ignored.
        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                if(drawerView.getId() == R.id.navigation_drawer) {
                    drawerViewModel.onNavigationDrawerOpen();
                } else if (drawerView.getId() == R.id.player_drawer) {
                    drawerViewModel.onPlayerDrawerOpen();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if(drawerView.getId() == R.id.navigation_drawer) {
                    drawerViewModel.onNavigationDrawerClosed();
                } else if (drawerView.getId() == R.id.player_drawer) {
                    drawerViewModel.onPlayerDrawerClosed();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Only a launch without browse options gets the drawer toggle; deeper launches keep the
        // plain up arrow enabled below.
        if (!getIntent().hasExtra(EXTRA_BROWSE_OPTIONS)) {
            drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, R.string.desc_drawer_open, R.string.desc_drawer_close);

            DrawerArrowDrawable arrowDrawable = new DrawerArrowDrawable(this);
            arrowDrawable.setColor(ContextCompat.getColor(this, R.color.title_color));
            drawerToggle.setDrawerArrowDrawable(arrowDrawable);
            drawerToggle.setDrawerIndicatorEnabled(true);

        }

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // syncState aligns the toggle icon with the drawer's current open state.
            if (drawerToggle != null) drawerToggle.syncState();
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // When no node service is found for the name, the item-list or placeholder branches below
        // are used instead of a service menu.
        String service = getService();
        NodeService nodeService = NodeService.getService(service);

        // Both controllers are created before any fragment transaction below; onDestroy clears the
        // context menu controller's subscriptions.
        contextMenuController = new ContextMenuController(this);
        mPlaybackController = new PlaybackController(this);

        contextItem = IntentCompat.getParcelableExtra(getIntent(), EXTRA_CONTEXT_ITEM, ContextSourceItem.class);
        ArrayList<Item> items = IntentCompat.getParcelableArrayListExtra(getIntent(), EXTRA_ITEMS, Item.class);

        mMainTitle = getIntent().getStringExtra(EXTRA_TITLE);
        if (mMainTitle == null) {
            // Falls back to the service display name, or a single space when there is no service.
            mMainTitle = nodeService != null ? nodeService.getDisplayName() : " ";
        }

        View anchor = findViewById(R.id.backgroundImage);
        backgroundImageView = (ImageView) anchor;

        // A non-empty stack here means the fragment manager restored screens after recreation, so
        // the title and arrow come from the top entry instead of the root.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            setTitle(mMainTitle);
            if (drawerToggle != null) {
                // Progress 0 draws the hamburger and 1 the back arrow; set directly, without
                // animation, to match the current depth.
                drawerToggle.getDrawerArrowDrawable().setProgress(0);
            }

            // Loads the service's background image, center-cropped, into the root screen's
            // background view.
            if (nodeService != null && nodeService.getBackgroundImage() != null) {
                GlideApp.with(this)
                        .load(nodeService.getBackgroundImage())
                        .apply(new RequestOptions().centerCrop())
                        .into(backgroundImageView);
            }
        } else {
            if (drawerToggle != null) {
                drawerToggle.getDrawerArrowDrawable().setProgress(1);
            }

            setTitle(getSupportFragmentManager()
                    .getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1)
                    .getBreadCrumbTitle());
        }

        // Registered only after the initial title and arrow state are set, and removed again in
        // onDestroy.
        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);

        if(nodeService != null) {
            // Remembers this service as the most recently selected one.
            PlayerManager.getInstance().setLastSelectedMusicService(nodeService.getName());
            int iconSize = getResources().getDimensionPixelSize(R.dimen.icon_size);
            ActionBarLogoTarget logoTarget = new ActionBarLogoTarget(getSupportActionBar(), getResources().getDimensionPixelSize(R.dimen.music_service_icon_toolbar_left_margin), iconSize);
            // A bundled icon resource is used directly; otherwise the tintable small icon is
            // fetched from its URL into the toolbar logo target.
            if(nodeService.getServiceIconResource() != 0) {
                logoTarget.setIconResource(nodeService.doNotTintIcons(), nodeService.getServiceIconResource());
            } else {
                GlideApp.with(this)
                        .load(nodeService.getTintableSmallIconUrl())
                        .apply(new RequestOptions().fitCenter())
                        .into(logoTarget);
            }
        }

        // First creation builds the opening screen; after recreation the fragment manager has
        // restored the fragments, so only the per-depth arrays are refilled, and only when a
        // service exists.
        if (savedInstanceState == null) {
            if(nodeService == null) {
                if(items != null) {
                    // Seeds depth 0 with the initial mask and search capability before the first
                    // fragment is shown.
                    browseContext.put(0, currentBrowseContext);
                    browseViewsCanHandleSearch.put(0, currentBrowseViewCanDoInlineSearch);
                    showBrowseFragment(mMainTitle, RadioBrowseItemsFragmentBuilder.newRadioBrowseItemsFragment(null, items, new ArrayList<>()));
                } else {
                    // With neither a service nor items, a placeholder is shown; showBrowseFragment
                    // never adds a back stack entry on top of it, so the next browse replaces it
                    // at the root.
                    Fragment letsPlaySomeMusicFragment = new LetsPlaySomeMusicFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment, letsPlaySomeMusicFragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.setBreadCrumbTitle(mMainTitle);
                    fragmentTransaction.commit();
                    setTitle(mMainTitle);
                }
            } else {
                // The mask passed by the launcher becomes the root mask.
                currentBrowseContext = getIntent().getIntExtra(EXTRA_BROWSE_CONTEXT, 0);
                Timber.v(MenuContextUtil.toBrowseMenuContextString(currentBrowseContext));
                browseContext.put(0, currentBrowseContext);

                BrowseOptions options = IntentCompat.getParcelableExtra(getIntent(), EXTRA_BROWSE_OPTIONS, BrowseOptions.class);

                // Check if the fragment can handle search
                currentBrowseViewCanDoInlineSearch = canApplySearchFilter(options);
                // Seed the browse can handle search array
                browseViewsCanHandleSearch.put(0, currentBrowseViewCanDoInlineSearch);

                // Chooses what kind of content to open: from the options when given, else from the
                // context item's type; null means the service's full menu.
                BrowseResult result = null;
                if (options != null) {
                    result = options.getResultType();
                } else if (contextItem != null) {
                    result = BrowseResult.fromType(contextItem.getContextName());
                }

                // Build the menu structure

                InlineEntry inlineEntry = null;
                ArrayList<Menu> menu = null;
                // Each branch either fills menu for handling below or shows a fragment itself:
                // full service menu, radio browse, search with the options' expr parameter, a menu
                // for the context item, or a direct browse when options exist and no context item
                // does.
                if (result == null) {
                    menu = NodeServiceUtil.createMenu(nodeService);
                    inlineEntry = NodeServiceUtil.getInlineEntry(nodeService);
                } else if (result == BrowseResult.BROWSE_MENU || result == BrowseResult.SCHEDULE) {
                    showBrowseFragment(mMainTitle,RadioBrowseFragmentBuilder.newRadioBrowseFragment(options, null, null));
                } else if (result == BrowseResult.SEARCH) {
                    // The search result needs the options for its expression, so a search without
                    // options is rejected with an exception.
                    if (options == null) {
                        throw new IllegalArgumentException();
                    }

                    // Seeds the shared filter with the options' expression before the search
                    // fragment is created.
                    SearchFilter.update(options.getParameter("expr"), false);
                    showBrowseFragment(mMainTitle, SearchFragmentBuilder.newSearchFragment(true, getService()));
                } else if (contextItem != null || options == null) {
                    // Reached with a context item or with no options; builds the menu for that
                    // result type from the service's menu element.
                    inlineEntry = NodeServiceUtil.getInlineEntryForBrowseResult(nodeService, result);

                    // Remove the FAVOURITES mask to build a set without favourites
                    boolean showingFavourites = MenuContext.FAVOURITES.matches(currentBrowseContext);
                    // The root mask stays without FAVOURITES from here on; showingFavourites keeps
                    // whether it had been set and selects which entries are collected below.
                    currentBrowseContext = MenuContext.FAVOURITES.clear(currentBrowseContext);
                    Timber.v(MenuContextUtil.toBrowseMenuContextString(currentBrowseContext));

                    // With favourites on, only browse-request entries are kept here; the favourite
                    // non-browse entries are appended after.
                    List<Menu> menus = getMenuGroup(showingFavourites, nodeService, result);

                    // Strip top-level group if it's the only entry in the list.
                    if(menus.size() == 1 && menus.get(0) instanceof MenuGroup) {
                        menu = new ArrayList<>(((MenuGroup) menus.get(0)).getMenus());
                    } else {
                        menu = new ArrayList<>(menus);
                    }
                    // Example: a single group holding three browse entries, plus two favourite
                    // entries, gives a flat list of five menus.
                    menu.addAll(showingFavourites ? getAllFavouriteEntries(nodeService, result) : Collections.emptyList());
                } else {
                    // We have options, let's just go there, no need to show the browse menu.
                    browse(mMainTitle, options, options.hasParameter("section"), SortFilterOptions.DEFAULT);
                }

                // Handle the built menu options
                if (menu != null) {
                    // A lone main-menu group is skipped: its first entry opens straight away under
                    // the root title instead of a one-item menu; get(0) needs the group to hold at
                    // least one entry.
                    if (menu.size() == 1 && menu.get(0) instanceof MenuGroup
                            && ((MenuGroup) menu.get(0)).isMainMenu()) {
                        final List<MenuEntry> entries = Menu.getAllMenuEntries(menu);
                        entries.get(0).setDisplayName(mMainTitle);
                        onBrowseMenu(entries.get(0));
                    } else {
                        // Otherwise the built list becomes the root browse menu fragment, with the
                        // inline entry and, only when a context item exists, the launch options.
                        showBrowseFragment(mMainTitle, BrowseMenuFragmentBuilder.newBrowseMenuFragment(getContextSourceBrowseOptions(), contextItem, null, inlineEntry, menu, getService()));
                    }
                }
            }
        } else if(nodeService != null) {
            // Parallel key and value arrays written by onSaveInstanceState; index i of each
            // belongs to the same depth.
            int[] browseKeys = savedInstanceState.getIntArray("browse_keys");
            int[] browseValues = savedInstanceState.getIntArray("browse_values");

            if (browseKeys != null && browseValues != null) {
                for (int i = 0; i < browseKeys.length; i++) {
                    browseContext.put(browseKeys[i], browseValues[i]);
                }
            }

            // Same parallel-array layout, for the inline search capability per depth.
            int[] searchFilterKeys = savedInstanceState.getIntArray("search_filter_keys");
            boolean[] searchFilterValues = savedInstanceState.getBooleanArray("search_filter_values");

            if (searchFilterKeys != null && searchFilterValues != null) {
                for (int i = 0; i < searchFilterKeys.length; i++) {
                    browseViewsCanHandleSearch.put(searchFilterKeys[i], searchFilterValues[i]);
                }
            }

            // Pick the last entry as it matches the top of the stack.
            currentBrowseViewCanDoInlineSearch = browseViewsCanHandleSearch.get(browseViewsCanHandleSearch.keyAt(browseViewsCanHandleSearch.size()-1));

            // Re-apply the search term saved with the instance state.
            SearchFilter.update(mSearchTerm);
        }
    }

    /**
     * Handles the root drawer toggle, the search item and the players item; the browse options
     * extra is tested first, so drawerToggle, null whenever that extra exists, is never called in
     * that case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (!getIntent().hasExtra(EXTRA_BROWSE_OPTIONS) && (getSupportFragmentManager().getBackStackEntryCount() == 0 && drawerToggle.onOptionsItemSelected(item))) {
            return true;
        }

        // Inline-capable screens filter their own list through the expanded action view; other
        // screens get a cleared SearchFilter and a search fragment pushed under the name search,
        // which the listener and the collapse handler look up.
        if (item.getItemId() == R.id.menu_search) {
            if (currentBrowseViewCanHandleSearch()) {
                mSearchMenuItem.expandActionView();
                return true;
            } else {
                SearchFilter.clear();
                Fragment searchFragment = getSupportFragmentManager().findFragmentByTag("search");
                // When a search fragment is already in the manager, nothing new is pushed and
                // false is returned.
                if (searchFragment == null) {
                    // SEARCH is ORed into the mask before the push, so the listener records it for
                    // the new depth.
                    setBrowseContext(MenuContext.SEARCH);

                    searchFragment = SearchFragmentBuilder.newSearchFragment(false, getService());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment, searchFragment, "search")
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack("search")
                            .setBreadCrumbTitle(R.string.menu_search)
                            .commit();
                    return true;
                }
            }

            return false;
        }

        if (item.getItemId() == R.id.menu_my_players) {
            openPlayerDrawer();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    private boolean currentBrowseViewCanHandleSearch() {
        return currentBrowseViewCanDoInlineSearch;
    }

    /**
     * A launch screen can search inline only when its options carry a search prompt; null options
     * give false.
     */
    private boolean canApplySearchFilter(@Nullable BrowseOptions options) {
        return options != null && options.getSearchPrompt() != null;
    }

    private void openPlayerDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.END);
    }

    private void openNavigationDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Back closes an open drawer first, the start one before the end one, and only otherwise pops
     * the stack or finishes.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The current filter text is put on mSearchTerm before the state helper runs, then both sparse
     * arrays are flattened into parallel key and value arrays that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mSearchTerm = SearchFilter.getCurrentValue();
        MusicBrowseActivityState.saveInstanceState(this, outState);

        // Empty arrays are not written; onCreate's null checks then skip the refill.
        if (browseContext.size() > 0) {
            int[] browseKeys = new int[browseContext.size()];
            int[] browseValues = new int[browseContext.size()];
            for (int i = 0; i < browseContext.size(); i++) {
                browseKeys[i] = browseContext.keyAt(i);
                browseValues[i] = browseContext.valueAt(i);
            }

            outState.putIntArray("browse_keys", browseKeys);
            outState.putIntArray("browse_values", browseValues);
        }

        if (browseViewsCanHandleSearch.size() > 0) {
            int[] searchFilterKeys = new int[browseViewsCanHandleSearch.size()];
            boolean[] searchFilterValues = new boolean[browseViewsCanHandleSearch.size()];
            for (int i = 0; i < browseViewsCanHandleSearch.size(); i++) {
                searchFilterKeys[i] = browseViewsCanHandleSearch.keyAt(i);
                searchFilterValues[i] = browseViewsCanHandleSearch.valueAt(i);
            }

            outState.putIntArray("search_filter_keys", searchFilterKeys);
            outState.putBooleanArray("search_filter_values", searchFilterValues);
        }
    }

    /**
     * Relaunches with no service and CLEAR_TOP, which brings up the service-less screen.
     */
    private void resetToBaseScreen() {
        MusicBrowseActivity.browse(this, null);
    }

    /**
     * Shows or hides the playlist panel and controls by service, relaunches or resets when the
     * service's data changed or vanished, and subscribes to streams that onStop clears; the
     * selected-player subscription is made in every branch.
     */
    @SuppressLint("RxSubscribeOnError") // We consistently retry the subscription.
    @Override
    protected void onStart() {
        super.onStart();

        final String service = getService();
        final NodeService nodeService = NodeService.getService(service);

        // With no service, the divider and current playlist stay hidden until the
        // showLetsPlaySomeMusic task is completed, and the player controls too unless a
        // capture-source tap showed them.
        if(service == null) {
            // Hide the divider and
            // the current playlist
            if (!TaskManager.completed("showLetsPlaySomeMusic")) {
                if (binding.divider != null)
                    binding.divider.setVisibility(View.GONE);

                if (binding.fragmentCurrentPlaylist != null)
                    binding.fragmentCurrentPlaylist.setVisibility(View.GONE);

                if (!showingPlayerControls) {
                    binding.playerControls.setVisibility(View.GONE);
                }
            }
        } else if ("NYA".equals(service) && nyaMenuCount > 0
                && (nodeService == null || nyaMenuCount(nodeService.getXmlElement()) != nyaMenuCount)) {
            // Recreate the NYA menu list when its menu entries no longer match the on-screen list.
            MusicBrowseActivity.browse(MusicBrowseActivity.this, service);
        } else if(nodeService == null) {
            // The selected music service does not exist! Go back to the base screen.
            resetToBaseScreen();
        } else {
            // A valid service shows the divider, playlist panel and controls again, undoing what
            // the service-less case hid.
            if (binding.divider != null)
                binding.divider.setVisibility(View.VISIBLE);

            if (binding.fragmentCurrentPlaylist != null)
                binding.fragmentCurrentPlaylist.setVisibility(View.VISIBLE);

            binding.playerControls.setVisibility(View.VISIBLE);

            // For these services later service-list updates are watched and the screen resets when
            // this service disappears; skip(1) ignores the first emission and retry resubscribes
            // after any error.
            if(nodeService.doesNotHaveStableBrowse()) {
                disposable.add(PlayerManager.getInstance().services()
                        .skip(1)
                        .retry()
                        .subscribe(
                                servicesResult -> {
                                    boolean haveService = false;
                                    // The service counts as present when any listed entry's name
                                    // equals this service's name.
                                    for (NodeService service1 : servicesResult.services ) {
                                        if (service1.getName().equals(nodeService.getName())) {
                                            haveService = true;
                                        }
                                    }

                                    if (!haveService) {
                                        // The selected music service was removed! Go back to the base screen.
                                        resetToBaseScreen();
                                    }
                                }
                        ));
            }
            
            if ("NYA".equals(service)) {
                // Records the current menu size so a later onStart can detect a changed menu.
                nyaMenuCount = nyaMenuCount(nodeService.getXmlElement());
            }

            // Mirrors filter changes not made by the user into the search view; user updates came
            // from that view already, and equal text is not set again, so typing is not
            // overwritten.
            disposable.add(SearchFilter.search()
                    .filter(searchUpdate -> !searchUpdate.getFromUser())
                    .map(SearchUpdate::getSearch)
                    .subscribe(value -> {
                        if (mSearchMenuItem != null) {
                            SearchView view = (SearchView) mSearchMenuItem.getActionView();

                            if (view != null && !value.contentEquals(view.getQuery())) {
                                view.setQuery(value, false);
                            }
                        }
                    }));
        }

        // Each selected-player emission goes to switchUI; errors are only logged, which ends this
        // subscription.
        disposable.add(PlayerManager.getInstance().selectedMasterObservable()
                .subscribe(
                        this::switchUI,
                        throwable -> Timber.w(throwable, "Error getting selected master")
                )
        );
    }

    /**
     * Last player info handled by switchUI, used to ignore repeated emissions of the same player.
     */
    private PlayerInfo switchUIPlayerInfo = null;

    /**
     * Only a player that differs by equals from the last one leads to the switch check.
     */
    private void switchUI(@NonNull PlayerInfo playerInfo) {
        Timber.d("Request to switch to NEW BluOS 4 UI for host %s and version %s", playerInfo.getHost(), playerInfo.getHost().getVersion());
        if (switchUIPlayerInfo == null || !switchUIPlayerInfo.equals(playerInfo)) {
            switchUIPlayerInfo = playerInfo;
            switchUIIfNeeded();
        }
    }

    /**
     * The early-return test combines the feature flag, a known player with a valid UI
     * configuration, and a comparison with PlayerManager.NO_PLAYER; when it does not return,
     * MainActivity starts in a new task that clears this one.
     */
    private void switchUIIfNeeded() {
        if (!(RemoteConfigService.isFeatureFlagEnabled(FeatureFlag.BLUOS4)
                && switchUIPlayerInfo != null && switchUIPlayerInfo.hasValidUiConfiguration())
                && switchUIPlayerInfo != PlayerManager.NO_PLAYER) {
            Timber.d("Switching to NEW BluOS 4 is not necessary or possible");
            return;
        }

        Timber.d("Switching to NEW BluOS 4 UI for host %s",  switchUIPlayerInfo.getHost());

        Intent launchIntent = new Intent(this, MainActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launchIntent);
    }

    /**
     * Counts the children of the first menu element under the given root, or 0 when there is none;
     * used only to notice menu changes for the NYA service.
     */
    private int nyaMenuCount(Element rootElement) {
        Element menu = ElementUtils.findFirstElement(rootElement, "menu");

        return menu == null ? 0 : menu.getChildren().size();
    }


    @Override
    protected void onStop() {
        // Clearing before super stops the subscriptions made in onStart; they are created again on
        // the next start.
        disposable.clear();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so it cannot run against this destroyed activity, and releases the
        // context menu controller's subscriptions.
        getSupportFragmentManager().removeOnBackStackChangedListener(mOnBackStackChangedListener);
        contextMenuController.clearSubscriptions();

        super.onDestroy();
    }

    /**
     * Animates toward the back arrow when the stack is non-empty and toward the hamburger at the
     * root, each only when the icon is not already at that end.
     */
    private void updateDrawerToggleForTopLevel() {

        if (drawerToggle != null) {
            int smb = getSupportFragmentManager().getBackStackEntryCount();

            if (smb > 0) {
                toggleDrawerToggleAnimation(drawerToggle.getDrawerArrowDrawable().getProgress() < 1, 1);
            } else {
                toggleDrawerToggleAnimation(drawerToggle.getDrawerArrowDrawable().getProgress() > 0, 0);
            }

        }
    }

    /**
     * A running animation is reversed, whatever is requested, instead of starting another;
     * otherwise a new one runs from the current progress to position over the platform's short
     * animation time. Example: a push at the root runs 0 to 1, and a pop during that run reverses
     * it toward 0.
     */
    private void toggleDrawerToggleAnimation(boolean enable, int position) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        if (drawerToggleAnimator != null) {
            drawerToggleAnimator.reverse();
        } else if (enable) {
            // The progress property name makes the animator drive DrawerArrowDrawable.setProgress.
            drawerToggleAnimator = ObjectAnimator.ofFloat(drawerToggle.getDrawerArrowDrawable(), "progress", drawerToggle.getDrawerArrowDrawable().getProgress(), position)
                    .setDuration(shortAnimTime);
            drawerToggleAnimator.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    drawerToggleAnimator = null;
                }
            });
            drawerToggleAnimator.start();
        }

    }

    /**
     * Dispatches a tapped menu node: groups add their context and show a submenu or open their
     * single entry, genre groups show a genre list on a named back stack entry, and entries are
     * turned into browse options and browsed.
     */
    @Override
    public void onBrowseMenu(Menu menuButton) {
        if (menuButton instanceof MenuGroup) {
            MenuGroup menuGroup = (MenuGroup) menuButton;
            List<MenuEntry> menuItems = menuGroup.getBrowseMenus();

            // The group's context is ORed in before the next screen so the listener stores it for
            // the new depth.
            setBrowseContext(menuGroup.getMenuContext());

            // A group with exactly one browsable entry opens that entry directly instead of
            // showing a one-row menu.
            if (menuItems.size() == 1) {
                onBrowseMenu(menuItems.get(0));
            } else {
                showBrowseFragment(menuButton.getDisplayName(), BrowseMenuFragmentBuilder.newBrowseMenuFragment(getContextSourceBrowseOptions(), contextItem, mSelectedGenre, menuGroup.getInlineEntry(), new ArrayList<>(menuGroup.getMenus()), getService()));
            }

        } else if (menuButton instanceof GenreGroup) {
            GenreBrowseFragment fragment = GenreBrowseFragmentBuilder.newGenreBrowseFragment(((GenreGroup) menuButton), getService());
            // GENRE_FRAGMENT names the back stack entry so the listener can clear mSelectedGenre
            // when this list is on top again.
            showBrowseFragment(menuButton.getDisplayName(), fragment, GENRE_FRAGMENT);
        } else if (menuButton instanceof MenuEntry) {
            // Going to browse something.
            Element newRequestElement = ((MenuEntry) menuButton).getRequestElement();
            try {
                // Options are built from the entry's request element with the current context item
                // and genre; a failure raises IllegalArgumentException, caught below.
                BrowseOptions options = BrowseOptions.fromRequest(newRequestElement, getService(), contextItem, mSelectedGenre);
                // Only the exact attribute value true marks the result as grouped.
                boolean grouped = "true".equals(newRequestElement.getAttribute("grouped"));

                String title = menuButton.getDisplayName();
                if (TextUtils.isEmpty(title) && MenuContext.FAVOURITES.matches(currentBrowseContext)) {
                    // Untitled entries in a favourites context get the favourites title.
                    title = getString(R.string.menu_favourites);
                }

                browse(title, options, grouped, SortFilterOptions.fromMenuEntry(((MenuEntry) menuButton)));
            } catch (IllegalArgumentException e) {
                // The failure is only logged, and the user stays on the current screen.
                Timber.w(e, "GL #203 Could not create browse request for request element %s, context item %s and selected genre '%s'", newRequestElement.type, contextItem, mSelectedGenre);
            }
        }
    }

    /**
     * Chooses the fragment for the options' result type; the inline-search flag, true only for a
     * non-null, non-empty search prompt, and the result's menu context are set first so the
     * listener records them for the new depth. Unknown result types are logged and no fragment is
     * shown.
     */
    private void browse(final String title, final BrowseOptions options, boolean grouped, SortFilterOptions sortFilterOptions) {
        // Update current context
        currentBrowseViewCanDoInlineSearch = options.getSearchPrompt() != null && !options.getSearchPrompt().isEmpty();
        BrowseResult result = options.getResultType();
        setBrowseContext(result.getMenuContext());

        if (result == BrowseResult.SONG) {
            showBrowseFragment(title, SongsBrowseFragmentBuilder.newSongsBrowseFragment(options, grouped, sortFilterOptions));
        } else if (result == BrowseResult.ARTIST) {
            showBrowseFragment(title, ArtistBrowseFragmentBuilder.newArtistBrowseFragment(options, grouped, sortFilterOptions));
        } else if (result == BrowseResult.PLAYLIST) {
            showBrowseFragment(title, PlaylistsBrowseFragmentBuilder.newPlaylistsBrowseFragment(options, grouped, sortFilterOptions));
        } else if (result == BrowseResult.SONG_FOLDERS_PLAYLISTS) {
            // Folders start with show type 0; onShowTypeForFolder later pushes the same options
            // with another type.
            showBrowseFragment(title, FoldersBrowseFragmentBuilder.newFoldersBrowseFragment(options, 0));
        } else if (result == BrowseResult.COMPOSER) {
            showBrowseFragment(title, ComposersBrowseFragmentBuilder.newComposersBrowseFragment(options, grouped, sortFilterOptions));
        } else if (result == BrowseResult.BROWSE_MENU || result == BrowseResult.SCHEDULE) {
            showBrowseFragment(title, RadioBrowseFragmentBuilder.newRadioBrowseFragment(options, null, null));
        } else if (result == BrowseResult.ALBUM) {
            showBrowseFragment(title, AlbumsBrowseFragmentBuilder.newAlbumsBrowseFragment(options, grouped, sortFilterOptions));
        } else if (result == BrowseResult.WORK) {
            showBrowseFragment(title, WorksBrowseFragmentBuilder.newWorksBrowseFragment(options, grouped, sortFilterOptions));
        } else {
            Timber.w("Don't know how to handle result: %s", result);
        }
    }

    /**
     * Search-screen callbacks set mKeepSearch so collapsing the search view while leaving does not
     * pop the search screen, and clear mSearchExpanded so the rebuilt menu does not reopen it,
     * before browsing as usual.
     */
    @Override
    public void onBrowseSearchResults(String title, BrowseOptions browseOptions, SortFilterOptions sort) {
        mKeepSearch = true;
        mSearchExpanded = false;
        supportInvalidateOptionsMenu();

        browse(title, browseOptions, false, sort);
    }

    /**
     * Same preparation as onBrowseSearchResults, then opens the category with no inline entries.
     */
    @Override
    public void onBrowseRadioCategoryFromSearch(BrowseOptions browseOptions, Category category) {
        mKeepSearch = true;
        mSearchExpanded = false;
        supportInvalidateOptionsMenu();
        onBrowseRadioCategory(browseOptions, category, Collections.emptyList());
    }

    /**
     * Same preparation, then handled exactly like a click in a browse list.
     */
    @Override
    public void onSearchItemClicked(BrowseOptions browseOptions, ContextSourceItem contextSourceItem, List<MenuEntry> inlineEntries) {
        mKeepSearch = true;
        mSearchExpanded = false;
        supportInvalidateOptionsMenu();
        onBrowseItemClicked(browseOptions, contextSourceItem, inlineEntries);
    }

    /**
     * Checks run in this order with Item tested last, so an object matching an earlier check never
     * reaches onBrowseRadioItem; one matching none is ignored. Albums and playlists open detail
     * activities carrying the current mask.
     */
    @Override
    public void onBrowseItemClicked(BrowseOptions browseOptions, @NonNull ContextSourceItem contextSourceItem, List<MenuEntry> inlineEntries) {
        if (contextSourceItem instanceof Artist) {
            browseArtist((Artist) contextSourceItem);
        } else if (contextSourceItem instanceof Song) {
            onSongClicked(browseOptions, (Song) contextSourceItem);
        } else if (contextSourceItem instanceof Work) {
            onWorkClicked((Work) contextSourceItem);
        } else if (contextSourceItem instanceof Album) {
            AlbumActivity.showAlbumDetails(this, currentBrowseContext, ((Album) contextSourceItem));
        } else if (contextSourceItem instanceof Playlist) {
            PlaylistActivity.showPlaylistDetails(this, currentBrowseContext, ((Playlist) contextSourceItem));
        } else if (contextSourceItem instanceof Item) {
            onBrowseRadioItem(browseOptions, ((Item) contextSourceItem), inlineEntries);
        }
    }

    /**
     * Stores the genre to narrow later options and menus, adds the group's context, then opens its
     * single entry or a submenu titled with the genre name; without a context item the genre
     * itself becomes the submenu's source item.
     */
    @Override
    public void onBrowseGenre(Genre genre, GenreGroup group) {
        mSelectedGenre = genre;
        List<MenuEntry> menuItems = group.getBrowseMenus();

        setBrowseContext(group.getMenuContext());

        if (menuItems.size() == 1) {
            onBrowseMenu(menuItems.get(0));
        } else {
            showBrowseFragment(genre.getName(), BrowseMenuFragmentBuilder.newBrowseMenuFragment(getContextSourceBrowseOptions(), contextItem != null ? contextItem : mSelectedGenre, mSelectedGenre, group.getInlineEntry(), new ArrayList<>(group.getMenus()), getService()));
        }
    }

    @Override
    public void onBrowseRadioCategory(BrowseOptions browseOptions, Category category, List<MenuEntry> inlineEntries) {
        // Copies the category items and inline entries into new lists for the fragment builder.
        showBrowseFragment(category.getText(), RadioBrowseItemsFragmentBuilder.newRadioBrowseItemsFragment(browseOptions, new ArrayList<>(category.getItems()), new ArrayList<>(inlineEntries)));
    }

    /**
     * Links are only followed when browse options exist; an item type not handled here is ignored.
     */
    @Override
    public void onBrowseRadioItem(BrowseOptions browseOptions, @NonNull Item item, List<MenuEntry> inlineEntries) {
        // Item types: audio is played, a link is browsed into, then playlist, URL form and album
        if (item.getType() == Item.TYPE_AUDIO) {
            executeRequest(mPlaybackController.play(item), getString(R.string.msg_playing_song, item.getName()));
        } else if (item.getType() == Item.TYPE_LINK && browseOptions != null) {
            // Follows the link by rewriting the current options into a radio browse request whose
            // url parameter is the item's URL.
            browseOptions = browseOptions.buildUpon()
                    .action("/RadioBrowse")
                    .replaceParameter("url", item.getURL())
                    .build();
            showBrowseFragment(item.getName(), RadioBrowseFragmentBuilder.newRadioBrowseFragment(browseOptions, item, new ArrayList<>(inlineEntries)));
        } else if (item.getType() == Item.TYPE_PLAYLIST) {
            onPlaylistClicked(new Playlist(item, item.getService()));
        } else if (item.getType() == Item.TYPE_FORM) {
            // Form items open the URL form dialog, whose contract this activity implements.
            UrlFormDialogFragmentBuilder.newUrlFormDialogFragment(item).show(getSupportFragmentManager(), null);
        } else if (item.getType() == Item.TYPE_ALBUM) {
            // An Album is filled from the item's fields and then opened like any other album
            // click.
            Album album = new Album();
            album.setAlbumId(item.getAlbumId());
            album.setService(item.getService());
            album.setImageURL(item.getImage());
            album.setArtist(item.getArtist());
            album.setName(item.getName());
            album.setTrackCount(item.getTrackCount());
            onAlbumClicked(album);
        }
    }

    /**
     * Shortcut without a back stack entry name.
     */
    private void showBrowseFragment(String title, Fragment fragment) {
        showBrowseFragment(title, fragment, null);
    }

    /**
     * Replaces the container's fragment and pushes a back stack entry named by the third argument,
     * except when the container is empty or holds the placeholder; that first fragment becomes the
     * root at depth 0.
     */
    private void showBrowseFragment(String title, Fragment fragment, String genre) {
        Fragment currentFragmentInContainer = getSupportFragmentManager().findFragmentById(R.id.fragment);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        if (currentFragmentInContainer != null && !(currentFragmentInContainer instanceof LetsPlaySomeMusicFragment)) {
            fragmentTransaction.addToBackStack(genre);
        }

        // The breadcrumb title is what the listener restores as the title when this entry is on
        // top again.
        fragmentTransaction.setBreadCrumbTitle(title);

        fragmentTransaction.commit();

        setTitle(title);
    }

    /**
     * Flags are only ever added here; they go away through the explicit FAVOURITES and SEARCH
     * clears, when the listener restores a stored mask, or on its reset at the root. ORing a flag
     * that is already set changes nothing.
     */
    private void setBrowseContext(MenuContext context) {
        currentBrowseContext |= context.getContextMask();
        Timber.v(MenuContextUtil.toBrowseMenuContextString(currentBrowseContext));
    }

    @Override
    public void onArtistClicked(Artist artist) {
        browseArtist(artist);
    }

    /**
     * Playlist and album details open in their own activities, carrying the current mask.
     */
    @Override
    public void onPlaylistClicked(Playlist playlist) {
        PlaylistActivity.showPlaylistDetails(this, currentBrowseContext, playlist);
    }

    @Override
    public void onAlbumClicked(Album album) {
        AlbumActivity.showAlbumDetails(this, currentBrowseContext, album);
    }

    /**
     * Adopts the refreshed item as context for later menus; the title only changes when the item
     * has a non-empty name.
     */
    @Override
    public void onContextItemRefreshed(ContextSourceItem contextItem) {
        this.contextItem = contextItem;

        if (contextItem != null && contextItem.getName() != null && !contextItem.getName().isEmpty()) {
            setTitle(contextItem.getName());
        }
    }

    /**
     * Routes the entry through onMenuItemClicked with the current context item; nothing happens
     * unless both exist.
     */
    @Override
    public void onReadMoreClick(MenuEntry menuEntry) {
        if (contextItem != null && menuEntry != null) {
            onMenuItemClicked(contextItem, menuEntry);
        }
    }

    /**
     * Passes the album play request and a message naming the album to executeRequest.
     */
    @Override
    public void onPlaySongs(Album album) {
        executeRequest(mPlaybackController.play(album), getString(R.string.msg_playing_album, album.getName()));
    }

    /**
     * Composers go through browseArtist, which picks the COMPOSER context for them.
     */
    @Override
    public void onComposerClicked(Composer composer) {
        browseArtist(composer);
    }

    /**
     * Opens the menu for an artist or composer, built like the context-item branch of onCreate;
     * the artist becomes contextItem even when its service is unknown and nothing is shown.
     */
    private void browseArtist(Artist artist) {
        this.contextItem = artist;

        MenuContext context = artist instanceof Composer ? MenuContext.COMPOSER : MenuContext.ARTIST;
        // Favourites are detected on the mask with this artist's context ORed in, while
        // currentBrowseContext itself is left unchanged.
        boolean showingFavourites = MenuContext.FAVOURITES.matches(currentBrowseContext | context.getContextMask());

        NodeService nodeService = NodeService.getService(artist.getService());

        if (nodeService == null) {
            return;
        }

        String name = artist.getName();

        BrowseResult result = BrowseResult.fromType(artist.getContextName());
        InlineEntry inlineEntry = NodeServiceUtil.getInlineEntryForBrowseResult(nodeService, result);

        List<Menu> menus = getMenuGroup(showingFavourites, nodeService, result);

        ArrayList<Menu> browseMenu;
        if(menus.size() == 1 && menus.get(0) instanceof MenuGroup) {
            browseMenu = new ArrayList<>(((MenuGroup) menus.get(0)).getMenus());
        } else {
            browseMenu = new ArrayList<>(menus);
        }
        browseMenu.addAll(showingFavourites ? getAllFavouriteEntries(nodeService, result) : Collections.emptyList());

        // Same lone main-menu shortcut as in onCreate.
        if (browseMenu.size() == 1 && browseMenu.get(0) instanceof MenuGroup && ((MenuGroup) browseMenu.get(0)).isMainMenu()) {
            final List<MenuEntry> entries = Menu.getAllMenuEntries(browseMenu);
            entries.get(0).setDisplayName(mMainTitle);
            onBrowseMenu(entries.get(0));

        } else {
            // The submenu gets the artist as source item and the artist's own service, with no
            // options and no genre.
            showBrowseFragment(name, BrowseMenuFragmentBuilder.newBrowseMenuFragment(null, artist, null, inlineEntry, browseMenu, artist.getService()));
        }
    }

    /**
     * Collects the non-browse entries of the service's menu groups whose mask is FAVOURITES alone
     * or FAVOURITES applied to the result's context mask; genre groups are left out.
     */
    @NonNull
    private List<MenuEntry> getAllFavouriteEntries(NodeService nodeService, BrowseResult browseType) {
        return Menu.getAllMenuEntries(Menu.fromElement(nodeService.getXmlElement(), new Menu.MenuFilter() {
            @Override
            public boolean acceptMenuGroup(int mask) {
                return (mask == MenuContext.FAVOURITES.getContextMask() || mask == MenuContext.FAVOURITES.applyTo(browseType.getMenuContext().getContextMask()));
            }

            @Override
            public boolean acceptMenuEntry(MenuEntry menuItem) {
                return !menuItem.isBrowseRequest();
            }

            @Override
            public boolean acceptGenreGroup() {
                return false;
            }
        }));
    }

    /**
     * Collects the service's menu groups whose mask equals the result type's context mask exactly;
     * with favourites on only browse-request entries pass, otherwise every entry does, and genre
     * groups are never included.
     */
    private List<Menu> getMenuGroup(boolean showFavourites, NodeService nodeService, BrowseResult browseType) {
        List<Menu> menus;

        Element menuElement = nodeService.getXmlElement();
        menus = Menu.fromElement(menuElement, new Menu.MenuFilter() {
            @Override
            public boolean acceptMenuGroup(int mask) {
                return (browseType.getMenuContext().getContextMask() == mask);
            }

            @Override
            public boolean acceptMenuEntry(MenuEntry menuItem) {
                return !showFavourites || menuItem.isBrowseRequest();
            }

            @Override
            public boolean acceptGenreGroup() {
                return false;
            }
        });

        return menus;
    }

    /**
     * A work opens in a new instance of this activity, keeping the current mask and using the work
     * as context item with no options.
     */
    @Override
    public void onWorkClicked(Work work) {
        browse(this, currentBrowseContext, getService(), work.getName(), work, null);
    }

    /**
     * Exposes the current mask through MenuContextProvider.
     */
    @Override
    public int getMenuContextMask() {
        return currentBrowseContext;
    }

    /**
     * Pushes a folders screen with the same options and the chosen show type, keeping the current
     * title.
     */
    @Override
    public void onShowTypeForFolder(int showType, BrowseOptions options) {
        showBrowseFragment(getTitle().toString(), FoldersBrowseFragmentBuilder.newFoldersBrowseFragment(options, showType));
    }

    /**
     * Only items of TYPE_FOLDER are handled; any other item is ignored.
     */
    @Override
    public void onFolderItemClicked(Item item, BrowseOptions options) {
        // Type 6 is a folder link
        if (item.getType() == Item.TYPE_FOLDER) {
            // The title is the path's last segment, for example Rock for /music/Rock, or the whole
            // path when there is no segment.
            Uri uri = Uri.parse(item.getPath());
            String name = uri.getLastPathSegment();
            // The child listing reuses the current options with only the path parameter swapped
            // for the folder's path.
            BrowseOptions folderOptions = options.buildUpon()
                    .replaceParameter("path", item.getPath())
                    .build();
            showBrowseFragment(TextUtils.isEmpty(name) ? item.getPath() : name, FoldersBrowseFragmentBuilder.newFoldersBrowseFragment(folderOptions, 0));
        }
    }

    /**
     * Snackbars anchor to the layout's snackbar anchor view and take the shared style.
     */
    @Override
    protected Snackbar createSnackbar(String text, int duration) {
        return SnackbarStyleUtilKt.unifyStyle(Snackbar.make(binding.snackbarAnchor, text, duration));
    }

    /**
     * Passes the options and song to the playback controller, then hands the request and a message
     * naming the song to executeRequest.
     */
    @Override
    public void onSongClicked(BrowseOptions browseOptions, Song song) {
        executeRequest(mPlaybackController.play(browseOptions, song), getString(R.string.msg_playing_song, song.getName()));
    }

    /**
     * Runs after each menu invalidation and reconfigures the search item from the current depth's
     * state: icon, visibility, expand and collapse handling, query listener and hint.
     */
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        mSearchMenuItem = menu.findItem(R.id.menu_search);

        if (currentBrowseViewCanDoInlineSearch) {
            // Inline-search screens get a distinct icon; otherwise the inflated icon stays.
            mSearchMenuItem.setIcon(R.drawable.ic_inlinesearch);
        }

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        boolean currentFragmentIsSearchFragment = currentFragment instanceof SearchFragment;

        // Search stays visible on the search screen and on inline screens; elsewhere it hides
        // while a search fragment is added or the mask carries SEARCH, so a second search screen
        // is not pushed.
        if (currentFragmentIsSearchFragment || currentBrowseViewCanDoInlineSearch) {
            mSearchMenuItem.setVisible(true);
        } else {
            Fragment searchFragment = getSupportFragmentManager().findFragmentByTag("search");
            boolean searchFragmentIsAdded = searchFragment != null && searchFragment.isAdded();
            mSearchMenuItem.setVisible(!searchFragmentIsAdded && !MenuContext.SEARCH.matches(currentBrowseContext));
        }

        final SearchView view = (SearchView) mSearchMenuItem.getActionView();

        if (view != null) {
            // Listeners are set again on each prepare, so each reads the flags captured for this
            // rebuild.
            mSearchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    mSearchExpanded = true;

                    view.setQuery(SearchFilter.getCurrentValue(), false);

                    // Returning false keeps the view collapsed when neither the search screen nor
                    // inline search can use it.
                    return currentFragmentIsSearchFragment || currentBrowseViewCanDoInlineSearch;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                    mSearchExpanded = false;

                    // Unless a search result is being opened, collapsing leaves search: SEARCH is
                    // cleared from the mask and the search entry with everything above it is
                    // popped; while kept, collapsing on the search screen itself goes back one
                    // step.
                    if (!mKeepSearch) {
                        currentBrowseContext = MenuContext.SEARCH.clear(currentBrowseContext);
                        Timber.v(MenuContextUtil.toBrowseMenuContextString(currentBrowseContext));
                        getSupportFragmentManager().popBackStack("search", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else if (currentFragmentIsSearchFragment) {
                        onBackPressed();
                    }

                    return true;
                }
            });

            view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submits the query to the shared filter and drops focus; returning false lets
                    // the SearchView also run its default submit handling.
                    SearchFilter.update(query, true, true);
                    view.clearFocus();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Ignore empty query coming back from when we set a query
                    if ("".equals(newText) && mKeepSearch) return true;

                    // Every other change, clearing the text included, updates the filter as the
                    // user types.
                    SearchFilter.update(newText);
                    return true;
                }
            });

            // Without a known service, or when the service has no search element for the current
            // favourites state, the item is hidden; the hint is set even when null.
            if (NodeService.getService(getService()) == null) {
                mSearchMenuItem.setVisible(false);
            } else {
                String hint = getSearchHint(getService());
                if (hint == null) {
                    mSearchMenuItem.setVisible(false);
                }

                view.setQueryHint(hint);
            }

            // Re-expands after a rebuild so an open search survives menu invalidation.
            if (mSearchExpanded) {
                mSearchMenuItem.expandActionView();
            }
        }

        return true;
    }

    /**
     * Fragment messages are shown as long snackbars through createSnackbar.
     */
    @Override
    public void showSnackbar(CharSequence message) {
        createSnackbar(message.toString(), Snackbar.LENGTH_LONG).show();
    }

    /**
     * Menu filter that accepts the DEFAULT and FAVOURITES groups and every genre group, drops
     * entries with an exclusive genre filter, and notes whether any entry it saw had a genre
     * filter other than none.
     */
    public static class BrowseMenuFilter implements Menu.MenuFilter {
        private boolean mHasGenreItems;

        @Override
        public boolean acceptMenuGroup(int mask) {
            return (mask == MenuContext.DEFAULT.getContextMask()) || (mask == MenuContext.FAVOURITES.getContextMask());
        }

        @Override
        public boolean acceptMenuEntry(MenuEntry menuItem) {
            // Once true the flag stays true; an entry whose genre filter is non-null and not none
            // sets it, so hasGenreItems only means something after the filter has been run.
            mHasGenreItems = mHasGenreItems ? mHasGenreItems : menuItem.getGenreFilter() != null && !"none".equals(menuItem.getGenreFilter());
            return !menuItem.hasExclusiveGenreFilter();
        }

        public boolean hasGenreItems() {
            return mHasGenreItems;
        }

        @Override
        public boolean acceptGenreGroup() {
            return true;
        }
    }

    /**
     * Looks up the service's search element for the current favourites state; none means no
     * search, a missing prompt gives the default hint, otherwise the element's prompt is used.
     */
    private String getSearchHint(String serviceId) {
        boolean show = MenuContext.FAVOURITES.matches(currentBrowseContext);

        Element searchElement = SearchFragment.findSearchElement(serviceId, show);

        if (searchElement == null) {
            return null;
        }

        String prompt = searchElement.getAttribute("prompt");

        if (prompt == null) {
            return getString(R.string.hint_search);
        }

        return prompt;
    }

    /**
     * Inflates the browse menu; onPrepareOptionsMenu then configures its search item.
     */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.music_browse, menu);
        return true;
    }

    /**
     * Sends the name and URL to the item's action URL for this service; on success listeners are
     * told favourites changed, and an authentication error opens the authentication dialog before
     * the error is logged.
     */
    @Override
    public void onAddCustomUrl(final Item item, final String name, String url) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }

        RequestParams parameters = new RequestParams();
        parameters.put("name", name);
        parameters.put("url", url);

        // Kept in the shared container, so stopping the activity cancels a pending request.
        disposable.add(
            PlayerManager.getInstance().simpleActionWithResult(item.getURL(), getService(), parameters)
                    .subscribe(() ->
                            PlayerManager.getInstance()
                                    .notifyFavouritesUpdated(item, false),
                            throwable -> {
                                if (AuthenticationHelper.isAuthError(throwable)) {
                                    AuthenticationHelper.showAuthDialog(getSupportFragmentManager());
                                }
                                Timber.w(throwable, "Error adding url");
                            })
        );
    }

    /**
     * Launch options are passed on only while browsing a context item; otherwise menus receive
     * null options.
     */
    private BrowseOptions getContextSourceBrowseOptions() {
        if (contextItem == null) return null;

        return IntentCompat.getParcelableExtra(getIntent(), EXTRA_BROWSE_OPTIONS, BrowseOptions.class);
    }

    /**
     * The browse-music button opens the navigation drawer on the start edge.
     */
    @Override
    public void onBrowseMusicButtonClicked() {
        openNavigationDrawer();
    }

}
