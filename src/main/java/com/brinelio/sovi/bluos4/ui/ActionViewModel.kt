/*
 * Turns ActionModel clicks into one-shot UI events: onActionClick branches on the action's type
 * string (and for browse actions on resultType) and either posts a navigation, refresh, haptic,
 * notification or dialog event through LiveData, or starts an RxJava request through PlayerManager
 * whose callback posts those events later. Every event goes out with postValue wrapped in Event,
 * so it can be posted from background callbacks. A confirmation action is rewritten into a
 * player-link action held in cachedAction, which executeCachedAction later runs, so
 * executeCachedAction needs a prior confirmation click. All Rx subscriptions share one
 * CompositeDisposable that onCleared clears.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinelio.sovi.analytics.FirebaseAnalyticsHelper
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.BrowseResult
import com.brinelio.sovi.browse.menu.Menu
import com.brinelio.sovi.browse.menu.MenuContext
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.helper.AppSettingsProvider
import com.brinelio.sovi.helper.Event
import com.brinelio.sovi.helper.createMenu
import com.brinelio.sovi.helper.getInlineEntry
import com.brinelio.sovi.helper.getMenuGroup
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.CustomOrder
import com.brinelio.sovi.model.component.DialogResultModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.content.Album
import com.brinelio.sovi.model.content.Artist
import com.brinelio.sovi.model.content.Composer
import com.brinelio.sovi.model.content.Playlist
import com.brinelio.sovi.model.content.ResultError
import com.brinelio.sovi.model.content.ResultListWithError
import com.brinelio.sovi.model.content.Work
import com.brinelio.sovi.model.player.NodeService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A [ViewModel] implementation that houses business logic for executing [ActionModel] instances.
 */
class ActionViewModel : ViewModel() {

    /**
     * Player-link action built from the most recent confirmation action, keeping its uri, refresh
     * and close flags and notification. It is assigned only in the confirmation branch, so reading
     * it before any confirmation click throws UninitializedPropertyAccessException.
     */
    private lateinit var cachedAction: ActionModel

    /**
     * Holds every pending PlayerManager request started here so that onCleared can drop them
     * together.
     */
    private val _subscriptions = CompositeDisposable()

    /**
     * Fed only by the error callback of PlayerResponseSubscriberErrorSubmitter, so context-browse
     * request failures reach the UI while player-link failures are only logged.
     */
    private val _resultErrorEvent = MutableLiveData<Event<ResultError>>()
    val resultErrorEvent: LiveData<Event<ResultError>>
        get() = _resultErrorEvent

    /**
     * Every navigation request, including back and up, is posted through navigate().
     */
    private val _navEvent = MutableLiveData<Event<NavEvent>>()
    val navEvent: LiveData<Event<NavEvent>>
        get() = _navEvent

    private val _refreshEvent = MutableLiveData<Event<ImmediateScreenRefreshEvent>>()
    val refreshEvent: LiveData<Event<ImmediateScreenRefreshEvent>>
        get() = _refreshEvent

    /**
     * First value is the notification text, second the icon name, which is an empty string when
     * the action gives none.
     */
    private val _notificationEvent = MutableLiveData<Event<Pair<String, String>>>()
    val notificationEvent: LiveData<Event<Pair<String, String>>>
        get() = _notificationEvent

    private val _dialogEvent = MutableLiveData<Event<DialogResultModel>>()
    val dialogEvent: LiveData<Event<DialogResultModel>>
        get() = _dialogEvent

    /**
     * Carries no data; each posted value asks the UI for one haptic pulse.
     */
    private val _hapticFeedbackEvent = MutableLiveData<Event<Unit>>()
    val hapticFeedbackEvent: LiveData<Event<Unit>>
        get() = _hapticFeedbackEvent

    private val _navResult = MutableLiveData<Event<Pair<String, String>>>()
    val navResult: LiveData<Event<Pair<String, String>>>
        get() = _navResult

