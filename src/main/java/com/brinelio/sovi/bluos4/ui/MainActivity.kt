/*
 * Hosts the tabbed music-browsing screen: whichever navigation bar view the inflated layout
 * provides drives a Navigation component host, with player controls and a play-queue panel that
 * can be collapsed. Fragments call back into the activity through the many Contract interfaces it
 * implements. View-model events for actions, navigation, notifications, refreshes and tutorial
 * clicks are observed in onCreate and funnelled into onNavEvent, which turns each NavEvent into a
 * navigation, an activity launch or a dialog. onStart subscribes to player sync status, the
 * selected master and playback status, and starts the media-controls service; onStop disposes and
 * unbinds them, so the two must stay paired. Browse requests pass through the overloaded browse
 * methods and onBrowseMenu to the screen that matches their BrowseResult type, while playback and
 * playlist requests report their outcome through snackbars or error dialogs.
 */
package com.brinelio.sovi.bluos4.ui

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.brinelio.sovi.analytics.CharacteristicService
import com.brinelio.sovi.analytics.DeviceLogger
import com.brinelio.sovi.authentication.AuthenticationHelper
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ActivityMainBluos4Binding
import com.brinelio.sovi.bluos4.ui.addtoplaylist.AddToPlaylistBottomSheetFragment
import com.brinelio.sovi.bluos4.ui.browse.BrowseContextViewModel
import com.brinelio.sovi.bluos4.ui.browse.BrowseMenuFragment
import com.brinelio.sovi.bluos4.ui.browse.FavoriteContextProvider
import com.brinelio.sovi.bluos4.ui.browse.albums.AlbumsBrowseFragment
import com.brinelio.sovi.bluos4.ui.browse.artists.ArtistsBrowseFragment
import com.brinelio.sovi.bluos4.ui.browse.composers.ComposersBrowseFragment
import com.brinelio.sovi.bluos4.ui.browse.folders.FoldersBrowseFragment
import com.brinelio.sovi.bluos4.ui.browse.genres.GenresBrowseFragment
import com.brinelio.sovi.bluos4.ui.browse.playlists.PlaylistsBrowseFragment
import com.brinelio.sovi.bluos4.ui.browse.songcollection.SongCollectionFragment
import com.brinelio.sovi.bluos4.ui.browse.songs.SongsBrowseFragment
import com.brinelio.sovi.bluos4.ui.browse.works.WorksBrowseFragment
import com.brinelio.sovi.bluos4.ui.education.ConfirmCloseTutorialDialogFragment
import com.brinelio.sovi.bluos4.ui.education.EducationViewModel
import com.brinelio.sovi.bluos4.ui.education.QBMEducationActivity
import com.brinelio.sovi.bluos4.ui.nowplaying.NowPlayingActivity
import com.brinelio.sovi.bluos4.ui.nowplaying.PlayQueueFragment
import com.brinelio.sovi.bluos4.ui.players.PlayersFragment
import com.brinelio.sovi.bluos4.ui.webview.WebviewActivity
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.BrowseResult
import com.brinelio.sovi.browse.MusicBrowseActivity
import com.brinelio.sovi.browse.ResultErrorDialogFragment
import com.brinelio.sovi.browse.menu.ConfirmMenuActionDialogFragmentBuilder
import com.brinelio.sovi.browse.menu.ContextMenuController
import com.brinelio.sovi.browse.menu.ContextMenuControllerContract
import com.brinelio.sovi.browse.menu.GenreGroup
import com.brinelio.sovi.browse.menu.InlineEntry
import com.brinelio.sovi.browse.menu.Menu
import com.brinelio.sovi.browse.menu.MenuContext
import com.brinelio.sovi.browse.menu.MenuContextProvider
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.browse.menu.MenuGroup
import com.brinelio.sovi.browse.notification.PlayerNotificationController
import com.brinelio.sovi.browse.playback.PlaybackController
import com.brinelio.sovi.browse.radio.RadioBrowseContract
import com.brinelio.sovi.browse.sortfilter.SortFilterOptions
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.discovery.PlayerDiscoveryState
import com.brinelio.sovi.featureflags.FeatureFlag
import com.brinelio.sovi.featureflags.RemoteConfigService
import com.brinelio.sovi.fragments.CurrentPlaylistFragment
import com.brinelio.sovi.fragments.NoPlayerFoundFragment
import com.brinelio.sovi.fragments.PlayerControlFragment
import com.brinelio.sovi.fragments.dialogs.AddToNewPlaylistDialog
import com.brinelio.sovi.fragments.dialogs.AddToNewPlaylistDialogBuilder
import com.brinelio.sovi.fragments.dialogs.AddToPlaylistDialogFragment
import com.brinelio.sovi.fragments.dialogs.CreateNewPlaylistDialog
import com.brinelio.sovi.fragments.dialogs.ErrorDialogFragment
import com.brinelio.sovi.fragments.dialogs.PresetDialogFragment
import com.brinelio.sovi.fragments.dialogs.UrlFormDialogFragmentBuilder
import com.brinelio.sovi.helper.ActivityStackTracker
import com.brinelio.sovi.helper.openWifiSettings
import com.brinelio.sovi.helper.EventObserver
import com.brinelio.sovi.helper.EventSource
import com.brinelio.sovi.helper.removeFragment
import com.brinelio.sovi.helper.HapticFeedbackHelper
import com.brinelio.sovi.helper.LongLastingElement
import com.brinelio.sovi.helper.NetworkHelper
import com.brinelio.sovi.helper.createMenu
import com.brinelio.sovi.helper.getInlineEntry
import com.brinelio.sovi.helper.getInlineEntryForBrowseResult
import com.brinelio.sovi.helper.getMenuGroup
import com.brinelio.sovi.helper.RequestParams
import com.brinelio.sovi.helper.ResourceProvider
import com.brinelio.sovi.helper.SourceEventObserver
import com.brinelio.sovi.helper.StringUtils
import com.brinelio.sovi.helper.ViewPumpProvider
import com.brinelio.sovi.helper.VolumeHelper
import com.brinelio.sovi.helper.createSnackbar
import com.brinelio.sovi.helper.showConfirmDialog
import com.brinelio.sovi.helper.showSnackbar
import com.brinelio.sovi.mediacontrol.MediaControlsService
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.content.AddToPlaylistOptions
import com.brinelio.sovi.model.content.Album
import com.brinelio.sovi.model.content.Artist
import com.brinelio.sovi.model.content.Category
import com.brinelio.sovi.model.content.Composer
import com.brinelio.sovi.model.content.ContextSourceItem
import com.brinelio.sovi.model.content.Genre
import com.brinelio.sovi.model.content.Item
import com.brinelio.sovi.model.content.PlayerInfo
import com.brinelio.sovi.model.content.Playlist
import com.brinelio.sovi.model.content.Preset
import com.brinelio.sovi.model.content.PresetsResult
import com.brinelio.sovi.model.content.Song
import com.brinelio.sovi.model.content.SyncStatus
import com.brinelio.sovi.model.content.Work
import com.brinelio.sovi.model.player.Host
import com.brinelio.sovi.model.player.NodeService
import com.brinelio.sovi.model.player.Player
import com.brinelio.sovi.settings.SettingsActivity
import com.brinelio.sovi.setup.PlayerDetectionActivity
import com.brinelio.sovi.setup.WifiPlayerSetupDialogFragment
import com.brinelio.sovi.setup.WifiPlayerSetupPrompter
import com.brinelio.sovi.startup.findPreferredService
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import java.util.Locale

/**
 * Each implemented Contract lets a hosted fragment or dialog hand a user choice back to this
 * activity. The activity then forwards it to contextMenuController, to playbackController, or to a
 * navigation call on the shared NavController.
 */
