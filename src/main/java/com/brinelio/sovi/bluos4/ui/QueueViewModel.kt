/*
 * Holds the state of a play queue screen: it loads the queue for one root URI through
 * PlayerManager, exposes it as a StateFlow, and fills unloaded items page by page around the
 * visible position. A combined stream of parameters and refresh signals, debounced by 100 ms,
 * drives full reloads; each full result replaces the state and re-arms refresh triggers that watch
 * the selected player and one status key. Visible-index reports feed loadMoreIfNeeded, which runs
 * at most one page fetch at a time, merges each page into the current state and then checks again.
 * Refresh requests made while stopped are held until onStart. One-shot UI signals go out as
 * Event-wrapped LiveData, and all Rx subscriptions are disposed in onCleared.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.helper.Event
import com.brinelio.sovi.helper.EventSource
import com.brinelio.sovi.helper.SourceEvent
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.ContextMenuResultModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.component.QueueResultModel
import com.brinelio.sovi.model.component.StatusMatchModel
import com.brinelio.sovi.model.content.ResultError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

private const val PAGE_WINDOW_RADIUS = 50

/**
 * _rootUri is the queue URI passed to every PlayerManager.queue call, both for full reloads and
 * for single pages.
 */
class QueueViewModel(private val _rootUri: String) : ViewModel(), ActionClickHandler {

    /**
     * Collects every Rx subscription this class creates so onCleared can dispose them together.
     */
    private val subscriptions = CompositeDisposable()

    val queueStateFlow: StateFlow<QueueResultModel>
        get() = _queueStateFlow

    val loadingStateFlow: StateFlow<Boolean>
        get() = _loadingStateFlow

    /**
     * Query parameters for full reloads; they start empty, and distinctUntilChanged downstream
     * means only a different map triggers a reload.
     */
    private val _params = BehaviorSubject.createDefault(emptyMap<String, String>())
    /**
     * Starts from QueueResultModel.empty(); loadMoreIfNeeded indexes items from 0 up to total, so
     * positions not yet loaded are held as ItemModel.EMPTY.
     */
    private val _queueStateFlow = MutableStateFlow(QueueResultModel.empty())
    /**
     * Seeded with 1 so combineLatest emits as soon as the params stream does; every onNext, even
     * of an equal value, forces a reload because nothing filters it.
     */
    private val _refreshScreenSubject = BehaviorSubject.createDefault<Any>(1)
    private val _pagedListItemVisibleSubject = PublishSubject.create<Int>()
    /**
     * True while a page fetch is in flight; loadMoreIfNeeded claims it with getAndSet, and
     * fetchPage releases it on success or error.
     */
    private val _loadingPage = AtomicBoolean(false)
    /**
     * Last known playlist id; Int.MAX_VALUE until the first load, which keeps both
     * bumpPlaylistIDCache and the "pid" refresh check inactive because no Int is greater.
     */
    internal var _pidCache = Int.MAX_VALUE
    private val _loadingStateFlow = MutableStateFlow(false)
    private val _playStateManager = PlayStateManager()

    /**
     * Exposed unchanged from the PlayStateManager instance owned here, which onCleared clears.
     */
    val playerStateFlow = _playStateManager.playerStateFlow
    val playerPlayingStateFlow = _playStateManager.playerPlayingStateFlow
    val playQueueAutofillStateFlow = _playStateManager.playQueueAutofillStateFlow
    val playQueueRepeatStateFlow = _playStateManager.playQueueRepeatStateFlow
    val currentSongPositionStateFlow = _playStateManager.currentSongPositionStateFlow

    private val _itemContextMenuTapEvent = MutableLiveData<Event<ItemModel?>>()
    val itemContextMenuTapEvent: LiveData<Event<ItemModel?>>
        get() = _itemContextMenuTapEvent

    private val _hapticFeedbackEvent = MutableLiveData<Event<Unit>>()
    val hapticFeedbackEvent: LiveData<Event<Unit>>
        get() = _hapticFeedbackEvent

    private val _editModeState = MutableStateFlow(false)

    val editModeStateFlow: StateFlow<Boolean>
        get() = _editModeState