    /**
     * Unknown services and unknown menu group ids are only logged. On success the service becomes
     * PlayerManager's last selected music service, and the group's entries are flattened with
     * Menu.getAllMenuEntries before navigating to the menu browse screen.
     */
    private fun showBrowseScreenForMenuGroup(service: String, menuGroupId: String) {
        val nodeService = NodeService.getService(service)
        if (nodeService != null) {
            PlayerManager.getInstance().lastSelectedMusicService = nodeService.name
            val menuGroup = nodeService.getMenuGroup(menuGroupId)
            if (menuGroup != null) {
                val title = menuGroup.displayName
                val menus = Menu.getAllMenuEntries(listOf(menuGroup))
                val args = bundleOf(
                    "title" to title,
                    "service" to service,
                    "menus" to menus.toTypedArray()
                )
                navigate(NavEvent.ToId(R.id.navigation_menu_browse, args))
            } else {
                Timber.w("Could not find menu group with id '$menuGroupId' for '$service'")
            }
        } else {
            Timber.w("Trying to browse to unknown, or not configured service '$service'")
        }
    }

    /**
     * Like the menu group variant, but the whole service menu from createMenu and its inline entry
     * are passed, and no title is set.
     */
    private fun showBrowseScreenForService(service: String) {
        val nodeService = NodeService.getService(service)
        if (nodeService != null) {
            PlayerManager.getInstance().lastSelectedMusicService = nodeService.name
            val menus = nodeService.createMenu()
            val inlineEntry = nodeService.getInlineEntry()
            val args = bundleOf(
                "service" to service,
                "menus" to menus.toTypedArray(),
                "inlineEntry" to inlineEntry
            )
            navigate(NavEvent.ToId(R.id.navigation_menu_browse, args))
        } else {
            Timber.w("Trying to browse to unknown, or not configured service '$service'")
        }
    }