class MainActivity : AppCompatActivity(), ContextMenuControllerContract,
    AddToPlaylistDialogFragment.Contract, CreateNewPlaylistDialog.Contract,
    PresetDialogFragment.Contract, CurrentPlaylistFragment.Contract, SongCollectionFragment.Contract,
    BrowseMenuFragment.Contract, AlbumsBrowseFragment.Contract, PlaylistsBrowseFragment.Contract,
    SongsBrowseFragment.Contract, GenresBrowseFragment.Contract, WorksBrowseFragment.Contract,
    ArtistsBrowseFragment.Contract, ComposersBrowseFragment.Contract,
    PlayerControlFragment.Contract, TaskFragment.Contract, RadioBrowseContract,
    FoldersBrowseFragment.Contract, WifiPlayerSetupDialogFragment.Contract,
    PlayQueueFragment.Contract, MenuContextProvider, FavoriteContextProvider,
    NoPlayerFoundFragment.Contract, PlayersFragment.Contract,
    AddToPlaylistBottomSheetFragment.Contract, AddToNewPlaylistDialog.Contract {

    // View bindings & navigation
    private lateinit var binding: ActivityMainBluos4Binding
    /**
     * Holds binding.navView when the inflated layout has it and binding.navigationRailView
     * otherwise. It stays nullable, so every use goes through ?. and does nothing when neither
     * view exists.
     */
    private var navigationViewBinding: NavigationBarView? = null

    // View models
    private lateinit var oldBrowseViewModel: OldBrowseViewModel
    /**
     * Assigned late in onCreate, after several observers that call it are already registered.
     * Those handlers therefore rely on their events arriving only after onCreate has finished.
     */
    private lateinit var notificationViewModel: NotificationViewModel
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var navigationViewModel: NavigationViewModel
    private lateinit var actionViewModel: ActionViewModel
    private lateinit var playQueueViewModel: PlayQueueViewModel
    /**
     * Shared with the browse fragments. It holds the selected tab, the last browsed service, the
     * genre, the context item and the favourite context, which the navigation listeners and
     * onBrowseMenu read back.
     */
    private lateinit var browseContextViewModel: BrowseContextViewModel
    private lateinit var menuViewModel: MenuViewModel
    private lateinit var refreshViewModel: RefreshViewModel
    private lateinit var educationViewModel: EducationViewModel

    // Various
    private lateinit var contextMenuController: ContextMenuController
    /**
     * Turns content items into playback Completables. They run through executeRequest, so a
     * failure offers the user a retry.
     */
    private lateinit var playbackController: PlaybackController
    /**
     * Started and stopped together with the activity in onStart and onStop. Its lambda tells it
     * whether the Players tab is currently selected.
     */
    private lateinit var playerNotificationController: PlayerNotificationController
    private lateinit var volumeHelper: VolumeHelper

    // RX
    private val subscriptions = CompositeDisposable()
    /**
     * Holds at most one user-triggered playback or menu request, because executeRequest clears it
     * before each new request. The longer-lived streams live in subscriptions instead. Both
     * containers are cleared in onStop.
     */
    private val requestDisposables = CompositeDisposable()
    /**
     * Created whenever a non-Players tab is shown while no master is known. It is disposed when
     * the user switches to Players or when the activity stops.
     */
    private var ensureMasterAvailableDisposable: Disposable? = null

    // Intent result launchers
    private lateinit var startForResult: ActivityResultLauncher<Intent>

    // State
    private var playQueueExpanded: Boolean = false
    /**
     * Set to true when a status arrives idle or paused. When playback later resumes, the flag is
     * reset and the in-app review flow may be launched, at most once per pause-to-play transition.
     */
    private var playerWasPaused: Boolean = false
    /**
     * Becomes true only inside the ensureMasterAvailable callback and is reset in onStop. While it
     * is false, selecting a non-Players tab asks again for a master.
     */
    private var masterAvailable = false
    /**
     * Remembers the icon URL last applied to the Players tab, so onSyncStatus replaces the
     * drawable only when the URL changes.
     */
    private var currentPlayerIconUrl: String? = null
    /**
     * The last PlayerInfo given to switchUI. A later call with an equal PlayerInfo returns early,
     * so the old-UI check runs once per distinct player info.
     */
    private var switchUIPlayerInfo: PlayerInfo? = null

    // In-App Review
    private var reviewManager: ReviewManager? = null
    /**
     * Filled in asynchronously by requestReviewFlow in onCreate. It stays null if that request
     * fails, and playerStatusChanged then never launches the review.
     */
    private var reviewInfo: ReviewInfo? = null

    /**
     * Obtained from LongLastingElement with a factory lambda rather than built directly, then
     * started in onStart and stopped in onStop.
     */
    private lateinit var wifiPlayerSetupPrompter: WifiPlayerSetupPrompter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DeviceLogger and ActivityStackTracker are started here and stopped or removed in
        // onDestroy, so the calls stay symmetric across the activity's life.
        DeviceLogger.start()

        ActivityStackTracker.addActivity(MainActivity::class.java.simpleName)

        binding = ActivityMainBluos4Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // View Binding makes navView nullable because only some layout variants contain it.
        // Layouts without it fall back to the navigation rail.
        navigationViewBinding = if (binding.navView != null) {
            binding.navView
        } else {
            binding.navigationRailView
        }

        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        navigationViewModel = ViewModelProvider(this).get(NavigationViewModel::class.java)
        actionViewModel = ViewModelProvider(this).get(ActionViewModel::class.java)
        playQueueViewModel = ViewModelProvider(this).get(PlayQueueViewModel::class.java)
        browseContextViewModel = ViewModelProvider(this).get(BrowseContextViewModel::class.java)
        menuViewModel = ViewModelProvider(this).get(MenuViewModel::class.java)

        // Only context-menu selections that come from the QUEUE source are handled here. An item
        // without an action is ignored entirely, including its notification, because the
        // notification is only sent inside the action's let block.
        menuViewModel.menuItemSelectedEvent.observe(this, SourceEventObserver(EventSource.QUEUE) {
            if (it is MenuViewModel.MenuItemSelectedEvent.ContextMenuItemSelectedEvent) {
                it.menuItem.action?.let { action ->
                    actionViewModel.onActionClick(action)
                    it.menuItem.notification?.let { notification ->
                        notificationViewModel.notify(notification)
                    }
                }
            }
        })

        // Action clicks that resolve to navigation go through navigationViewModel as well, so
        // every NavEvent ends up in onNavEvent.
        actionViewModel.navEvent.observe(this, EventObserver {
            navigationViewModel.navigate(it)
        })

        actionViewModel.resultErrorEvent.observe(this, EventObserver {
            notificationViewModel.notify(it)
        })

        actionViewModel.notificationEvent.observe(this, EventObserver {
            notificationViewModel.notify(it.first, it.second)
        })

        actionViewModel.dialogEvent.observe(this, EventObserver {
            notificationViewModel.notify(it)
        })

        // Looks up the root content view on each event, so the haptic confirmation is always
        // played on the view that currently exists.
        actionViewModel.hapticFeedbackEvent.observe(this, EventObserver {
            val v = findViewById<View>(android.R.id.content)
            HapticFeedbackHelper.confirm(v)
        })

        educationViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)

        // Closing the tutorial and continuing it both pop one back-stack entry. A plain close
        // click instead asks for confirmation first.
        educationViewModel.closeTutorialClickEvent.observe(this, EventObserver {
            navigationViewModel.navigate(NavEvent.Back)
        })

        educationViewModel.closeClickEvent.observe(this, EventObserver {
            ConfirmCloseTutorialDialogFragment.show(supportFragmentManager, it)
        })

        educationViewModel.continueClickEvent.observe(this, EventObserver {
            navigationViewModel.navigate(NavEvent.Back)
        })

        educationViewModel.tryQBMClickEvent.observe(this, EventObserver {
            onTryQBMClicked()
        })

        // Runs when the activity is recreated. The popup menu fragment is dropped, and the queue
        // panel is reopened only if it was expanded and the layout allows the toggle. For example,
        // a saved true with show_play_queue_toggle false leaves the panel collapsed.
        if (savedInstanceState != null) {
            removeFragment("popupMenuDialog")
            playQueueExpanded = savedInstanceState.getBoolean(PLAY_QUEUE_EXPANDED_KEY)
            val showPlayQueueToggle = resources.getBoolean(R.bool.show_play_queue_toggle)

            playQueueViewModel.setPlayQueueExpandedState(playQueueExpanded && showPlayQueueToggle)
            binding.playQueueExpanded = playQueueExpanded && showPlayQueueToggle

            val selectedTabId = browseContextViewModel.getSelectedTab()
            // Restores the tab kept in the view model. This works because the view model outlives
            // recreation while the navigation view does not.
            navigationViewBinding?.selectedItemId = selectedTabId
        } else {
            // First launch: the home item must exist in the menu, or the !! on the next line
            // throws.
            val item = navigationViewBinding?.menu?.findItem(R.id.home)
            browseContextViewModel.setSelectedTab(item!!.itemId)
        }

        // setupWithNavController is wired before the custom listeners below. Those listeners
        // replace the selection and reselection listeners it installed, so the item-selected one
        // has to call NavigationUI.onNavDestinationSelected itself.
        navigationViewBinding?.setupWithNavController(getNavController())

        // Reselecting a tab normally resets it to its root. If the master's UI configuration for
        // that tab takes a service parameter and a service was browsed last, that service is
        // passed along.
        navigationViewBinding?.setOnItemReselectedListener { item ->
            val navigationFragment = supportFragmentManager
                .findFragmentById(R.id.navigation_host_fragment)
            // The back stack of the nav host's child fragment manager. A count of 1 means the
            // search screen is at its root.
            val previousCount = navigationFragment?.childFragmentManager?.backStackEntryCount

            if (item.itemId == R.id.search && previousCount != null && previousCount == 1) {
                // Reselecting 'Search' at its root is handled by the search screen itself.
                searchViewModel.setOnSearchReselected(true)
            } else {
                // Maps the menu item to the UI-configuration id the master uses. Any unknown item
                // is treated as "players".
                val serviceId = when(item.itemId) {
                    R.id.favorites -> "favourites"
                    R.id.home -> "home"
                    R.id.music -> "sources"
                    R.id.search -> "search"
                    R.id.players -> "players"
                    else -> "players"
                }

                // The label, when present, names the query parameter that carries the service id.
                // The root is then opened with a bundle {uri, params: {label to service}}.
                val menuItemLabel = PlayerManager.getInstance().selectedMaster
                    .getUiConfigurationWithServiceForId(serviceId)
                val currentServiceId = browseContextViewModel.getLastBrowsedService()

                if (!menuItemLabel.isNullOrEmpty() && currentServiceId != null) {
                    val menuItemUri = PlayerManager.getInstance().selectedMaster.getUiConfigurationUriForId(serviceId)
                    navigateToTabRoot(item.itemId, bundleOf(
                        "uri" to menuItemUri,
                        "params" to bundleOf(
                            menuItemLabel to currentServiceId
                        )
                    ))
                } else {
                    navigateToTabRoot(item.itemId, null)
                }
            }
        }

        // Records the selected tab first, so that getSelectedTab, used by onStart and the
        // notification controller, matches what is shown.
        navigationViewBinding?.setOnItemSelectedListener { item ->
            browseContextViewModel.setSelectedTab(item.itemId)

            val serviceId = when(item.itemId) {
                R.id.favorites -> "favourites"
                R.id.home -> "home"
                R.id.music -> "sources"
                R.id.search -> "search"
                R.id.players -> "players"
                else -> "players"
            }
            val menuItemLabel = PlayerManager.getInstance().selectedMaster
                .getUiConfigurationWithServiceForId(serviceId)
            // Check for a UI configuration of this tab that takes a service parameter
            if (!menuItemLabel.isNullOrEmpty()) {
                val menuItemUri = PlayerManager.getInstance().selectedMaster.getUiConfigurationUriForId(serviceId)

                // Compares the service browsed last with the service of the screen currently
                // shown. Only a difference between them causes the tab root to be reloaded with
                // the last browsed service.
                val lastBrowsedService = browseContextViewModel.getLastBrowsedService()
                val currentServiceId = browseContextViewModel.getScreenServiceId()

                // Reload the tab root when the last browsed service differs from the screen's service.
                if (lastBrowsedService != null && lastBrowsedService != currentServiceId) {
                    Timber.d("GL #486: ServiceID changed from \"" + lastBrowsedService + "\" to \"" + currentServiceId + "\" => load tab A root with " + menuItemLabel + "=" + lastBrowsedService)
                    // Posted to the main handler so the root reload runs after this listener
                    // returns and NavigationUI has navigated to the tab. Otherwise that navigation
                    // would land on top of the reload.
                    handler.post {
                        navigateToTabRoot(item.itemId, bundleOf(
                            "uri" to menuItemUri,
                            "params" to bundleOf(
                                menuItemLabel to lastBrowsedService
                            )
                        ))
                    }
                }
            }

            // Outside the 'Players' tab, wait until a master player is available.
            if (item.itemId != R.id.players && !masterAvailable) {
                // Each selection outside Players while no master is known replaces the stored
                // disposable with a new wait.
                ensureMasterAvailableDisposable = PlayerManager.getInstance().ensureMasterAvailable {
                    masterAvailable = true
                }
            } else {
                // On the Players tab, or once a master is known, any pending wait is cancelled.
                ensureMasterAvailableDisposable?.dispose()
            }

            // Returning true tells the navigation view to mark the item as selected.
            NavigationUI.onNavDestinationSelected(item, getNavController())
            true
        }

        // Phones are locked to portrait; tablets keep the sensor orientation.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Anonymous subclass that routes some request types to this activity's screens and leaves
        // everything else to the base ContextMenuController.
        contextMenuController = object : ContextMenuController(this) {
            override fun handleBrowseRequest(contextSourceItem: ContextSourceItem, menuEntry: MenuEntry) {
                // Both BROWSE_MENU and SCHEDULE results open the radio browse screen titled with
                // the entry's display name. The options are built only from the request and the
                // item.
                if (menuEntry.requestResultType == BrowseResult.BROWSE_MENU || menuEntry.requestResultType == BrowseResult.SCHEDULE) {
                    getNavController().navigate(R.id.navigation_browse_radio, bundleOf(
                        "title" to menuEntry.displayName,
                        "browseOptions" to BrowseOptions.fromRequest(menuEntry.requestElement, contextSourceItem)
                    ))
                } else {
                    val requestElement = menuEntry.requestElement
                    // Here the options also carry the item's service and the genre currently
                    // stored in the view model.
                    val options = BrowseOptions.fromRequest(requestElement,
                        contextSourceItem.service, contextSourceItem, browseContextViewModel.genre.value)
                    when(menuEntry.requestResultType) {
                        BrowseResult.INFO -> {
                            navigateToInfoScreen(options)
                        }
                        BrowseResult.BRIEF_INFO -> {
                            // The !! means a BRIEF_INFO entry must have a display name, because it
                            // becomes the dialog title.
                            navigateToInfoDialogScreen(menuEntry.displayName!!, options)
                        }
                        else -> {
                            super.handleBrowseRequest(contextSourceItem, menuEntry)
                        }
                    }
                }
            }

            override fun handleSearchRequest(contextSourceItem: ContextSourceItem, menuEntry: MenuEntry) {
                this@MainActivity.todo("Handle search request not implemented yet!")
            }

            override fun handleContextRequest(contextSourceItem: ContextSourceItem, menuEntry: MenuEntry) {
                // Dispatches on the request element's "type" attribute. Types not listed below are
                // ignored.
                when (menuEntry.requestElement.getAttribute("type")) {
                    "gotoartist" -> {
                        // Songs and albums browse by their artist, and any other item by its own
                        // name. A null artist makes the !! below throw.
                        val browsePerformer = when (contextSourceItem) {
                            is Song -> contextSourceItem.artist
                            is Album -> contextSourceItem.artist
                            else -> contextSourceItem.name
                        }
                        this@MainActivity.browse(
                            browsePerformer!!,
                            BrowseOptions.fromRequest(menuEntry.requestElement, contextSourceItem),
                            contextSourceItem
                        )
                    }
                    "gotocomposer" -> {
                        // Uses the item's "composer" attribute when it has one. Otherwise the
                        // item's own name is used.
                        var composer = contextSourceItem.getAttribute("composer")
                        if (composer == null) {
                            composer = contextSourceItem.name
                        }
                        this@MainActivity.browse(
                            composer!!,
                            BrowseOptions.fromRequest(menuEntry.requestElement, contextSourceItem),
                            contextSourceItem
                        )
                    }
                    "gotoalbum" -> {
                        // The single-argument browse only handles ALBUM results: it loads the
                        // albums and opens the first one.
                        this@MainActivity.browse(
                            BrowseOptions.fromRequest(menuEntry.requestElement, contextSourceItem)
                        )
                    }
                    "gotowork" -> {
                        this@MainActivity.browse(
                            contextSourceItem.name!!,
                            BrowseOptions.fromRequest(menuEntry.requestElement, contextSourceItem),
                            contextSourceItem
                        )
                    }
                }
            }
        }

        playbackController = PlaybackController(this)
        // The lambda is evaluated by the controller whenever it needs to know whether the Players
        // tab is the selected one.
        playerNotificationController = PlayerNotificationController(this) {
            browseContextViewModel.getSelectedTab() == R.id.players
        }
        volumeHelper = VolumeHelper()

        // Asks for review info up front so it is ready when playback resumes. A failed request
        // simply leaves reviewInfo null.
        if (CharacteristicService.inAppReviewAllowed) {
            reviewManager = ReviewManagerFactory.create(this)
            val request = reviewManager!!.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewInfo = task.result
                }
            }
        }

        val navFragment = supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)

        // Whenever the nav host's back stack changes, its depth is copied into the view model and
        // the favourite context is cleared. The next menu browse sets the favourite context again.
        navFragment?.childFragmentManager?.let { fragmentManager ->
            fragmentManager.addOnBackStackChangedListener {
                browseContextViewModel.setBackStackEntryCount(fragmentManager.backStackEntryCount)
                browseContextViewModel.resetFavoriteContext()
            }
        }

        oldBrowseViewModel = ViewModelProvider(this).get(OldBrowseViewModel::class.java)

        // Bridges events from the older browse code into the same paths used by fragment
        // callbacks.
        oldBrowseViewModel.oldBrowseEvent.observe(this, EventObserver {
            when (it) {
                is OldBrowseViewModel.OldBrowseEvent.BrowseContextSourceItem -> {
                    browseContextSourceItem(it.contextSourceItem)
                }
                is OldBrowseViewModel.OldBrowseEvent.AddToPlaylist -> {
                    addToPlaylist(it.uri)
                }
            }
        })

        notificationViewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
        refreshViewModel = ViewModelProvider(this).get(RefreshViewModel::class.java)

        // Reloads whichever tab is selected from its root, without arguments.
        refreshViewModel.refreshTabEvent.observe(this, EventObserver {
            navigationViewBinding?.run {
                navigateToTabRoot(selectedItemId, null)
            }
        })

        notificationViewModel.resultErrorEvent.observe(this, EventObserver {
            // Results with code 401 get no error dialog here.
            if (it.code != 401)
                ResultErrorDialogFragment.showError(supportFragmentManager, it)
        })

        notificationViewModel.dialogEvent.observe(this, EventObserver {
            SduiDialogFragment.show(supportFragmentManager, it)
        })

        // Must be registered in onCreate, before the activity starts. Every activity this screen
        // launches for a result reports back through onActivityResultReceived.
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            onActivityResultReceived(result)
        }

        wifiPlayerSetupPrompter = LongLastingElement.getInstance<WifiPlayerSetupPrompter>(this)
            .getElement { WifiPlayerSetupPrompter() } as WifiPlayerSetupPrompter

        // Registered last, so every view model and controller that onNavEvent touches has been
        // assigned before navigation events can arrive.
        navigationViewModel.navEvent.observe(this, EventObserver {
            onNavEvent(it)
        })
    }

    private fun onNavEvent(navEvent: NavEvent) {
        when (navEvent) {
            is NavEvent.ToId -> {
                // Navigates by destination id with the event's optional bundle.
                getNavController().navigate(navEvent.id, navEvent.bundle)
            }
            is NavEvent.Up -> {
                getNavController().navigateUp()
            }
            is NavEvent.Back -> {
                getNavController().popBackStack()
            }
            is NavEvent.ToUrl -> {
                // Web pages open in WebviewActivity through startForResult, so a result from that
                // activity can come back to onActivityResultReceived.
                val intent = Intent(this, WebviewActivity::class.java)
                intent.data = Uri.parse(navEvent.url)
                intent.putExtra("title", navEvent.title)
                intent.putExtra("useWideViewPort", false)
                startForResult.launch(intent)
            }
            is NavEvent.ToDeeplink -> {
                // Deeplinks are matched in order, by equality or prefix, so more specific patterns
                // must be checked first. A URI that matches none of them does nothing.
                if (navEvent.uri == "/settings") {
                    val selectedMaster = PlayerManager.getInstance().selectedMaster.host
                    SettingsActivity.showNewBluOS4RootSettings(this, selectedMaster)
                } else if (navEvent.uri == "/presets") {
                    startActivity(Intent(this, com.brinelio.sovi.PresetsActivity::class.java))
                } else if (navEvent.uri.contains("/Settings?id=")) {
                    // Everything after the "/Settings?id=" marker becomes the settings identifier.
                    val identifier = navEvent.uri.substringAfter("/Settings?id=")

                    // A relative URI means the settings live on the selected master. An absolute
                    // one is parsed with OkHttp and its host and port are used, and an unparsable
                    // one falls back to the master. OkHttp's port falls back to the scheme default
                    // when the URL gives none.
                    val host: Host = if (navEvent.uri.startsWith("/")) {
                        PlayerManager.getInstance().selectedMaster.host
                    } else {
                        val webUrl = navEvent.uri.toHttpUrlOrNull()
                        val hostUrl = webUrl?.host
                        val hostPort = webUrl?.port
                        val hostSafe = if (hostUrl != null && hostPort != null) {
                            Host(hostUrl, hostPort)
                        } else {
                            null
                        }
                        hostSafe ?: PlayerManager.getInstance().selectedMaster.host
                    }

                    SettingsActivity.showNewSettings(this, host, identifier)
                } else if (navEvent.uri.startsWith("/add-preset")) {
                    val id: Int?

                    val preset = if (navEvent.uri.startsWith("/add-preset?")) {
                        val uri = Uri.parse(navEvent.uri)

                        id = null
                        Preset.create(
                            uri.getQueryParameter("name"),
                            uri.getQueryParameter("url"),
                            uri.getQueryParameter("image")
                        )
                    } else {
                        id = if (navEvent.uri.startsWith("/add-preset/")) {
                            // A non-numeric suffix such as "/add-preset/x" makes toIntOrNull
                            // return null, so the result is the same as having no id.
                            navEvent.uri.substringAfter("/add-preset/").toIntOrNull()
                        } else {
                            null
                        }

                        Preset.create()
                    }

                    if (id != null)
                        preset.id = id

                    // Opens the editor with the create title, passing id == null as the last
                    // argument: true for the query form, false when a numeric id was given.
                    PresetDialogFragment.newInstance(
                        preset,
                        R.string.title_dialog_create_preset,
                        id == null
                    ).show(
                        supportFragmentManager,
                        "PresetEditor"
                    )
                } else if (navEvent.uri.startsWith("/edit-preset/")) {
                    // For "/edit-preset/5?name=..&url=..&image=.." the fields come from the query
                    // and the id from the last path segment, here 5. A non-numeric segment leaves
                    // the id null.
                    val uri = Uri.parse(navEvent.uri)

                    val preset =
                        Preset.create(
                            uri.getQueryParameter("name"),
                            uri.getQueryParameter("url"),
                            uri.getQueryParameter("image")
                        )

                    preset.id = uri.lastPathSegment?.toIntOrNull()

                    PresetDialogFragment.newInstance(
                        preset,
                        R.string.title_dialog_modify_preset,
                        false
                    ).show(
                        supportFragmentManager,
                        "PresetEditor"
                    )
                } else if (navEvent.uri == "/qbm-education") {
                    // Tablets show the tutorial as a dialog destination; phones launch a separate
                    // activity for a result.
                    if (resources.getBoolean(R.bool.is_tablet)) {
                        getNavController().navigate(R.id.navigation_qbm_education_dialog)
                    } else {
                        startForResult.launch(Intent(this, QBMEducationActivity::class.java))
                    }
                } else if (navEvent.uri == "/sources") {
                    // Switching the selected item runs the item-selected listener above, exactly
                    // as a user tap would.
                    navigationViewBinding?.selectedItemId = R.id.home
                } else if (navEvent.uri == "/show-auth-dialog") {
                    // After a successful sign-in the current screen is refreshed.
                    AuthenticationHelper.showAuthDialog(
                        supportFragmentManager,
                        onAuthenticated = {
                            refreshViewModel.refreshScreen()
                        }
                    )
                }
            }
            is NavEvent.LaunchPackage -> {
                // Nothing happens if the package has no launch intent, for example when it isn't
                // installed.
                packageManager?.getLaunchIntentForPackage(navEvent.packageName)?.let {
                    startActivity(it)
                }
            }
            is NavEvent.SaveQueue -> {
                // The queue is saved through the same bottom sheet used for adding to a playlist,
                // with the same uri and title arguments. The tag is empty.
                val addToPlaylistFragment = AddToPlaylistBottomSheetFragment()
                addToPlaylistFragment.arguments =  bundleOf(
                    "uri" to navEvent.uri,
                    "title" to navEvent.title
                )
                addToPlaylistFragment.show(supportFragmentManager, "")
            }
            is NavEvent.AddToPlaylist -> {
                val addToPlaylistFragment = AddToPlaylistBottomSheetFragment()
                addToPlaylistFragment.arguments =  bundleOf(
                    "uri" to navEvent.uri,
                    "title" to navEvent.title
                )
                addToPlaylistFragment.show(supportFragmentManager, "")
            }
            is NavEvent.BrowseContextSourceItem -> {
                oldBrowseViewModel.browseContextSourceItem(navEvent.contextSourceItem)
            }
            is NavEvent.RefreshTab -> {
                refreshViewModel.refreshTab()
            }
        }
    }

    /**
     * Dispatches on the result code returned by the launched activity. Codes that are not handled
     * are ignored.
     */
    private fun onActivityResultReceived(result: ActivityResult) {
        if (result.resultCode == NowPlayingActivity.RESULT_BROWSE_MUSIC) {
            navigationViewBinding?.selectedItemId = R.id.home
        } else if (result.resultCode == NowPlayingActivity.RESULT_MENU_ITEM_CLICKED) {
            // Both the context item and the menu entry must come back as parcelable extras. If
            // either one is missing, the click is dropped.
            val contextSourceItem = result.data?.let {
                IntentCompat.getParcelableExtra(it, "extra_context_item", ContextSourceItem::class.java)
            }
            val menuEntry = result.data?.let {
                IntentCompat.getParcelableExtra(it, "extra_menu_entry", MenuEntry::class.java)
            }
            if (contextSourceItem != null && menuEntry != null) {
                contextMenuController.onMenuItemClicked(contextSourceItem, menuEntry)
            }
        } else if (result.resultCode == NowPlayingActivity.RESULT_CONTEXT_MENU_CLICKED) {
            val contextMenuItem = result.data?.let {
                IntentCompat.getParcelableExtra(it, "extra_context_menu_item", ItemModel::class.java)
            }
            contextMenuItem?.action?.let {
                actionViewModel.onActionClick(it)
            }
        } else if (result.resultCode == NowPlayingActivity.RESULT_NAVIGATION_REQUEST) {
            val navEvent = result.data?.let {
                IntentCompat.getParcelableExtra(it, "extra_nav_event", NavEvent::class.java)
            }
            navEvent?.let {
                navigationViewModel.navigate(it)
            }

        } else if (result.resultCode == 16) {
            val ssmURL = PlayerManager.getInstance().selectedMaster.getUiConfigurationUriForId("resolveSoviURL")
            val soviURL = result.data?.getStringExtra("key-web-view-url")
            if (ssmURL != null && soviURL != null && soviURL.isNotEmpty()) {
                val resolvedURL = "$ssmURL?url=" + Uri.encode(soviURL)
                val action = ActionModel(type = "browse", uri = resolvedURL, resultType = "screen")
                actionViewModel.onActionClick(action)
            }

        } else if (result.resultCode == 37) {
            onTryQBMClicked()
        } else if (result.resultCode == 53) {
            // Refreshes the tab first. About one second later (1000 ms) the tutorial bottom sheet
            // is reopened at step 3.
            refreshViewModel.refreshTab()

            handler.postDelayed({
                navigationViewModel.navigate(NavEvent.ToId(
                        R.id.navigation_qbm_education_bottom_sheet,
                        bundleOf("step" to 3)
                    )
                )
            }, 1000)
        }
    }

    private fun onTryQBMClicked() {
        // Starts the tutorial state at step 3 before Now Playing is launched with its education
        // extra. The screen it opens therefore sees the tutorial already running.
        educationViewModel.startEducation("qbm_education", 3)
        val intent = Intent(this, NowPlayingActivity::class.java).apply {
            putExtra("extra_show_qbm_education", true)
        }

        startForResult.launch(intent)
        // Must follow the launch call so the custom wipe-up entry and fade-out transitions apply
        // to this launch.
        overridePendingTransition(R.anim.wipe_up_entry, android.R.anim.fade_out)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate, where it is combined with the layout's toggle flag.
        outState.putBoolean(PLAY_QUEUE_EXPANDED_KEY, playQueueExpanded)
    }

    /**
     * Pops the back stack to the given tab destination and navigates to it again with the given
     * arguments.
     */
    private fun navigateToTabRoot(tabId: Int, args: Bundle?) {
        // With inclusive set to false, the tab's own entry is kept and everything above it is
        // popped. If the tab isn't on the back stack, nothing is popped. Either way the navigate
        // call then pushes the tab with the new arguments.
        getNavController().popBackStack(tabId, false)
        getNavController().navigate(tabId, args)
    }

    private fun navigateToInfoScreen(browseOptions: BrowseOptions) {
        // The info URL is built against the selected master's host. The !! on the next use
        // requires toUrl to return a value.
        val presetUrl = browseOptions.toUrl(PlayerManager.getInstance().selectedMaster.host)

        subscriptions.add(
            Observable.fromCallable {
                // Redirects are turned off so the target of a redirect can be read and opened in
                // the web view, instead of being followed here.
                val client = OkHttpClient.Builder()
                    .followRedirects(false)
                    .build()

                val request = Request.Builder().run {
                            url(presetUrl!!)
                        }.build()

                client.newCall(request).execute().use {
                    // A redirect yields its Location header, or "" when the header is missing. A
                    // non-successful, non-redirect response throws, which ends up in
                    // logUnhandledAPIError. A successful response yields the original URL.
                    if (it.isRedirect) {
                        return@fromCallable it.header("location") ?: ""
                    } else {
                        if (!it.isSuccessful) {
                            throw RuntimeException("Response error: ${it.message}")
                        }

                        return@fromCallable presetUrl.toString()
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A blank result, such as a redirect without a Location header, opens nothing.
                if (it.isNotBlank()) {
                    val intent = Intent(this@MainActivity, WebviewActivity::class.java)
                    intent.data = Uri.parse(it)
                    intent.putExtra("title", ResourceProvider.getString(R.string.title_activity_info))
                    intent.putExtra("useWideViewPort", false)

                    startActivity(intent)
                }
            }, ::logUnhandledAPIError)
        )
    }

    private fun navigateToInfoDialogScreen(title: String, browseOptions: BrowseOptions) {
        // Unlike navigateToInfoScreen, the URL is not fetched first; it goes straight to the web
        // view dialog destination.
        val infoUrl = browseOptions.toUrl(
            PlayerManager.getInstance().selectedMaster.host
        ).toString()

        getNavController().navigate(R.id.navigation_webview_dialog, bundleOf(
            "title" to title,
            "url" to infoUrl
        ))
    }

    override fun onDestroy() {
        // Only the controller's own subscriptions are cleared here. The activity's containers were
        // already cleared in onStop.
        contextMenuController.clearSubscriptions()

        DeviceLogger.stop()

        ActivityStackTracker.removeActivity(MainActivity::class.java.simpleName)

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // The sync status stream is retried whenever the network returns, and it keeps the Players
        // tab icon up to date.
        subscriptions.add(NetworkHelper.getInstance()
            .retryWhenNetworkAvailable(PlayerManager.getInstance().syncStatus())
            .subscribe({ onSyncStatus(it) }, ::logUnhandledAPIError))

        subscriptions.add(PlayerManager.getInstance().selectedMasterObservable()
            .subscribe({
                // NO_PLAYER means the master was lost, so player detection is started for the
                // lost-connection case. Any real master may switch the app to the old UI and swap
                // the queue fragment.
                if (it == PlayerManager.NO_PLAYER) {
                    PlayerDetectionActivity.startActivityForLostConnectionCase(this)
                } else {
                    switchUI(it)
                    switchQueueIfNeeded(it)
                }
            }, ::logUnhandledAPIError)
        )

        // Mirrors the tab-selection logic: outside the Players tab, a master must become available
        // before masterAvailable turns true.
        when (browseContextViewModel.getSelectedTab()) {
            R.id.players -> {
                // No need to "wait" if we're on the player list.
            }
            else -> {
                ensureMasterAvailableDisposable =
                    PlayerManager.getInstance().ensureMasterAvailable {
                        masterAvailable = true
                    }
            }
        }

        playerNotificationController.onStart()
        wifiPlayerSetupPrompter.start(this)

        subscriptions.add(PlayerManager.getInstance().status()
            .doOnSubscribe {
                volumeHelper.player = null
            }
            .subscribe({
                volumeHelper.player = it
                playerStatusChanged(it)
            }, {
                // An authentication failure opens the sign-in dialog. All errors are logged.
                if (AuthenticationHelper.isAuthError(it)) {
                    AuthenticationHelper.showAuthDialog(supportFragmentManager)
                }

                Timber.w(it, "Error getting player status")
            }))

        val serviceIntent = Intent(this, MediaControlsService::class.java)
        // The service is started in the foreground first and then bound with flags 0. A bind with
        // flags 0 does not create the service itself, so the start call is needed first.
        ContextCompat.startForegroundService(
            this,
            serviceIntent.setAction("com.brinelio.sovi.mediacontrols.START_FOREGROUND")
        )
        bindService(serviceIntent, mediaControlsServiceConnection, 0)
    }

    private fun switchUI(playerInfo: PlayerInfo) {
        Timber.d("Request to switch the UI for player " + playerInfo.host)
        // An equal PlayerInfo that was already handled is skipped, so repeated emissions of the
        // same master do not restart the old UI.
        if (switchUIPlayerInfo != null && switchUIPlayerInfo == playerInfo) {
            return
        }

        switchUIPlayerInfo = playerInfo
        switchUIIfNeeded()
    }

    private fun switchUIIfNeeded() {
        // The old UI is opened when the player has a host but no valid UI configuration, or
        // whenever the BLUOS4 feature flag is off. In either case it is opened fresh on the
        // preferred service among the player's services.
        if ((switchUIPlayerInfo?.host != null &&
            switchUIPlayerInfo?.hasValidUiConfiguration() != true) || !RemoteConfigService.isFeatureFlagEnabled(FeatureFlag.BLUOS4)
        ) {
            Timber.d("Switching to the OLD UI for player " + switchUIPlayerInfo?.host)
            MusicBrowseActivity.browseFresh(
                this,
                findPreferredService(
                    switchUIPlayerInfo?.services?.services ?: emptyList(),
                    PlayerManager.getInstance().lastSelectedMusicService
                )
            )
        } else {
            Timber.d("Switching to the OLD UI is not needed")
        }
    }

    @SuppressLint("CommitTransaction")
    private fun switchQueueIfNeeded(playerInfo: PlayerInfo) {
        val menuItemUri = playerInfo.getUiConfigurationUriForId("queue")
        // Nothing is replaced when no queue fragment exists yet. onPlayQueueToggleClicked creates
        // one lazily with the same choice of fragment.
        var currentFragment = supportFragmentManager.findFragmentById(R.id.play_queue_frame)

        // Only an existing play queue fragment gets replaced.
        if (currentFragment != null) {
            // Fragment exists, so we either replace it with the queue configuration UI or the
            // default UI fragment.
            if (StringUtils.isNotEmpty(menuItemUri) && currentFragment !is QueueFragment) {
                supportFragmentManager.beginTransaction().replace(
                    R.id.play_queue_frame,
                    QueueFragment.newInstance(menuItemUri!!, true)
                ).commit()
            } else if (StringUtils.isEmpty(menuItemUri) &&
                currentFragment !is PlayQueueFragment
            ) {
                currentFragment = PlayQueueFragment()
                currentFragment.arguments =
                    bundleOf("drawerMode" to true)

                supportFragmentManager.beginTransaction().replace(
                    R.id.play_queue_frame,
                    currentFragment
                ).commit()
            }
        }
    }

    /**
     * The icon changes only when a non-blank URL differs from the one shown. A blank URL restores
     * the default icon, and only if a custom one was showing before.
     */
    private fun onSyncStatus(syncStatus: SyncStatus) {
        val iconUrl = syncStatus.iconUrl
        if (StringUtils.isNotBlank(iconUrl) && (currentPlayerIconUrl == null || currentPlayerIconUrl != iconUrl)) {
            currentPlayerIconUrl = iconUrl
            navigationViewBinding?.menu?.let {
                it.findItem(R.id.players)?.setIcon(getPlayerTabIconResource(iconUrl))
            }
        } else if (StringUtils.isBlank(iconUrl) && currentPlayerIconUrl != null) {
            currentPlayerIconUrl = null
            navigationViewBinding?.menu?.let {
                it.findItem(R.id.players)?.setIcon(R.drawable.ic_nav_players)
            }
        }

    }

    @DrawableRes
    private fun getPlayerTabIconResource(iconUrl: String?): Int {
        val defaultIcon = R.drawable.ic_nav_players

        if (iconUrl == null)
            return defaultIcon

        // dropLastWhile removes trailing empty pieces, so a URL ending in "/" still yields its
        // last real segment.
        val iconPath = iconUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }

        if (iconPath.isEmpty())
            return defaultIcon

        val iconFile = iconPath[iconPath.size - 1]

        if (!iconFile.contains("."))
            return defaultIcon

        var playerIcon = iconFile.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }[0]

        playerIcon = playerIcon.lowercase(Locale.getDefault())
        playerIcon = playerIcon.replace("_nt", "").replace("-", "_")

        if (Character.isDigit(playerIcon[0])) {
            playerIcon = "_$playerIcon"
        }

        // ResourceProvider.getIdentifier returns 0 when no drawable has that name, which is why 0
        // selects the default icon.
        val drawableId = ResourceProvider.getIdentifier(
            playerIcon + "_selector",
            "drawable",
            "com.brinelio.sovi.bluesound"
        )

        return if (drawableId != 0) drawableId else defaultIcon
    }

    override fun onStop() {
        // Reset so the next onStart or tab selection waits for a master again.
        masterAvailable = false
        ensureMasterAvailableDisposable?.dispose()
        playerNotificationController.onStop()
        wifiPlayerSetupPrompter.stop()

        try {
            // Unbinding a connection that was never bound throws IllegalArgumentException, so that
            // case is caught and ignored.
            unbindService(mediaControlsServiceConnection)
        } catch (e: IllegalArgumentException) {
            // Thrown when the service is not bound.
        }

        // clear disposes the contents but keeps the containers usable, so onStart can add new
        // subscriptions to them.
        subscriptions.clear()
        requestDisposables.clear()
        volumeHelper.player = null

        super.onStop()
    }

    override fun showFullScreen(state: Boolean) {
        // Full-screen mode hides both the player controls and the navigation view, and leaving it
        // restores both.
        binding.playerControls.visibility = if (state) View.GONE else View.VISIBLE
        navigationViewBinding?.visibility = if (state) View.GONE else View.VISIBLE
    }

    private fun playerStatusChanged(status: Player) {
        if (status.isIdleOrPaused) {
            playerWasPaused = true
        } else if (status.isPlayingOrStreaming && playerWasPaused) {
            playerWasPaused = false
            // Launches only if reviews are allowed and both the manager and the prefetched review
            // info exist.
            if (CharacteristicService.inAppReviewAllowed && reviewManager != null && reviewInfo != null) {
                reviewManager!!.launchReviewFlow(this@MainActivity, reviewInfo!!)
            }
        }
    }

    private fun executeRequest(completable: Completable, successMessage: String?) {
        // Disposes any previous request, so only the newest one can report a result.
        requestDisposables.clear()

        requestDisposables.add(
                completable.subscribe(
                        {
                            // A null message means success stays silent. A failure shows an
                            // indefinite snackbar whose Retry subscribes to the same Completable
                            // again, through this same method.
                            successMessage?.let {
                                showSnackbar(successMessage, R.id.player_controls) }
                        },
                        {
                            val errorMessage = getString(R.string.request_error)
                            createSnackbar(errorMessage, R.id.player_controls, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(R.string.generic_error_retry) { executeRequest(completable, successMessage) }
                                    .show()
                        }))
    }

    override fun onMenuItemClicked(contextSourceItem: ContextSourceItem, menuEntry: MenuEntry) {
        contextMenuController.onMenuItemClicked(contextSourceItem, menuEntry)
    }

    override fun onContextMenuClicked(item: ContextSourceItem?, menuEntries: List<MenuEntry>) {
        contextMenuController.onContextMenuClicked(item, menuEntries)
    }

    override fun onMenuActionConfirmed(contextSourceItem: ContextSourceItem?, menuEntry: MenuEntry?) {
        contextMenuController.onMenuItemConfirmed(contextSourceItem, menuEntry)
    }

    override fun onPerformMenuAction(menuEntry: MenuEntry, contextSourceItem: ContextSourceItem, completable: Completable) {
        var message: String? = null

        // Picks the success message from the action type. "now" means playing and anything else
        // means queued. A "delete" subtype of favourite means removed. Types not listed leave the
        // message null.
        when (menuEntry.actionType) {
            "add" -> message = if ("now" == menuEntry.actionSubType) getString(R.string.msg_playing_song, contextSourceItem.name) else getString(R.string.msg_added_to_queue, contextSourceItem.name)
            "addAll" -> message = if ("now" == menuEntry.actionSubType) getString(R.string.msg_playing_song, contextSourceItem.name) else getString(R.string.msg_added_to_queue, contextSourceItem.name)
            "preset" -> message = getString(R.string.msg_preset_added)
            "favourite" -> message = if ("delete" == menuEntry.actionSubType) getString(R.string.msg_favourite_removed, contextSourceItem.name) else getString(R.string.msg_favourite_added, contextSourceItem.name)
            "addtoplaylist" -> {
                // The playlist name comes from the controller. Without a name no success message
                // is shown.
                val playlistName = contextMenuController.getPlaylistName(contextSourceItem)
                if (playlistName != null) {
                    message = getString(R.string.msg_item_added_to_playlist, contextSourceItem.name, playlistName)
                }
            }
        }

        executeRequest(completable, message)
    }

    fun getService(): String? {
        // Reads the "service" extra from the intent that launched this activity, or null if the
        // extra is absent.
        return intent.getStringExtra(extraService)
    }

    override fun onAddToPlaylist(sourceItem: String?, options: AddToPlaylistOptions?, playlist: Playlist?) {
        contextMenuController.onAddToPlaylist(options, playlist)
    }

    override fun onCreateNewPlaylistWithItem(name: String?, sourceItem: String?, urlActionPath: String?, service: String?, requestParameters: ArrayList<String>?) {
        contextMenuController.onCreateNewPlaylistWithItem(name, urlActionPath, service, requestParameters)
    }

    override fun onAddToNewPlaylist(sourceItem: String?, options: AddToPlaylistOptions?, service: String?) {
        contextMenuController.onAddToNewPlaylist(sourceItem, options, service)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Volume keys go to volumeHelper only while no local audio is playing. A true result
        // consumes the key; otherwise the system default handling applies.
        if (!audioManager.isMusicActive) {
            if (volumeHelper.onKeyDown(keyCode)) {
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        if (!audioManager.isMusicActive) {
            if (volumeHelper.onKeyUp(keyCode)) {
                return true
            }
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun setPreset(preset: Preset, originalId: Int?) {
        // Saves the preset first. If its id differs from originalId, the old slot is then deleted,
        // so an edit that changes the number moves the preset instead of copying it.
        subscriptions.add(PlayerManager.getInstance().setPreset(preset)
            .flatMap {
                if (originalId != null && originalId != preset.id) {
                    PlayerManager.getInstance().deletePreset(originalId)
                } else {
                    Observable.just(it)
                }
            }
            .subscribeWith(object : DisposableObserver<PresetsResult>() {
                // Each result refreshes the screen. The message reads "updated" when the preset
                // has an id and "added" otherwise.
                override fun onNext(result: PresetsResult) {
                    refreshViewModel.refreshScreen()
                    this@MainActivity.createSnackbar(
                        getString(if (preset.id != null) R.string.msg_preset_updated else R.string.msg_preset_added),
                        0
                    ).show()
                }

                override fun onError(e: Throwable) {
                    Timber.w(e, "Error")
                    // Errors from either the save or the delete step end up here, as a log entry
                    // and an error dialog.
                    ErrorDialogFragment.showError(supportFragmentManager, e)
                }

                override fun onComplete() {}
            })
        )
    }

    override fun deletePreset(id: Int) {
        // Deletion refreshes the current screen and confirms with a snackbar. A failure shows the
        // error dialog.
        subscriptions.add(PlayerManager.getInstance().deletePreset(id)
            .subscribeWith(object : DisposableObserver<PresetsResult>() {
                override fun onNext(result: PresetsResult) {
                    refreshViewModel.refreshScreen()
                    this@MainActivity.createSnackbar(getString(R.string.msg_preset_deleted), 0).show()
                }

                override fun onError(e: Throwable) {
                    Timber.w(e, "Error")
                    ErrorDialogFragment.showError(supportFragmentManager, e)
                }

                override fun onComplete() {}
            })
        )
    }

    override fun onPlayAllClicked(contextSourceItem: ContextSourceItem) {
        // Plays the whole item through executeRequest, so only one playback request is active at a
        // time.
        val completable = playbackController.play(contextSourceItem)
        executeRequest(completable, getString(R.string.msg_playing_song, contextSourceItem.name))
    }

    override fun onShowTypeForFolder(type: Int, options: BrowseOptions) {
        getNavController().navigate(R.id.navigation_browse_folders, bundleOf(
            "title" to title,
            "browseOptions" to options,
            "type" to type
        ))
    }

    override fun onFolderItemClicked(item: Item, options: BrowseOptions) {
        // Only folder items (type 6) are browsed further
        if (item.type == Item.TYPE_FOLDER) {
            // The last path segment becomes the title. For example, "/Music/Jazz" is titled
            // "Jazz", and a path without one keeps the full path. The options keep everything but
            // get a new "path" parameter.
            val uri = Uri.parse(item.path)
            val title = if (TextUtils.isEmpty(uri.lastPathSegment)) item.path else uri.lastPathSegment
            getNavController().navigate(R.id.navigation_browse_folders, bundleOf(
                "title" to title,
                "browseOptions" to options.buildUpon()
                                    .replaceParameter("path", item.path)
                                    .build(),
                "type" to 0
            ))
        }
    }
    override fun onSongClicked(browseOptions: BrowseOptions, song: Song) {
        val completable = playbackController.play(browseOptions, song)
        executeRequest(completable, getString(R.string.msg_playing_song, song.name))
    }

    override fun onWorkClicked(browseOptions: BrowseOptions, work: Work) {
        val completable = playbackController.play(browseOptions, work)
        executeRequest(completable, getString(R.string.msg_playing_song, work.name))
    }

    override fun onPerformersLabelClicked(performers: ArrayList<Artist>) {
        // Only a single performer is browsed, as an artist. Lists of any other size are only
        // logged.
        if (performers.size == 1) {
            onArtistClicked(performers[0])
        } else {
            todo("Showing multiple performers is not supported yet.")
        }
    }

    override fun onAlbumClicked(album: Album) {
        navigateToSongCollection(album)
    }

    override fun onPlaylistClicked(playlist: Playlist) {
        navigateToSongCollection(playlist)
    }

    override fun onWorkClicked(work: Work) {
        browseContextSourceItem(work)
    }

    override fun onArtistClicked(artist: Artist) {
        browseContextSourceItem(artist)
    }

    override fun onComposerClicked(composer: Composer) {
        browseContextSourceItem(composer)
    }

    override fun onBrowseItemClicked(browseOptions: BrowseOptions, item: ContextSourceItem, parentMenuEntries: List<MenuEntry>) {
        // Routes by the item's runtime type. Artists, composers and works open a menu browse,
        // albums and playlists open a song collection, songs play, and plain Items go through the
        // radio-item handling.
        when (item) {
            is Composer -> onComposerClicked(item)
            is Artist -> onArtistClicked(item)
            is Song -> onSongClicked(browseOptions, item)
            is Work -> onWorkClicked(item)
            is Album -> onAlbumClicked(item)
            is Playlist -> onPlaylistClicked(item)
            is Item -> onBrowseRadioItem(browseOptions, item, parentMenuEntries)
        }
    }

    private fun addToPlaylist(uri: String?) {
        // The playlist dialog is titled after the context item stored in the view model, if there
        // is one.
        val contextSourceItem = browseContextViewModel.contextSourceItem.value
        contextMenuController.showAddToPlaylistDialog(contextSourceItem?.name, uri)
    }

    private fun browseContextSourceItem(contextSourceItem: ContextSourceItem) {
        // Browses by the item's own name and derives the rest from the item. The name must not be
        // null.
        browse(contextSourceItem.name!!, null, contextSourceItem)
    }

    override fun onReadMoreClick(contextSourceItem: ContextSourceItem, menuEntry: MenuEntry) {
        // Entries that have a confirm action show a confirmation dialog first. All others are
        // executed at once.
        val action = menuEntry.getConfirmAction(contextSourceItem)

        if (action != null) {
            ConfirmMenuActionDialogFragmentBuilder
                .newConfirmMenuActionDialogFragment(contextSourceItem, menuEntry)
                .show(supportFragmentManager, null)
        } else {
            contextMenuController.onMenuItemConfirmed(contextSourceItem, menuEntry)
        }
    }

    override fun inFavoriteContext(): Boolean {
        return browseContextViewModel.inFavoriteContext()
    }

    override fun navigateUp() {
        getNavController().navigateUp()
    }

    override fun onBrowseMusicClicked() {
        // Switches to the home tab and toggles the queue panel, collapsing it if it was open.
        navigationViewBinding?.selectedItemId = R.id.home
        onPlayQueueToggleClicked()
    }

    override fun onBrowseRadioCategory(
        options: BrowseOptions,
        category: Category,
        parentMenuEntries: List<MenuEntry>
    ) {
        // The category's items and the parent menu entries are passed as arrays, so the radio
        // items screen can list them without a new request.
        getNavController().navigate(R.id.navigation_browse_radio_items, bundleOf(
            "title" to category.text,
            "browseOptions" to options,
            "items" to category.items.toTypedArray<Item>(),
            "menuEntries" to parentMenuEntries.toTypedArray()
        ))
    }

    override fun onBrowseRadioItem(options: BrowseOptions, item: Item, parentMenuEntries: List<MenuEntry>?) {
        // Each item type has its own branch: 1 opens a nested radio browse, 2 plays, 4 opens as a
        // playlist, 5 shows a URL form and 8 opens as an album. Any other type does nothing.
        when (item.type) {
            1 -> {
                // Keeps the existing options but switches the action to /RadioBrowse and the "url"
                // parameter to the item's URL.
                val radioOptions = options.buildUpon()
                        .action("/RadioBrowse")
                        .replaceParameter("url", item.url)
                        .build()

                getNavController().navigate(R.id.navigation_browse_radio, bundleOf(
                    "title" to item.text,
                    "browseOptions" to radioOptions,
                    "parentItem" to item,
                    "parentMenuEntries" to parentMenuEntries?.toTypedArray()
                ))
            }
            2 -> executeRequest(playbackController.play(item), getString(R.string.msg_playing_song, item.name))
            4 -> onPlaylistClicked(Playlist(item, item.service))
            5 -> UrlFormDialogFragmentBuilder.newUrlFormDialogFragment(item).show(supportFragmentManager, null)
            8 -> {
                // Copies the album fields from the radio item. Service and name are set only when
                // they are not null.
                val album = Album()
                album.albumId = item.albumId
                item.service?.let(album::setService)
                album.imageURL = item.image
                album.artist = item.artist
                item.name?.let(album::setName)
                album.trackCount = item.trackCount
                onAlbumClicked(album)
            }
        }
    }

    override fun onNoPlayersFound() {
        // Discovery state is reset before the no-players screen is shown.
        PlayerDiscoveryState.getInstance().reset()
        getNavController().navigate(R.id.navigation_no_players_found)
    }

    override fun getMenuContextMask(): Int {
        return 0
    }

    override fun onBrowseMusicButtonClicked() {}

    override fun onNowPlayingArtworkClicked() {
        // Launched for a result, so choices made in Now Playing come back through
        // onActivityResultReceived.
        startForResult.launch(Intent(this, NowPlayingActivity::class.java))
        overridePendingTransition(R.anim.wipe_up_entry, android.R.anim.fade_out)
    }

    override fun onPlayQueueToggleClicked() {
        // Add the play queue fragment if none is shown yet
        var playQueue = supportFragmentManager.findFragmentById(R.id.play_queue_frame)
        if (playQueue == null) {
            val menuItemUri = PlayerManager.getInstance().selectedMaster.getUiConfigurationUriForId("queue")
            val fragmentTransaction = supportFragmentManager.beginTransaction()

            // Uses the same choice as switchQueueIfNeeded: QueueFragment for a configured queue
            // URI, otherwise PlayQueueFragment in drawer mode.
            playQueue = if (StringUtils.isNotEmpty(menuItemUri)) {
                QueueFragment.newInstance(menuItemUri!!, true)
            } else {
                PlayQueueFragment().apply {
                    arguments = bundleOf("drawerMode" to true)
                }
            }

            fragmentTransaction.replace(R.id.play_queue_frame, playQueue).commit()
        }

        // Each call flips the state, and the new state is sent to both the view model and the
        // layout binding. It is also saved in onSaveInstanceState.
        playQueueExpanded = !playQueueExpanded
        playQueueViewModel.setPlayQueueExpandedState(playQueueExpanded)
        binding.playQueueExpanded = playQueueExpanded
    }

    override fun onIgnorePlayerSetup() {
        wifiPlayerSetupPrompter.onIgnorePlayerSetup()
    }

    override fun onSetupWifiPlayer() {
        wifiPlayerSetupPrompter.onSetupWifiPlayer()
    }

    override fun onPlayQueueContextMenuClicked(uri: String?, songIndex: String?) {
        // The context menu is requested only when both uri and songIndex are non-empty.
        if(!uri.isNullOrEmpty() && !songIndex.isNullOrEmpty()) {
            // Requests the menu for one queue row. For example, uri "/q" with songIndex "3"
            // requests "/q?id=3". The result opens a bottom sheet tagged with the QUEUE source,
            // whose selections come back to the observer in onCreate.
            subscriptions.add(PlayerManager.getInstance().contextMenu("$uri?id=$songIndex")
                .subscribe({ contextMenuResult ->
                    val contextMenuFragmentSheet = ContextMenuBottomSheetFragment()
                    contextMenuFragmentSheet.arguments = bundleOf(
                        "contextMenuResult" to contextMenuResult,
                        "source" to EventSource.QUEUE
                    )
                    contextMenuFragmentSheet.show(supportFragmentManager, "")
                }, {
                    Timber.e(it, "Error Requesting Play Queue Context Menu for uri: $uri and id: $songIndex")
                })
            )
        }
    }

    override fun onOpenWifiSettingsClick() {
        openWifiSettings()
    }

    override fun onRetryWifiScanClick() {
        // Retrying the scan simply navigates to the players destination again.
        getNavController().navigate(R.id.navigation_players)
    }

    override fun onAddToNewPlaylist(options: AddToPlaylistOptions, service: String) {
        // Collects a name for the new playlist. The dialog answers through the other
        // onAddToNewPlaylist overload.
        AddToNewPlaylistDialogBuilder.newAddToNewPlaylistDialog(
            options.requestParameters,
            options.urlPath,
            options.saveQueue,
            service
        ).show(supportFragmentManager, "")
    }

    override fun onAddToNewPlaylist(name: String, path: String?, service: String?, params: ArrayList<String>, saveQueue: Boolean) {
        // Creates the playlist, with the create flag set, only when both a path and a service are
        // known.
        if (path != null && service != null) {
            addToPlaylist(null, name, path, service, params, true, saveQueue)
        }
    }

    override fun onAddToExistingPlaylist(options: AddToPlaylistOptions, playlist: Playlist) {
        val sourceItemPath = options.urlPath
        val service = options.service

        if (sourceItemPath != null && service != null) {
            // Saving the queue into an existing playlist asks for confirmation first. Adding items
            // does not.
            if (options.saveQueue) {
                val title = resources.getString(R.string.save_queue_to_existing_playlist_title, playlist.name)
                val message = resources.getString(R.string.save_queue_to_existing_playlist_message, playlist.name)
                val yesButton = resources.getString(R.string.save_queue_to_existing_playlist_button_text)

                showConfirmDialog(message, { _, _ ->
                    addToPlaylist(playlist.id, playlist.name, sourceItemPath, playlist.service, options.requestParameters, false, true)
                }, title, yesButton)
            } else {
                addToPlaylist(playlist.id, playlist.name, sourceItemPath, playlist.service, options.requestParameters, false, false)
            }
        }
    }

    override fun onOverwritePlaylist(options: AddToPlaylistOptions) {
        val sourceItemPath = options.urlPath
        val overwrite = options.overwrite

        if (sourceItemPath != null && overwrite != null) {
            // Overwriting sends no playlist id, name or service, so on success the plain "saved"
            // message is shown.
            addToPlaylist(null, null, sourceItemPath, null, overwrite.params, false, true)
        }
    }

    override fun onErrorFetchingAddToPlaylistsOptions() {
        showSnackbar(getString(R.string.could_not_perform_action))
    }

    /**
     * Perform the actual add-to-playlist action.
     *
     * @param playlistId
     * the ID of the playlist
     * @param playlistName
     * the name of the playlist
     * @param uri
     * The action path of the request
     * @param service
     * The service associated with the item
     * @param requestParameters
     * Parameters added to the request without a value
     * @param createTitlePlaylist
     * `true` if a new playlist should be created.
     * @param saveQueue
     * `true` if the play queue is saved to the playlist.
     */
    private fun addToPlaylist(
        playlistId: String?,
        playlistName: String?,
        uri: String,
        service: String?,
        requestParameters: List<String>,
        createTitlePlaylist: Boolean,
        saveQueue: Boolean
    ) {
        // Each request parameter is added without a value. Then the id, name and create=1 are
        // added as given. For example, ["all"] with id "12" and name "Mix" gives {all,
        // playlistid=12, name=Mix}.
        val queryParameters = RequestParams()
        for (parameter in requestParameters) {
            queryParameters.put(parameter, null)
        }

        if (playlistId != null) {
            queryParameters.put("playlistid", playlistId)
        }

        if (playlistName != null) {
            queryParameters.put("name", playlistName)
        }

        if (createTitlePlaylist) {
            queryParameters.put("create", "1")
        }

        subscriptions.add(PlayerManager.getInstance().simpleAction(uri, service, queryParameters)
            .subscribe({
                // With a name, the message reads "saved" for a queue and "added" otherwise.
                // Without a name, the generic queue-saved message is shown. The screen is
                // refreshed either way.
                playlistName?.let {
                    val msg = if (saveQueue)
                        resources.getString(R.string.msg_playlist_saved, playlistName)
                    else
                        resources.getString(R.string.added_to_playlist, playlistName)

                    showSnackbar(msg)
                } ?: run {
                    val message = resources.getString(R.string.save_queue_saved)
                    showSnackbar(message)
                }

                refreshViewModel.refreshScreen()
            }, {
                // Authentication errors open the sign-in dialog; all other errors show the error
                // dialog.
                if (AuthenticationHelper.isAuthError(it)) {
                    AuthenticationHelper.showAuthDialog(supportFragmentManager)
                } else {
                    ErrorDialogFragment.showError(supportFragmentManager, it)
                }
            }))
    }

    private fun browse(title: String, options: BrowseOptions, grouped: Boolean, sortFilterOptions: SortFilterOptions) {
        val navController = getNavController()

        // Each list result type opens its own destination with the title, options, grouping and
        // sort/filter options. Folder results get only the title, the options and type 0. Any
        // other type is just logged.
        when (options.resultType) {
            BrowseResult.SONG -> {
                navController.navigate(
                    R.id.navigation_browse_songs, bundleOf(
                        "title" to title,
                        "browseOptions" to options,
                        "grouped" to grouped,
                        "sortFilterOptions" to sortFilterOptions
                    )
                )
            }
            BrowseResult.ARTIST -> {
                navController.navigate(
                    R.id.navigation_browse_artists, bundleOf(
                        "title" to title,
                        "browseOptions" to options,
                        "grouped" to grouped,
                        "sortFilterOptions" to sortFilterOptions
                    )
                )
            }
            BrowseResult.COMPOSER -> {
                navController.navigate(
                        R.id.navigation_browse_composers, bundleOf(
                        "title" to title,
                        "browseOptions" to options,
                        "grouped" to grouped,
                        "sortFilterOptions" to sortFilterOptions
                    ))
            }
            BrowseResult.WORK -> {
                navController.navigate(
                    R.id.navigation_browse_works, bundleOf(
                        "title" to title,
                        "browseOptions" to options,
                        "grouped" to grouped,
                        "sortFilterOptions" to sortFilterOptions
                    ))
            }
            BrowseResult.ALBUM -> {
                navController.navigate(
                    R.id.navigation_browse_albums, bundleOf(
                        "title" to title,
                        "browseOptions" to options,
                        "grouped" to grouped,
                        "sortFilterOptions" to sortFilterOptions
                    ))
            }
            BrowseResult.SONG_FOLDERS_PLAYLISTS -> {
                navController.navigate(
                    R.id.navigation_browse_folders, bundleOf(
                        "title" to title,
                        "browseOptions" to options,
                        "type" to 0
                    ))
            }
            BrowseResult.PLAYLIST -> {
                navController.navigate(
                    R.id.navigation_browse_playlists, bundleOf(
                        "title" to title,
                        "browseOptions" to options,
                        "grouped" to grouped,
                        "sortFilterOptions" to sortFilterOptions
                    ))
            }
            BrowseResult.BROWSE_MENU, BrowseResult.SCHEDULE -> {
                navController.navigate(
                    R.id.navigation_browse_radio, bundleOf(
                        "title" to title,
                        "browseOptions" to options
                    )
                )
            }
            else -> {
                Timber.w("Don't know how to handle result: %s", options.resultType)
            }
        }
    }

    private fun browse(options: BrowseOptions) {
        // Only ALBUM results are handled. The albums are loaded, and the first one opens as a song
        // collection when there is no error and the list isn't empty.
        when (options.resultType) {
            BrowseResult.ALBUM -> {
                subscriptions.add(PlayerManager.getInstance().albums(options)
                    .subscribe({ result ->
                        if (result.resultError == null && result.list.isNotEmpty()) {
                            navigateToSongCollection(result.list[0])
                        }
                    }, ::logUnhandledAPIError)
                )
            }
            else -> {}
        }
    }

    private fun browse(browsePerformer: String, options: BrowseOptions?, contextSourceItem: ContextSourceItem?) {
        // The item's service wins over the options' service. Nothing happens when the service
        // isn't a known NodeService.
        val service = contextSourceItem?.service
            ?: options?.service

        val nodeService = NodeService.getService(service)

        if (nodeService != null) {
            // With no options, or no result type in them, the type is derived from the item's
            // context name.
            var resultType = options?.resultType
            if (options == null || resultType == null)
                resultType = BrowseResult.fromType(contextSourceItem?.contextName)

            var inlineEntry: InlineEntry? = null
            var menus: List<Menu>? = null

            // Without any result type, the service's full menu and inline entry are shown.
            if (resultType == null) {
                menus = nodeService.createMenu()
                inlineEntry = nodeService.getInlineEntry()
            } else {
                // With options but no item, the list is browsed directly. It is grouped when the
                // options carry a "section" parameter.
                if (contextSourceItem == null && options != null) {
                    browse(
                        browsePerformer,
                        options,
                        options.hasParameter("section"),
                        SortFilterOptions.DEFAULT
                    )
                } else {
                    inlineEntry =
                        nodeService.getInlineEntryForBrowseResult(resultType)
                    menus = nodeService.getMenuGroup(resultType)

                    // A single menu group is replaced by its entries.
                    if (menus?.size == 1 && menus[0] is MenuGroup) menus = (menus[0] as MenuGroup).menus
                }
            }

            // A single main-menu group goes straight to its first entry, renamed to the browsed
            // name. Any other set of menus opens the generic menu browse screen.
            if (menus?.size == 1 && menus[0] is MenuGroup && (menus[0] as MenuGroup).isMainMenu) {
                val entries = Menu.getAllMenuEntries(menus)
                entries[0].displayName = browsePerformer
                onBrowseMenu(entries[0])
            } else {
                getNavController().navigate(R.id.navigation_menu_browse, bundleOf(
                    "contextSourceItem" to contextSourceItem,
                    "browseContext" to MenuContext.DEFAULT.contextMask,
                    "browseOptions" to options,
                    "inlineEntry" to inlineEntry,
                    "menus" to menus?.toTypedArray(),
                    "title" to browsePerformer,
                    "service" to (contextSourceItem?.service ?: options?.service)
                ))
            }
        }
    }

    override fun onBrowseMenu(menu: Menu) {
        // A group with exactly one browse menu recurses into it. Otherwise the favourite context
        // is set from the group's own context mask before the group's menus are shown.
        if (menu is MenuGroup) {
            val menuEntries = menu.browseMenus

            if (menuEntries.size == 1) {
                onBrowseMenu(menuEntries[0])
            } else {
                browseContextViewModel.setFavoriteContext(MenuContext.FAVOURITES.matches(menu.menuContext.contextMask))

                getNavController().navigate(R.id.navigation_menu_browse, bundleOf(
                    "title" to menu.displayName,
                    "menus" to menu.menus.toTypedArray(),
                    "service" to browseContextViewModel.serviceId.value
                ))
            }
        } else if (menu is GenreGroup) {
            getNavController().navigate(R.id.navigation_browse_genres, bundleOf(
                "title" to menu.displayName,
                "service" to browseContextViewModel.serviceId.value,
                "genreGroup" to menu
            ))
        } else if (menu is MenuEntry) {
            val requestElement = menu.requestElement
            try {
                // Builds the request from the service, context item and genre currently stored in
                // browseContextViewModel. An invalid request throws IllegalArgumentException,
                // which is caught and logged below.
                val options = BrowseOptions.fromRequest(
                    requestElement,
                    browseContextViewModel.serviceId.value,
                    browseContextViewModel.contextSourceItem.value,
                    browseContextViewModel.genre.value
                )

                // Grouping is on only when the element's "grouped" attribute is exactly "true".
                val grouped = "true" == requestElement.getAttribute("grouped")
                var displayName: String? = menu.displayName
                val sortFilterOptions = SortFilterOptions.fromMenuEntry(menu)

                if (TextUtils.isEmpty(displayName) && MenuContext.FAVOURITES.matches(menuContextMask)) {
                    /* The 'Favorites' menu may come without a display name. */
                    displayName = getString(R.string.menu_favourites);
                }

                browse(displayName!!, options!!, grouped, sortFilterOptions);
            } catch (e: IllegalArgumentException) {
                Timber.w(e, "GL #203 Could not create browse request for request element %s, context item %s and selected genre '%s'", requestElement.type, null, null)
            }
        }
    }

    override fun onBrowseGenre(genre: Genre, genreGroup: GenreGroup) {
        // The genre is stored as both the genre and the context item, so requests built later by
        // onBrowseMenu carry it.
        browseContextViewModel.setGenre(genre)
        browseContextViewModel.setContextSourceItem(genre)

        val menuEntries = genreGroup.browseMenus

        if (menuEntries.size == 1) {
            onBrowseMenu(menuEntries[0])
        } else {
            getNavController().navigate(R.id.navigation_menu_browse, bundleOf(
                "title" to genre.name,
                "contextSourceItem" to genre,
                "genre" to genre,
                "inlineEntry" to genreGroup.inlineEntry,
                "menus" to genreGroup.menus.toTypedArray(),
                "service" to browseContextViewModel.serviceId.value
            ))
        }
    }

    private fun navigateToSongCollection(album: Album) {
        // The album is passed as the context item together with the ALBUM context mask. Its artist
        // becomes the subtitle.
        getNavController().navigate(
            R.id.navigation_song_collection,
            Bundle().apply {
                putParcelable("contextSourceItem", album)
                putInt("browseContext", MenuContext.ALBUM.contextMask)
                putString("title", album.name)
                putString("subtitle", album.artist)
                putString("imageUrl", album.imageURL)
            }
        )
    }

    private fun navigateToSongCollection(playlist: Playlist) {
        // The playlist uses the PLAYLIST context mask and passes its description instead of a
        // subtitle.
        getNavController().navigate(
            R.id.navigation_song_collection,
            Bundle().apply {
                putParcelable("contextSourceItem", playlist)
                putInt("browseContext", MenuContext.PLAYLIST.contextMask)
                putString("title", playlist.name)
                putString("description", playlist.description)
                putString("imageUrl", playlist.image)
            }
        )
    }

    private fun todo(message: String) {
        Timber.e(message)
    }

    private fun logUnhandledAPIError(throwable: Throwable) {
        Timber.w(throwable, "Unhandled player request error")
    }

    /**
     * Both callbacks are empty; this object only serves as the handle for bindService in onStart
     * and unbindService in onStop.
     */
    private val mediaControlsServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    /**
     * Bound to the main looper, so posted navigation runs on the UI thread after the current
     * callback has returned.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so views inflated by this activity pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    private fun getNavController(): NavController {
        // Resolves the controller from the nav host view on each call, so it always belongs to the
        // current view hierarchy.
        return findNavController(R.id.navigation_host_fragment)
    }

    companion object {
        private const val extraService = "service"
        /**
         * Bundle key for the queue panel's expanded state, written in onSaveInstanceState and read
         * in onCreate.
         */
        private const val PLAY_QUEUE_EXPANDED_KEY = "playQueueExpanded"
    }

}