    private val _showContextMenuEvent = MutableLiveData<SourceEvent<ContextMenuResultModel>>()
    val showContextMenuEvent: LiveData<SourceEvent<ContextMenuResultModel>>
        get() = _showContextMenuEvent

    private val _playQueueRemoveAutofillEvent = MutableLiveData<Event<Boolean>>()
    val playQueueRemoveAutofillEvent: LiveData<Event<Boolean>>
        get() = _playQueueRemoveAutofillEvent

    internal val _resultErrorEvent = MutableLiveData<Event<ResultError>>()
    val resultErrorEvent: LiveData<Event<ResultError>>
        get() = _resultErrorEvent

    var firstVisibleItemIdx = 0
    var firstVisibleItemOffset = 0

    private val _actionEvent = MutableLiveData<Event<Pair<ActionModel, ItemModel?>>>()
    /**
     * Emits actions that have not been handled by the ViewModel.
     */
    val actionEvent: LiveData<Event<Pair<ActionModel, ItemModel?>>>
        get() = _actionEvent

    init {
        Timber.d("init observable subscriptions, including refresh subject")
        // Debounce coalesces bursts of parameter and refresh changes, and switchMap drops an
        // in-flight queue fetch when a newer trigger arrives, so only the latest result reaches
        // the state.
        subscriptions.add(
            Observable
                .combineLatest(
                    _params.distinctUntilChanged(),
                    _refreshScreenSubject,
                    BiFunction { params: Map<String, String>, refresh: Any -> Pair(params, refresh) }
                )
                .debounce(100, TimeUnit.MILLISECONDS, Schedulers.computation())
                .switchMap { (params, _) ->
                    _loadingStateFlow.value = true
                    // Errors are turned into an empty inner stream, so the outer chain survives a
                    // failed fetch and later refreshes still work.
                    PlayerManager.getInstance()
                        .queue(_rootUri, params)
                        .doOnError { throwable ->
                            if (throwable is WebServiceCall.ResponseException && throwable.resultError.message != null) {
                                // Only server responses with a message become a user-facing error
                                // event; every error still gets logged below.
                                _resultErrorEvent.postValue(Event(throwable.resultError))
                            }
                        }
                        .onErrorResumeNext { throwable ->
                            _loadingStateFlow.value = false
                            Timber.w(
                                throwable,
                                "Error while fetching screen contents for uri $_rootUri and parameters $params"
                            )
                            // Completing without an item leaves the previous queue state in place.
                            Observable.empty<QueueResultModel>()
                        }
                }.subscribe({ screenResult ->
                    _pidCache = screenResult.id.toInt()
                    _loadingStateFlow.value = false
                    // Re-arms the refresh triggers before publishing, so triggers from the
                    // previous result are replaced by ones matching this result's
                    // refreshOnStatusChange.
                    initRefreshTriggers(screenResult)
                    // A full reload replaces the whole state, including any locally moved or dirty
                    // items.
                    _queueStateFlow.value = screenResult
                },
                    { throwable ->
                        _loadingStateFlow.value = false
                        Timber.w(
                            throwable,
                            "Error while fetching screen contents for uri $_rootUri and parameters ${_params.value}"
                        )
                    })
        )
        // Each visible-index report updates the centre of the load window and then checks for
        // missing items around it.
        subscriptions.add(
            _pagedListItemVisibleSubject.subscribe({ itemVisible ->
                _lastPagedListItemVisibleIndex = itemVisible
                loadMoreIfNeeded()
            }, { throwable ->
                Timber.i(throwable, "Couldn't process list index update")
            })
        )
    }