    /**
     * Analytics are tracked before any other check, so even a "nil" action is recorded. itemModel
     * only reaches the player-link handler for the refresh event, and defaultOrder only reaches
     * the customise screen. An action whose type or required field matches no branch does nothing.
     */
    fun onActionClick(
        actionModel: ActionModel,
        itemModel: ItemModel? = null,
        defaultOrder: CustomOrder? = null
    ) {
        actionModel.event?.let { FirebaseAnalyticsHelper.trackActionEvent(it) }

        if (actionModel.type == "nil") {
            return
        }

        // An action of type "nil" returns before this, so it never gives haptic feedback.
        if (actionModel.haptic && actionModel.type != "confirmation") {
            // Confirmation action haptics are performed after confirmation to avoid a double haptic.
            _hapticFeedbackEvent.postValue(Event(Unit))
        }

        if (actionModel.type == "back") {
            navigate(NavEvent.Back)
        } else if (actionModel.type == "up") {
            navigate(NavEvent.Up)
        } else if (actionModel.type == "refresh") {
            immediateScreenRefresh()
        } else if (actionModel.type == "player-link") {
            handleActionTypePlayerLink(actionModel, itemModel)
        } else if (actionModel.type == "app-link" && actionModel.androidPackage != null) {
            navigate(NavEvent.LaunchPackage(actionModel.androidPackage))
        } else if (actionModel.type == "webpage" && actionModel.uri != null) {
            // A relative uri starting with "/" is resolved against the player by
            // WebServiceCall.getPlayerUrl, while a full URL passes unchanged; for example "/help"
            // becomes a player URL and an absolute address is kept as given.
            val url = actionModel.uri.let {
                if (it.startsWith("/")) {
                    WebServiceCall.getPlayerUrl(it)
                } else {
                    it
                }
            }
            // If getPlayerUrl yields null, no navigation happens.
            url?.let {
                navigate(NavEvent.ToUrl(it, actionModel.title ?: ""))
            }
        } else if (actionModel.type == "deep-link") {
            // Only these two exact strings are forwarded here; other deep-link uris go through the
            // checks below.
            when (actionModel.uri) {
                "/settings", "/presets" -> navigate(NavEvent.ToDeeplink(actionModel.uri))
                else -> {
                    val musicServiceUri = actionModel.uri?.startsWith("/music-service/") ?: false
                    // Preset uris are matched by prefix so they may carry extra path or query
                    // text, while the other three must match exactly.
                    if (actionModel.uri?.startsWith("/add-preset") ?: false ||
                        actionModel.uri?.startsWith("/edit-preset") ?: false ||
                        actionModel.uri == "/qbm-education" ||
                        actionModel.uri == "/sources" ||
                        actionModel.uri == "/show-auth-dialog") {
                        navigate(NavEvent.ToDeeplink(actionModel.uri))
                    } else if (actionModel.uri?.startsWith("/customise-screen?") == true) {
                        // The screen id is the text between the first and second "?"; for
                        // "/customise-screen?home" it is "home".
                        val screenId = actionModel.uri.split("?")[1]
                        var customOrderIds: List<String> = emptyList()
                        // TODO : DON"T BLOCK
                        viewModelScope.launch {
                            // first() reads the currently saved order once and stops collecting,
                            // so the navigation happens once per click.
                            customOrderIds = AppSettingsProvider.customizedOrderIds(screenId).first()
                            // The arguments are built once the saved order has been read.
                            val navArgs = bundleOf(
                                "screenId" to screenId,
                                "screenTitle" to actionModel.title,
                                "customOrderIds" to customOrderIds.toTypedArray(),
                                "defaultOrder" to defaultOrder
                            )
                            navigate(NavEvent.ToId(R.id.navigation_customize, navArgs))
                        }
                    } else if (musicServiceUri) {
                        // A music-service uri that does not fit the expected pattern is only
                        // logged by the handler.
                        actionModel.uri?.let { this.handleDeeplinkActionForUriMusicService(it) }
                    }
                }
            }
        } else if (actionModel.type == "context-browse") {
            handleActionTypeContextBrowse(actionModel)
        } else if (actionModel.type == "browse") {
            // Both "screen" and any unrecognised result type open the browse screen with the raw
            // uri.
            if ("screen" == actionModel.resultType) {
                val args = bundleOf("uri" to actionModel.uri)
                navigate(NavEvent.ToId(R.id.navigation_browse_screen, args))
            } else if ("Info" == actionModel.resultType
                || "BriefInfo" == actionModel.resultType) {
                // Same relative-uri resolution as for webpage actions, except that a null uri is
                // allowed here and leads to no navigation.
                val url = actionModel.uri.let {
                    if (it != null && it.startsWith("/")) {
                        WebServiceCall.getPlayerUrl(it)
                    } else {
                        it
                    }
                }
                url?.let {
                    navigate(NavEvent.ToUrl(it, actionModel.title ?: ""))
                }
            } else if ("SaveQueueOptions" == actionModel.resultType
                && actionModel.uri != null) {
                navigate(NavEvent.SaveQueue(actionModel.uri, actionModel.title))
            } else if ("AddToPlaylistOptions" == actionModel.resultType
                && actionModel.uri != null) {
                navigate(NavEvent.AddToPlaylist(actionModel.uri, actionModel.title))
            } else if ("Schedule" == actionModel.resultType) {
                // The uri is parsed into BrowseOptions for schedule results and shown in the radio
                // browse screen.
                val browseOptions = BrowseOptions.fromUrl(BrowseResult.SCHEDULE, actionModel.uri)
                val args = bundleOf(
                    "title" to actionModel.title,
                    "browseOptions" to browseOptions
                )
                navigate(NavEvent.ToId(R.id.navigation_browse_radio, args))
            } else {
                val args = bundleOf("uri" to actionModel.uri)
                navigate(NavEvent.ToId(R.id.navigation_browse_screen, args))
            }
        } else if (actionModel.type == "setting") {
            // The uri is used unchanged as the deep link; a setting action without a uri is
            // ignored.
            val deeplinkUri = actionModel.uri
            if (deeplinkUri != null) {
                navigate(NavEvent.ToDeeplink(deeplinkUri))
            }
        } else if (actionModel.type == "confirmation") {
            val playerLinkUri = actionModel.uri
            val refresh = actionModel.refreshScreen
            val close = actionModel.closeScreen
            val notification = actionModel.notification
            // The confirmation's uri, flags and notification are copied into a player-link action
            // so the same handler runs after the user confirms.
            cachedAction = ActionModel("player-link", playerLinkUri, refresh, close, notification = notification)
            // With no title there is nothing to ask, so the request runs at once; otherwise the
            // dialog opens and the stored action waits for executeCachedAction.
            if (actionModel.title == null) {
                handleActionTypePlayerLink(cachedAction)
            } else {
                val deeplinkArgs = bundleOf("title" to actionModel.title)
                navigate(NavEvent.ToId(R.id.navigation_confirmation_dialog, deeplinkArgs))
            }
        } else if (actionModel.type == "form") {
            // Form actions pass the whole ActionModel so the form screen can build its own
            // request.
            val deeplinkArgs = bundleOf("actionModel" to actionModel)
            navigate(NavEvent.ToId(R.id.navigation_form_action, deeplinkArgs))
        }
    }

    private fun navigate(navEvent: NavEvent) {
        _navEvent.postValue(Event(navEvent))
    }

    /**
     * itemModel is null unless a player-link action supplied one, letting the screen refresh
     * either a single item or everything.
     */
    private fun immediateScreenRefresh(itemModel: ItemModel? = null) {
        _refreshEvent.postValue(Event(ImmediateScreenRefreshEvent(itemModel)))
    }

    /**
     * On success, closing the screen takes precedence over refreshing it. An explicit notification
     * argument overrides the action's own and is sent with an empty icon. A dialog event is posted
     * only when the returned DialogResultModel has a non-empty title. Errors are logged, not
     * posted.
     */
    private fun handleActionTypePlayerLink(
        actionModel: ActionModel,
        itemModel: ItemModel? = null,
        notification: String? = null
    ) {
        if (actionModel.uri != null) {
            _subscriptions.add(
                PlayerManager.getInstance().playerLink(actionModel.uri)
                    .subscribe({ dialogResultModel ->
                        if (actionModel.closeScreen) {
                            navigate(NavEvent.Back)
                        } else if (actionModel.refreshScreen) {
                            immediateScreenRefresh(itemModel)
                        }
                        if (!notification.isNullOrBlank()) {
                            _notificationEvent.postValue(Event(Pair(notification, "")))
                        } else if (!actionModel.notification.isNullOrBlank()) {
                            val notificationIcon = actionModel.notificationIcon ?: ""
                            _notificationEvent.postValue(Event(Pair(actionModel.notification, notificationIcon)))
                        }
                        if (dialogResultModel.title.isNotEmpty()) {
                            _dialogEvent.postValue(Event(dialogResultModel))
                        }
                    }, { throwable ->
                        Timber.w(
                            throwable, "Error while executing player link action for uri %s", actionModel.uri
                        )
                    })
            )
        } else {
            Timber.w("Missing required attribute \"URI\" for action type \"player-link\".")
        }
    }

    private fun handleDeeplinkActionForUriMusicService(uri: String) {
        // Group 1 is the service name, group 2 the optional "/menuGroup/" marker and group 3 the
        // group id; "/music-service/abc" gives service "abc" with an empty group, and
        // "/music-service/abc/menuGroup/x" gives group "x".
        val regex = "/music-service/([^/]*)(/menuGroup/)?([^/]*)?".toRegex()
        // matches requires the whole uri to fit, so "/music-service/abc/other" fails here and
        // falls through to the log.
        if (regex.matches(uri)) {
            // find cannot return null once matches has succeeded.
            val matchResult = regex.find(uri)!!
            // Unmatched optional groups destructure to empty strings, which is what the emptiness
            // checks below rely on.
            val (serviceName, _, menuGroup) = matchResult.destructured
            // An empty service name, as in "/music-service/", falls through to the warning.
            if (serviceName.isNotEmpty() && menuGroup.isEmpty()) {
                showBrowseScreenForService(serviceName)
                return
            } else if (serviceName.isNotEmpty() && menuGroup.isNotEmpty()) {
                showBrowseScreenForMenuGroup(serviceName, menuGroup)
                return
            }
        }

        Timber.w("Could not handle deeplink action for uri: $uri")
    }

    private fun handleActionTypeContextBrowse(actionModel: ActionModel) {
        // Result types other than these five are ignored without logging.
        when (actionModel.resultType) {
            "Composer" -> handleContextBrowseResultTypeComposer(actionModel)
            "Work" -> handleContextBrowseResultTypeWork(actionModel)
            "Album" -> handleContextBrowseResultTypeAlbum(actionModel)
            "Playlist" -> handleContextBrowseResultTypePlaylist(actionModel)
            "Artist" -> handleContextBrowseResultTypeArtist(actionModel)
        }
    }