    /**
     * Disposes the previous triggers first so at most one player-change and one status
     * subscription are active per loaded result.
     */
    private fun initRefreshTriggers(screenResult: QueueResultModel) {
        Timber.d("Initializing refresh triggers for screen id: ${screenResult.id}")

        _onPlayerStatusChangedSubscription?.dispose()
        _onPlayerStatusChangedSubscription = null

        _onPlayerChangedSubscription?.dispose()
        _onPlayerChangedSubscription = null

        Timber.d("Refresh: Monitoring player changes")
        val playerChanged = PlayerManager.getInstance().selectedMasterObservable()
            .skip(1) // Skip current player once, we're only interested when it changes
            .take(1) // Should be repeatable, but we dispose it and set up a new pipeline when its screen refreshed
            .subscribe(
                {
                    Timber.d("Refresh: Player changed event -> Refresh screen now or later")
                    // Goes through refreshScreenNowOrLater so a stopped screen defers the reload
                    // until onStart.
                    refreshScreenNowOrLater()
                },
                { throwable ->
                    Timber.w(throwable, "Refresh: Error listening to player changes")
                }
            )
        _onPlayerChangedSubscription = playerChanged
        subscriptions.add(playerChanged)

        // Status monitoring is set up only when the result names both a key and a value to watch.
        if (screenResult.refreshOnStatusChange !== null) {
            val refreshOnStatusChange = screenResult.refreshOnStatusChange
            val key = refreshOnStatusChange?.key
            val value = refreshOnStatusChange?.value
            if (key != null && value != null) {
                Timber.d("Refresh: Monitoring player status changes for [key=$key. value=$value]")
                // The missing key falls back to the given value, so only a real change of that key
                // passes; e.g. key "pid", value "12": statuses with pid 12 then 13 give one
                // emission after skip(1).
                val statusUpdates = PlayerManager.getInstance().status()
                    .distinctUntilChanged { player -> (player[key] ?: value) }
                    .skip(1) // skip the current status, only changes trigger a refresh
                    .subscribe(
                        { playerStatus ->
                            val nextPid =
                                if (key == "pid") (playerStatus[key] ?: value).toInt() else 0
                            // For "pid", only a newer id refreshes: cache 12, a local drag bumps
                            // it to 13, the server then reports 13, and 13 < 13 fails, so no
                            // reload; a later 14 passes and becomes the cache. Any other key
                            // refreshes on every change.
                            if (key != "pid" || _pidCache < nextPid) {
                                if (key == "pid") {
                                    _pidCache = nextPid
                                }
                                Timber.d(
                                    "Refresh event: Player status change for key $key --> ${playerStatus[key]}. Issuing refresh."
                                )
                                refreshScreenNowOrLater()
                            }
                        },
                        { throwable ->
                            Timber.w(
                                throwable,
                                "Refresh event: Error listening to player status changes for key $key"
                            )
                        })
                _onPlayerStatusChangedSubscription = statusUpdates
                subscriptions.add(statusUpdates)
            }
        }
    }

    /**
     * Runs a refresh deferred while stopped, then marks the screen started so later refreshes run
     * at once.
     */
    fun onStart() {
        if (_refreshScreenOnNextStart) {
            _refreshScreenOnNextStart = false
            immediateScreenRefresh()
        }
        _started = true
    }

    fun onStop() {
        _started = false
    }

    /**
     * Fetches a menu from the item's context menu URI, falling back to the uri argument; if both
     * are null no fetch happens.
     */
    fun onContextMenuClick(item: ItemModel? = null, uri: String? = null) {
        (item?.contextMenu?.uri ?: uri)?.let { cmUri ->
            subscriptions.add(
                PlayerManager.getInstance().contextMenu(cmUri)
                    .subscribe({ menuModel ->
                        _showContextMenuEvent.postValue(
                            SourceEvent(
                                EventSource.QUEUE,
                                menuModel
                            )
                        )
                    },
                        { throwable ->
                            Timber.w(
                                throwable,
                                "Error while fetching context menu for uri %s",
                                cmUri
                            )
                        })
            )
        }
        // The tap event is posted whether or not a menu URI was found, and the item may be null.
        _itemContextMenuTapEvent.postValue(Event(item))
    }

    fun moveSongOnDrag(oldPosition: Int, newPosition: Int) {
        // Always bump the cached playlist id before the server confirms the move
        bumpPlaylistIDCache()
        // On success the local list is reordered and dirty items are reloaded; on failure the
        // state stays unchanged, but the cached id has already been bumped.
        subscriptions.add(PlayerManager.getInstance().move(oldPosition, newPosition)
            .subscribe({
                fixSongPositions(oldPosition, newPosition)
                loadMoreIfNeeded()
            }, { throwable ->
                Timber.w(throwable, "Could not move track")
            }))

    }