    /**
     * Builds album BrowseOptions from the uri and opens the song collection screen for the first
     * album in the result, passing the album's name, artist and image.
     */
    private fun handleContextBrowseResultTypeAlbum(actionModel: ActionModel) {
        val browseOptions = BrowseOptions.fromUrl(BrowseResult.ALBUM, actionModel.uri)
        _subscriptions.add(
            PlayerManager.getInstance().albums(browseOptions)
            .subscribeWith(object : PlayerResponseSubscriberErrorSubmitter<ResultListWithError<Album>>() {
                override fun onNext(result: ResultListWithError<Album>) {
                    val album = result.list[0]
                    val args = bundleOf(
                        "contextSourceItem" to album,
                        "browseContext" to MenuContext.ALBUM.getContextMask(),
                        "title" to album.getName(),
                        "subtitle" to album.getArtist(),
                        "imageUrl" to album.getImageURL()
                    )
                    navigate(NavEvent.ToId(R.id.navigation_song_collection, args))
                }
            })
        )
    }

    /**
     * Playlists are fetched by raw uri and the action's service rather than through BrowseOptions;
     * the first playlist opens the song collection with its description.
     */
    private fun handleContextBrowseResultTypePlaylist(actionModel: ActionModel) {
        _subscriptions.add(
            PlayerManager.getInstance().playlists(actionModel.uri, actionModel.service)
            .subscribeWith(object : PlayerResponseSubscriberErrorSubmitter<ResultListWithError<Playlist>>() {
                override fun onNext(result: ResultListWithError<Playlist>) {
                    val playlist = result.list[0]
                    val args = bundleOf(
                        "contextSourceItem" to playlist,
                        "browseContext" to MenuContext.PLAYLIST.getContextMask(),
                        "title" to playlist.getName(),
                        "description" to playlist.getDescription(),
                        "imageUrl" to playlist.getImage()
                    )
                    navigate(NavEvent.ToId(R.id.navigation_song_collection, args))
                }
            })
        )
    }

    /**
     * Artist, composer and work results skip argument building and hand the first item to
     * BrowseContextSourceItem navigation.
     */
    private fun handleContextBrowseResultTypeArtist(actionModel: ActionModel) {
        val browseOptions = BrowseOptions.fromUrl(BrowseResult.ARTIST, actionModel.uri)
        _subscriptions.add(
            PlayerManager.getInstance().artists(browseOptions)
            .subscribeWith(object : PlayerResponseSubscriberErrorSubmitter<ResultListWithError<Artist>>() {
                override fun onNext(result: ResultListWithError<Artist>) {
                    navigate(NavEvent.BrowseContextSourceItem(result.list[0]))
                }
            })
        )
    }

    private fun handleContextBrowseResultTypeComposer(actionModel: ActionModel) {
        val browseOptions = BrowseOptions.fromUrl(BrowseResult.COMPOSER, actionModel.uri)
        _subscriptions.add(
            PlayerManager.getInstance().composers(browseOptions)
            .subscribeWith(object : PlayerResponseSubscriberErrorSubmitter<ResultListWithError<Composer>>() {
                override fun onNext(result: ResultListWithError<Composer>) {
                    navigate(NavEvent.BrowseContextSourceItem(result.list[0]))
                }
            })
        )
    }

    private fun handleContextBrowseResultTypeWork(actionModel: ActionModel) {
        val browseOptions = BrowseOptions.fromUrl(BrowseResult.WORK, actionModel.uri)
        _subscriptions.add(
            PlayerManager.getInstance().works(browseOptions)
            .subscribeWith(object : PlayerResponseSubscriberErrorSubmitter<ResultListWithError<Work>>() {
                override fun onNext(result: ResultListWithError<Work>) {
                    navigate(NavEvent.BrowseContextSourceItem(result.list[0]))
                }
            })
        )
    }

    /**
     * clear disposes every pending request so no callback posts events after the view model is
     * gone.
     */
    override fun onCleared() {
        Timber.d("onCleared() (disposing subscriptions)")
        _subscriptions.clear()
        super.onCleared()
    }

    /**
     * Haptics for confirmation actions are deferred to this point, and a non-blank notification
     * passed here replaces the stored one.
     */
    fun executeCachedAction(notification: String?) {
        if (cachedAction.haptic) {
            _hapticFeedbackEvent.postValue(Event(Unit))
        }

        handleActionTypePlayerLink(cachedAction, notification = notification)
    }

    /**
     * Inner so its error callback can reach _resultErrorEvent; the lambda given to
     * PlayerResponseSubscriber posts each ResultError as an event, leaving subclasses to override
     * only onNext.
     */
    private abstract inner class PlayerResponseSubscriberErrorSubmitter<T>
        : PlayerResponseSubscriber<T>({ resultError: ResultError -> _resultErrorEvent.postValue(Event(resultError)) })
}