    /**
     * Marks dirty every non-empty item between the two positions, inclusive, because their indexes
     * changed; EMPTY placeholders stay EMPTY and get fetched anyway.
     */
    private fun fixSongPositions(oldPosition: Int, newPosition: Int) {
        // Locally move songs as well and flag the affected range as dirty,
        // so those items get reloaded on subsequent loads
        _queueStateFlow.update { currentState ->
            val moved = currentState.items.toMutableList()
            // Remove then insert: [A,B,C,D] moving 0 to 2 gives [B,C,D], then [B,C,A,D], and
            // indexes 0 through 2 become dirty.
            moved.add(newPosition, moved.removeAt(oldPosition))

            val minIndex = min(oldPosition, newPosition)
            val maxIndex = max(oldPosition, newPosition)
            for (i in minIndex..maxIndex) {
                if (moved[i] != ItemModel.EMPTY) {
                    moved[i] = moved[i].copy(dirty = true)
                }
            }
            // Stamps the state with the already bumped pid so its id agrees with _pidCache.
            currentState.copy(
                id = _pidCache.toString(),
                refreshOnStatusChange = StatusMatchModel("pid", _pidCache.toString()),
                items = moved
            )
        }
    }

    /**
     * Posted as an unhandled action so observers of actionEvent perform the navigation.
     */
    fun onQueueBrowseMusicButtonClick() {
        _actionEvent.postValue(
            Event(
                Pair(
                    ActionModel(type = "deep-link", uri = "/sources"), null
                )
            )
        )
    }

    fun onRestartPlayQueueClick() {
        PlayerManager.getInstance().restartPlayQueue()
    }

    fun onPlayQueueRemoveAutofillClick() {
        _playQueueRemoveAutofillEvent.postValue(Event(true))
    }

    /**
     * The edit-queue deep link is handled here by toggling edit mode; entering it calls
     * loadMoreIfNeeded because edit mode widens the load window. Actions of type "nil" are
     * dropped, and all others are forwarded.
     */
    override fun onActionClick(actionModel: ActionModel) {
        if (actionModel.type == "deep-link" && actionModel.uri == "/edit-queue") {
            _editModeState.value = !_editModeState.value
            if (_editModeState.value) {
                loadMoreIfNeeded()
            }
        } else if (actionModel.type != "nil") {
            _actionEvent.postValue(Event(Pair(actionModel, null)))
        }
    }

    fun sendHapticFeedbackRequest() {
        _hapticFeedbackEvent.postValue(Event(Unit))
    }

    private var _refreshScreenOnNextStart = false
    private var _started = false

    /**
     * A stopped screen only sets a flag, and onStart then performs the reload.
     */
    fun refreshScreenNowOrLater() {
        if (_started) {
            immediateScreenRefresh()
        } else {
            deferredScreenRefresh()
        }
    }

    /**
     * The guard keeps the Int.MAX_VALUE start value from overflowing and leaves the pid check
     * inactive before the first load.
     */
    fun bumpPlaylistIDCache() {
        if (_pidCache < Int.MAX_VALUE) {
            _pidCache++
        }
    }

    fun immediateScreenRefresh(item: ItemModel? = null) {
        Timber.d("Sending a signal to refresh screen right now [rootUri:\"$_rootUri\", params:${_params.value}, item:${item}]")
        // Passes the item, or 1 when there is none; either value triggers the reload pipeline.
        _refreshScreenSubject.onNext(item ?: 1)
    }

    fun deferredScreenRefresh() {
        Timber.d("Deferring refresh screen to next start event")
        _refreshScreenOnNextStart = true
    }

    /**
     * Clearing the composite disposes every subscription, including the refresh triggers and any
     * pending page fetches.
     */
    override fun onCleared() {
        Timber.d("onCleared() (disposing subscriptions)")
        _playStateManager.clear()
        subscriptions.clear()
        super.onCleared()
    }

    /**
     * Centre of the load window; it starts at 0, so the first checks scan forward from the top.
     */
    private var _lastPagedListItemVisibleIndex = 0
    private var _onPlayerChangedSubscription: Disposable? = null
    private var _onPlayerStatusChangedSubscription: Disposable? = null

    /**
     * Copies the current parameters and adds the page offset, plus reverse=1 for backward pages;
     * the result bypasses the main pipeline, so it neither re-arms the triggers nor sets the
     * loading flow.
     */
    private fun fetchPage(offset: Int, reverse: Boolean = false) {
        val newParams = _params.value?.toMutableMap() ?: mutableMapOf()
        newParams["offset"] = offset.toString()
        if (reverse) {
            newParams["reverse"] = "1"
        }
        subscriptions.add(
            PlayerManager.getInstance().queue(_rootUri, newParams)
                .subscribeWith(object :
                    PlayerResponseSubscriberErrorSubmitter<QueueResultModel>() {
                    override fun onNext(result: QueueResultModel) {
                        _queueStateFlow.update { current ->
                            var model = result
                            // Something else might have updated the Flow (like moving a song)
                            if (result.total == current.total) {
                                // When totals match, the page's own span from the first to the
                                // last loaded index wins, and loaded current items outside it are
                                // kept; e.g. total 200 with 0-49 loaded and a page filling 50-99
                                // gives 0-99. When totals differ, the page replaces the state.
                                val nextItems = result.items.toMutableList()
                                val firstLoaded =
                                    nextItems.indexOfFirst { it != ItemModel.EMPTY }
                                val lastLoaded =
                                    nextItems.indexOfLast { it != ItemModel.EMPTY }
                                if (firstLoaded != -1 && lastLoaded != -1) {
                                    for (i in 0 until result.total) {
                                        if ((i < firstLoaded || i > lastLoaded) && current.items[i] != ItemModel.EMPTY) {
                                            nextItems[i] = current.items[i]
                                        }
                                    }
                                }
                                model = current.copy(
                                    id = result.id,
                                    refreshOnStatusChange = result.refreshOnStatusChange,
                                    items = nextItems
                                )
                            }
                            model
                        }
                        // The flag is released only after the state update, and the next check
                        // chains the following page until the window has no EMPTY or dirty item.
                        _loadingPage.set(false)
                        loadMoreIfNeeded()
                    }

                    // The parent posts the ResultError through the callback below; after releasing
                    // the flag nothing retries until the next visible-index report or other
                    // trigger.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        _loadingPage.set(false)
                    }
                })
        )
    }

    fun onPagedListItemVisible(index: Int) {
        _pagedListItemVisibleSubject.onNext(index)
    }

    private fun loadMoreIfNeeded() {
        // Returns at once if a fetch is in flight; otherwise it claims the flag, which every path
        // below either hands to fetchPage or releases.
        if (_loadingPage.getAndSet(true)) {
            return
        }
        val snapshot = _queueStateFlow.value

        // In edit mode small queues are loaded completely, otherwise only around the visible index
        val end = if (_editModeState.value && snapshot.total < 500) {
            snapshot.total
        } else {
            minOf(snapshot.total, _lastPagedListItemVisibleIndex + 50)
        }
        // Forward scan, e.g. total 1000 and visible 120 outside edit mode checks 120 to 169; the
        // first EMPTY or dirty index becomes the page offset.
        for (i in _lastPagedListItemVisibleIndex until end) {
            if (snapshot.items[i] == ItemModel.EMPTY || snapshot.items[i].dirty) {
                fetchPage(i)
                return
            }
        }

        val startIdx = if (_editModeState.value && snapshot.total < 500) {
            0
        } else {
            max(0, _lastPagedListItemVisibleIndex - 50)
        }
        // Backward scan from the visible index, clamped to the last item, down to 50 below it or
        // to 0 in edit mode; with no items the range is empty.
        for (i in min(_lastPagedListItemVisibleIndex, snapshot.items.size - 1) downTo startIdx) {
            if (snapshot.items[i] == ItemModel.EMPTY || snapshot.items[i].dirty) {
                fetchPage(i, reverse = true)
                return
            }
        }
        // Nothing missing in the window, so the flag is released.
        _loadingPage.set(false)
    }


    /**
     * Binds the subscriber's error callback to the ViewModel's error event; it is inner so it can
     * reach _resultErrorEvent.
     */
    private abstract inner class PlayerResponseSubscriberErrorSubmitter<T> :
        PlayerResponseSubscriber<T>({ resultError ->
            _resultErrorEvent.postValue(Event(resultError))
        })
}
