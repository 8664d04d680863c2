/*
 * Loads a server-described screen for a URI plus query parameters and publishes it, with loading,
 * navigation, action and error events, to the UI. The URI, parameter and refresh subjects feed one
 * debounced Rx pipeline whose switchMap fetches through PlayerManager, turns failures into
 * info-panel results and hands each result to loadScreenRows. Lists, rows, next-link sections and
 * paged lists are then filled in by separate fetches that replace entries by id or index and
 * publish a new _screenStateFlow value. Player and status observers, re-armed for each result,
 * refresh the tab at once or defer it to the next onStart, and onCleared disposes every Rx
 * subscription.
 */
package com.brinelio.sovi.bluos4.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.communication.ContentLocationCache
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.helper.Event
import com.brinelio.sovi.helper.EventSource
import com.brinelio.sovi.helper.ResourceProvider
import com.brinelio.sovi.model.component.ActionModel
import com.brinelio.sovi.model.component.AsyncErrorModel
import com.brinelio.sovi.model.component.ButtonModel
import com.brinelio.sovi.model.component.ContextMenuResultModel
import com.brinelio.sovi.model.component.CustomOrder
import com.brinelio.sovi.model.component.InfoPanelModel
import com.brinelio.sovi.model.component.ItemModel
import com.brinelio.sovi.model.component.ListModel
import com.brinelio.sovi.model.component.MenuActionModel
import com.brinelio.sovi.model.component.NextLinkModel
import com.brinelio.sovi.model.component.PagedListModel
import com.brinelio.sovi.model.component.RowModel
import com.brinelio.sovi.model.component.ScreenResultModel
import com.brinelio.sovi.model.component.SortSelectorMenuModel
import com.brinelio.sovi.model.component.deepCopy
import com.brinelio.sovi.model.content.PlayerInfo
import com.brinelio.sovi.model.content.ResultError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

private const val PAGE_WINDOW_RADIUS = 50

/**
 * A non-empty _uiConfigurationKey makes this a root tab whose start URI comes from the selected
 * player's UI configuration; otherwise _rootUri is used, and _defaultParams seeds the query
 * parameters.
 */
class ScreenViewModel(
    private val _rootUri: String,
    private val _uiConfigurationKey: String,
    private val _defaultParams: Bundle? = null
) : ViewModel(),
    ActionClickHandler {

    /**
     * Every value in _defaultParams must be a String: Bundle.getString returns null for other
     * types and the non-null assertion then throws during construction.
     */
    internal var _params: BehaviorSubject<Map<String, String>> = BehaviorSubject.createDefault(
        if (_defaultParams != null) _defaultParams.keySet().associateWith { _defaultParams.getString(it)!! } else mapOf()
    )
    /**
     * The empty string means no screen is chosen yet; the pipeline ignores it and onStart uses it
     * to decide that the root URI must be resolved.
     */
    internal var _screenUri: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /**
     * Set when a refresh trigger fires while the screen is stopped, so onStart asks for a tab
     * refresh instead of reloading the screen.
     */
    private var _refreshTabOnNextStart = false
    /**
     * True between onStart and onStop; refreshTabNowOrLater reads it to choose an immediate or a
     * deferred tab refresh.
     */
    private var _started = false
    /**
     * Collects the Rx subscriptions made here so onCleared can dispose them together.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Posted on every context-menu tap, holding null when the tap supplied only a URI.
     */
    private val _itemContextMenuTapEvent = MutableLiveData<Event<ItemModel?>>()
    val itemContextMenuTapEvent: LiveData<Event<ItemModel?>> = _itemContextMenuTapEvent

    /**
     * The current result's refresh triggers; initRefreshTriggers disposes and replaces both
     * whenever a new result arrives.
     */
    private var _onPlayerChangedSubscription: Disposable? = null
    private var _onPlayerStatusChangedSubscription: Disposable? = null
    internal var _screenStateFlow = MutableStateFlow(ScreenResultModel.empty())
    /**
     * Seeded with 1 so combineLatest can emit once the URI and params exist; later values are 1
     * for a full reload or an ItemModel for a subsection reload.
     */
    private var _refreshScreenSubject: BehaviorSubject<Any> = BehaviorSubject.createDefault(1);
    /**
     * Keeps at most one fetchPage request in flight; cleared when the page arrives or fails.
     */
    private var _loadingPage = AtomicBoolean(false)
    private var _loadingNextLink = AtomicBoolean(false)
    /**
     * Loading indicator, raised when a screen fetch or subsection refresh starts and lowered when
     * a next-link fetch ends or the pipeline fails.
     */
    internal var _loadingStateFlow = MutableStateFlow(false)
    private var _playQueueExpandedStateFlow = MutableStateFlow(false)
    /**
     * One-shot flag set just before a cached content location replaces the URI; the pipeline
     * consumes it to skip loading for that replacement.
     */
    private var ignoreScreenUriUpdate = false
    private var persistedUriCollectJob: Job? = null
    private var searchJob: Job? = null
    /**
     * Last paged-list index reported visible by the UI; loadMoreIfNeeded centres its look-ahead
     * and look-behind windows on it.
     */
    private var _lastPagedListItemVisibleIndex: Int = 0
    /**
     * Cleared in onCleared; its three flows are re-exposed below unchanged.
     */
    private val _playStateManager = PlayStateManager()
    val playerStateFlow = _playStateManager.playerStateFlow
    val playerPlayingStateFlow = _playStateManager.playerPlayingStateFlow
    val currentSongPositionStateFlow = _playStateManager.currentSongPositionStateFlow
    /**
     * Written by the UI and read by immediateScreenRefresh to pick the item whose subsection is
     * reloaded on infinite screens.
     */
    var firstVisibleItemIdx = 0
    var firstVisibleItemOffset = 0

    val screenUri: String?
        get() {
            return _screenUri.value
        }

    /**
     * Built once from string resources; each error result copies it to set its own try-again flag.
     */
    private val errorOrTimeoutInfoPanel =
        InfoPanelModel(
            icon = "ic_big_error",
            text = ResourceProvider.getString(R.string.error_loading_content_title),
            subText = ResourceProvider.getString(R.string.error_loading_content_message)
        )

    /**
     * Shown for a 401 response; its button deep-links to /show-auth-dialog.
     */
    private val authErrorInfoPanel =
        InfoPanelModel(
            icon = "ic_big_password_protected",
            text = ResourceProvider.getString(R.string.error_password_protected_title),
            subText = ResourceProvider.getString(R.string.error_password_protected_message),
            button =
                ButtonModel(
                    text = ResourceProvider.getString(R.string.error_password_protected_button_text),
                    action = ActionModel("deep-link", "/show-auth-dialog")
                )
        )

    init {
        Timber.d("init observable subscriptions, including refresh subject")
        // combineLatest re-emits on every refresh value but only on real URI or parameter changes;
        // the 100 ms debounce on the computation scheduler merges bursts, so replaceScreen
        // emitting params then URI causes one load, and switchMap drops any fetch still running
        // when a newer trigger arrives.
        subscriptions.add(
            Observable.combineLatest(
                _screenUri.distinctUntilChanged(),
                _params.distinctUntilChanged(),
                _refreshScreenSubject,
                { screenUri: String, params: Map<String, String>, refresh: Any -> Triple(screenUri, params, refresh) }
            )
                .debounce(100, TimeUnit.MILLISECONDS, Schedulers.computation())
                .switchMap { triple ->
                    val listModelbInfinite = triple.third
                    // Identify whether refresh request comes from a subsection of a row or not ->
                    // If so, call a custom refresh function. Otherwise, refresh this view model's
                    // screen.
                    if (listModelbInfinite is ItemModel)  {
                        // An ItemModel trigger first tries to reload only the next-link subsection
                        // containing that item.
                        val subsectionRefreshed = refreshSection(listModelbInfinite)
                        // Successful refresh of subsection -> Don't refresh view model's screen.
                        if (subsectionRefreshed) {
                            // never() yields no result, so the screen refreshSection already
                            // published stays until the next trigger replaces this inner stream.
                            return@switchMap Observable.never()
                        }
                        // Unsuccessful refresh of subsection -> Refresh the screen as for listModelbInfinite == null.
                    }
                    val screenUri = triple.first
                    // No URI chosen yet, so there is nothing to load.
                    if (screenUri.isEmpty()) {
                        return@switchMap Observable.empty()
                    }
                    // This emission was caused by a cached-location redirect; it is consumed
                    // without a fetch and the flag is reset for later changes.
                    if (ignoreScreenUriUpdate) {
                        ignoreScreenUriUpdate = false
                        return@switchMap Observable.empty()
                    }
                    _loadingStateFlow.value = true

                    // Fetch errors are logged and mapped: 401 to the auth panel, anything else to
                    // the error panel with try-again; if the fetch completes without a result, the
                    // appended plain error panel is used, and take(1) drops that fallback whenever
                    // a real result comes first.
                    PlayerManager.getInstance()
                        .screen(screenUri, triple.second)
                        .doOnError { throwable: Throwable ->
                            Timber.w(throwable, "Error while fetching screen for uri %s", _screenUri.value)
                        }
                        .onErrorReturn { throwable: Throwable ->
                            if (throwable is WebServiceCall.ResponseException && throwable.code == 401) {
                                resultWithAuthInfoPanel(screenUri)
                            } else {
                                resultWithErrorInfoPanel(screenUri, true)
                            }
                        }
                        .concatWith(Observable.just(resultWithErrorInfoPanel(screenUri)))
                        .take(1)
                }
                .subscribe({ result: ScreenResultModel ->
                    // Redirect to a cached content location for the current screen URI, if any.
                    ContentLocationCache.get(screenUri ?: "")?.let {
                        // The flag is set before onNext so the URI change this redirect causes is
                        // skipped by the pipeline instead of fetching again.
                        ignoreScreenUriUpdate = true
                        _screenUri.onNext(it)
                    }

                    // Start refresh triggers for the new result and publish its service.
                    initRefreshTriggers(result)

                    // Posted only for a non-empty service; postValue is used because results
                    // arrive on the computation scheduler, not the main thread.
                    result.service?.let {
                        if (it.isNotEmpty()) {
                            _screenServiceEvent.postValue(Event(it))
                        }
                    }

                    // Update UI with final screen result model.
                    viewModelScope.launch {
                        // Row loading runs in viewModelScope, so it leaves the Rx thread and is
                        // cancelled with the ViewModel.
                        loadScreenRows(result, vm = this@ScreenViewModel)
                    }
                }) { throwable: Throwable ->
                    _loadingStateFlow.value = false
                    // Reaching here ends the combined subscription, so later URI, parameter or
                    // refresh changes load nothing; fetch failures never arrive here because
                    // onErrorReturn maps them.
                    Timber.w(
                        throwable,
                        "Error while fetching screen contents for uri " + _screenUri.value + " and parameters " + _params.value
                    )
                })
    }

    private val _navEvent = MutableLiveData<Event<NavEvent?>>()
    val navEvent: LiveData<Event<NavEvent?>>
        get() = _navEvent

    /**
     * The CustomOrder is present only for custom-row action clicks and null for plain action
     * clicks.
     */
    private val _actionEvent = MutableLiveData<Event<Pair<ActionModel, CustomOrder?>>>()
    val actionEvent: LiveData<Event<Pair<ActionModel, CustomOrder?>>>
        get() = _actionEvent

    private val _screenServiceEvent = MutableLiveData<Event<CharSequence>>()
    val screenServiceEvent: LiveData<Event<CharSequence>> = _screenServiceEvent

    val screenStateFlow: StateFlow<ScreenResultModel>
        get() = _screenStateFlow
    val loadingStateFlow: StateFlow<Boolean>
        get() = _loadingStateFlow
    val playQueueExpandedStateFlow: StateFlow<Boolean>
        get() = _playQueueExpandedStateFlow

    /**
     * The home URI keeps its title and a settings menu action so an error there still leaves a way
     * into settings; showTryAgain is true for fetch errors and null for an empty fetch.
     */
    private fun resultWithErrorInfoPanel(screenUri: String, showTryAgain: Boolean? = null): ScreenResultModel {
        return ScreenResultModel.empty().copy(
            title = if (screenUri == "/ui/Home") ResourceProvider.getString(R.string.title_home) else null,
            menuAction = if (screenUri == "/ui/Home") {
                MenuActionModel(
                    null,
                    "settings",
                    ActionModel("deep-link", "/settings")
                )
            } else {
                null
            },
            infoPanel = errorOrTimeoutInfoPanel.copy(showTryAgainButton = showTryAgain)
        )
    }

    /**
     * Same home-screen handling as the error result, but with the password-protected panel.
     */
    private fun resultWithAuthInfoPanel(screenUri: String): ScreenResultModel {
        return ScreenResultModel.empty().copy(
            title = if (screenUri == "/ui/Home") ResourceProvider.getString(R.string.title_home) else null,
            menuAction = if (screenUri == "/ui/Home") {
                MenuActionModel(
                    null,
                    "settings",
                    ActionModel("deep-link", "/settings")
                )
            } else {
                null
            },
            infoPanel = authErrorInfoPanel
        )
    }

    /**
     * A non-empty configuration key marks a root tab, whose URI onStart resolves from the selected
     * player.
     */
    val isRootTab: Boolean
        get() = _uiConfigurationKey.isNotEmpty()

    /**
     * Posts every ResultError reported to the subscriber on _resultErrorEvent; being inner, it
     * reaches this ViewModel's field.
     */
    private abstract inner class PlayerResponseSubscriberErrorSubmitter<T> :
        PlayerResponseSubscriber<T>({ resultError: ResultError ->
            _resultErrorEvent.postValue(Event(resultError))
        })

    /**
     * Replaces the list with the same id by a copy whose asyncError and resultError are both
     * cleared, or appends it if absent; resultError is cleared by assignment after copy, not by a
     * copy argument.
     */
    fun removeError(data: ListModel) {
        // update may run the lambda more than once under contention, so it builds a fresh list
        // each time rather than mutating the current state.
        _screenStateFlow.update { currentState ->
            val modifiableList = ArrayList(currentState.lists)
            val index: Int = modifiableList.indexOfFirst { it.id == data.id }
            val errorRemovedListModel = data.copy(asyncError = null)
            errorRemovedListModel.resultError = null
            when (index) {
                -1 -> modifiableList.add(errorRemovedListModel)
                else -> modifiableList[index] = errorRemovedListModel
            }
            currentState.copy(lists = modifiableList)
        }
    }
    /**
     * Row counterpart of the list overload: match by id, clear both errors, replace or append.
     */
    fun removeError(rowModel: RowModel) {
        _screenStateFlow.update { currentState ->
            val modifiableRows = ArrayList(currentState.rows)
            val index: Int = modifiableRows.indexOfFirst { it.id == rowModel.id }
            val errorRemovedRowModel = rowModel.copy(asyncError = null)
            errorRemovedRowModel.resultError = null
            when (index) {
                -1 -> modifiableRows.add(errorRemovedRowModel)
                else -> modifiableRows[index] =  errorRemovedRowModel
            }
            currentState.copy(rows = modifiableRows)
        }
    }

    private val _resultErrorEvent = MutableLiveData<Event<ResultError>>()
    val resultErrorEvent: LiveData<Event<ResultError>>
        get() = _resultErrorEvent

    /**
     * Reorders screen.rows in place to follow storedListOrder and returns the same screen; rows
     * must be a mutable list, and nothing changes when either side is empty.
     */
    internal fun syncCustomizedRows(viewModelScope: CoroutineScope, screen: ScreenResultModel, storedListOrder: List<String>): ScreenResultModel {
        if (screen.rows.isNotEmpty() && storedListOrder.isNotEmpty()) {
            val rowsCopy = arrayListOf<RowModel>()

            // There are three possible cases:
            // The new order is larger than the stored one,
            // the stored order is larger than the new one,
            // or both have the same size.
            // In the first case, new rows were added which need to be
            // added as well. We will add newly added lists at the end (for simplicity's sake)
            if (screen.rows.size > storedListOrder.size) {

                // Example: rows [a, b, c, d] and stored [b, a] give added ids [c, d], so the new
                // order is [b, a, c, d].
                val addedRows = screen.rows.filter { row ->
                    storedListOrder.none { it == row.id }
                }
                val addedRowIds = addedRows.map { it.id }

                val newRowOrder = storedListOrder + addedRowIds

                newRowOrder.forEach { rowId ->
                    screen.rows.forEach { newRow ->
                        if (rowId == newRow.id) {
                            rowsCopy.add(newRow)
                        }
                    }
                }


                // Saving runs in the background and is not awaited, so the returned screen already
                // has the new order before it is stored.
                viewModelScope.launch {
                    persistRowOrderAdded(screen, newRowOrder)
                }
                // In the second case, some old rows could have been removed. Their ids should
                // not be in the new order, but we still need to delete the ids from the stored order.
            } else if (screen.rows.size < storedListOrder.size) {

                // Example: rows [a, c] and stored [c, b, a] keep [c, a], dropping the id b that no
                // longer exists.
                val remainingRowOrder = storedListOrder.filter { rowId ->
                    screen.rows.any { it.id == rowId }
                }

                remainingRowOrder.forEach { rowId ->
                    screen.rows.forEach { newRow ->
                        if (rowId == newRow.id) {
                            rowsCopy.add(newRow)
                        }
                    }
                }

                viewModelScope.launch {
                    persistRemainingRowOrder(screen, remainingRowOrder)
                }
                // In the final case, nothing changed. The order will be the same.
            } else {
                // With equal counts the stored order is followed and any row whose id is not
                // stored is appended; e.g. rows [a, x] and stored [a, b] give [a, x], with nothing
                // saved.
                storedListOrder.forEach { rowId ->
                    screen.rows.forEach { newRow ->
                        if (rowId == newRow.id) {
                            rowsCopy.add(newRow)
                        }
                    }
                }
                rowsCopy.addAll(screen.rows.filter { row -> storedListOrder.none { it == row.id } })
            }

            // Rows are swapped in place, so every holder of this screen object sees the new order.
            screen.rows.clear()
            screen.rows.addAll(rowsCopy)
        }
        return screen
    }

    /**
     * Returns true only when a subsection reload was started; false makes the caller reload the
     * whole screen.
     */
    private fun refreshSection(refreshModel: ItemModel): Boolean {
        if (_screenStateFlow.value.lists.isEmpty()) {
            return false
        }
        // Works on a deep copy so the published state is replaced, never mutated, when the trimmed
        // next links are posted.
        val currentResult = _screenStateFlow.value.deepCopy()
        for (listModel in currentResult.lists) {
            // contains and indexOf use equality, so the trigger matches the first equal item; only
            // the first list holding it is examined, because of the break.
            if (listModel.items.contains(refreshModel) && listModel.nextLinks.isNotEmpty()) {
                // There is a subsection that needs to be refreshed in this list.
                val itemIdx =  listModel.items.indexOf(refreshModel)

                // The item that triggered the refresh is part of a subsection if
                // the first nextLink starts at or before the triggering item index.
                // In this case, we refresh just that subsection and leave the rest
                // of the list intact.
                if (listModel.nextLinks.isNotEmpty() && listModel.nextLinks.first().offset <= itemIdx) {
                    // Drops next links that start after the item. Example: offsets [20, 40, 60]
                    // and item index 45 leave [20, 40], so the fetch reloads items from 40 on; the
                    // first link's offset check guarantees at least one remains.
                    while (listModel.nextLinks.lastOrNull()?.offset ?: 0 > itemIdx) {
                        listModel.nextLinks.removeAt(listModel.nextLinks.lastIndex)
                    }
                    _loadingStateFlow.value = true
                    _screenStateFlow.value = currentResult
                    // fetchNextLink replaces everything from that link's offset with the response.
                    fetchNextLink(listModel.nextLinks.last())
                    return true
                }
                break
            }
        }
        return false
    }

    /**
     * Re-arms triggers for every new result so only the latest screen's refresh rules are active.
     */
    private fun initRefreshTriggers(screenResultModel: ScreenResultModel) {
        Timber.d("Initializing refresh triggers for screen id: " + screenResultModel.id)
        // always unsubscribe to get rid of pending refresh triggers
        _onPlayerStatusChangedSubscription?.dispose()
        _onPlayerStatusChangedSubscription = null
        _onPlayerChangedSubscription?.dispose()
        _onPlayerChangedSubscription = null
        if (screenResultModel.refreshOnPlayerChange) {
            Timber.d("Refresh: Monitoring player changes")
            // skip(1) ignores the first emission after subscribing and take(1) fires at most once,
            // so one later player change refreshes the tab.
            _onPlayerChangedSubscription =
                PlayerManager.getInstance()
                    .selectedMasterObservable()
                    .skip(1)
                    .take(1)
                    .subscribe({ playerInfo: PlayerInfo? ->
                        Timber.d("Refresh: Player changed event -> Refresh tab now or later")
                        refreshTabNowOrLater()
                    }, { throwable: Throwable ->
                        Timber.w(throwable, "Refresh: Error while monitoring player changes")
                    })
                    .also { subscriptions.add(it) }
        }
        screenResultModel.refreshOnStatusChange?.let {
            val key = it.key
            val value = it.value
            if (key != null && value != null) {
                Timber.d("Refresh: Monitoring player status changes for [key=" + key + ". value=" + value + "]")
                // skip(1) ignores the first status; each later status whose selected value differs
                // from the previous one refreshes the tab now or later.
                _onPlayerStatusChangedSubscription =
                    PlayerManager.getInstance()
                        .status()
                        .distinctUntilChanged(playerValueSelector(key, value))
                        .skip(1)
                        .subscribe({
                            Timber.d("Refresh: Player status changed event -> Refresh tab now or later")
                            refreshTabNowOrLater()
                        }, { throwable: Throwable ->
                            Timber.w(throwable, "Refresh: Error while monitoring player status changes for key %s", key)
                        })
                        .also { subscriptions.add(it) }
            }
        }
    }

    /**
     * Three cases: a deferred refresh asks for a tab refresh, an unset URI is resolved and
     * followed, and otherwise the loaded screen is reloaded on every start.
     */
    fun onStart() {
        if (_refreshTabOnNextStart) {
            navigate(NavEvent.RefreshTab)
        } else if (_screenUri.value?.isEmpty() == true) {
            // No screen loaded yet: resolve the root URI and follow its persisted location.
            val rootUri = if (isRootTab) {
                // Null when no player is selected or the key has no configured URI.
                PlayerManager.getInstance().selectedMaster?.getUiConfigurationUriForId(_uiConfigurationKey)
            } else {
                _rootUri
            }

            if (rootUri != null && rootUri.isNotEmpty()) {
                // Collection keeps running in viewModelScope until
                // stopListeningForPersistedUriChanges or ViewModel clearing cancels it.
                persistedUriCollectJob = viewModelScope.launch {
                    collectPersistedUri(rootUri, this@ScreenViewModel)
                }
            } else {
                // An unresolvable root shows the error panel, and refresh triggers are armed for
                // it so a later player change can still refresh the tab.
                val errorResult = resultWithErrorInfoPanel("")
                _screenStateFlow.value = errorResult
                initRefreshTriggers(errorResult)
            }
        } else {
            immediateScreenRefresh()
        }
        _started = true
    }

    fun onStop() {
        _started = false
    }

    private fun navigate(navEvent: NavEvent) {
        _navEvent.postValue(Event(navEvent))
    }

    /**
     * The item's own context-menu URI wins over the uri argument; with neither, nothing is
     * fetched, but the tap event is still posted.
     */
    fun onContextMenuClick(item: ItemModel? = null, uri: String? = null) {
        (item?.contextMenu?.uri ?: uri)?.let { uri ->
            subscriptions.add(
                PlayerManager.getInstance().contextMenu(uri).subscribe({ result: ContextMenuResultModel? ->
                    val args = bundleOf("contextMenuResult" to result, "source" to EventSource.SCREEN)
                    navigate(
                        NavEvent.ToId(R.id.navigation_context_menu_dialog, args)
                    )
                }, { throwable: Throwable ->
                    Timber.w(
                        throwable,
                        "Error while fetching context menu for uri %s",
                        uri
                    )
                })
            )
        }
        // Posted at once, before the context-menu fetch has answered.
        _itemContextMenuTapEvent.postValue(Event(item))
    }

    fun onSortSelectorMenuClick(selectorMenu: SortSelectorMenuModel) {

        val args = bundleOf("sortSelectorMenu" to selectorMenu, "source" to EventSource.SCREEN)

        navigate(
            NavEvent.ToId(R.id.navigation_selector_menu_dialog, args)
        )
    }

    /**
     * Cancelling the previous job means only the latest search can finish.
     */
    fun onSearchClick(uri: String?, searchParams: Pair<*, *>, forceSearch: Boolean = false) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            runScreenSearch(searchParams, forceSearch, uri = uri, vm = this@ScreenViewModel)
        }
    }

    fun stopListeningForPersistedUriChanges() {
        persistedUriCollectJob?.cancel()
    }

    /**
     * Params are cleared before the URI changes; the debounce turns both emissions into one load
     * without the old parameters.
     */
    fun replaceScreen(uri: String) {
        _params.onNext(emptyMap())
        _screenUri.onNext(uri)
    }

    fun onCustomRowActionClick(actionModel: ActionModel, defaultOrder: CustomOrder) {
        _actionEvent.postValue(Event(Pair(actionModel, defaultOrder)))
    }

    /**
     * Actions of type "nil" are ignored.
     */
    override fun onActionClick(actionModel: ActionModel) {
        if (actionModel.type != "nil") {
            _actionEvent.postValue(Event(Pair(actionModel, null)))
        }
    }

    /**
     * Deferred refreshes wait for onStart, which checks _refreshTabOnNextStart.
     */
    private fun refreshTabNowOrLater() {
        if (_started) {
            immediateTabRefresh()
        } else {
            deferredTabRefresh()
        }
    }

    private fun immediateTabRefresh() {
        navigate(NavEvent.RefreshTab)
    }

    private fun deferredTabRefresh() {
        _refreshTabOnNextStart = true
    }

    /**
     * Infinite screens send the first visible item of the first list so refreshSection reloads
     * only its subsection; example: index 30 in a 100-item list sends items[30]. Any other case
     * sends the given item, or 1 for a full reload.
     */
    fun immediateScreenRefresh(item: ItemModel? = null) {
        Timber.d("Sending a signal to refresh screen right now [screenUri:\"" + _screenUri.value + "\", params:" + _params.value + ", item:" + item + "]")
        if (_screenStateFlow.value.isInfinite()) {
            val firstItem =
                if (_screenStateFlow.value.lists.isNotEmpty() && _screenStateFlow.value.lists[0].items.isNotEmpty()) {
                    if (firstVisibleItemIdx >= 0 && _screenStateFlow.value.lists[0].items.size > firstVisibleItemIdx) {
                        _screenStateFlow.value.lists[0].items[firstVisibleItemIdx]
                    } else {
                        1
                    }
                } else {
                    1
                }
            _refreshScreenSubject.onNext(firstItem)
        } else {
            _refreshScreenSubject.onNext(item ?: 1)
        }
    }

    fun navigateBack() {
        navigate(NavEvent.Back)
    }

    /**
     * Only Rx subscriptions are disposed here; coroutine jobs end with viewModelScope.
     */
    override fun onCleared() {
        Timber.d("onCleared() (disposing subscriptions)")
        _playStateManager.clear()
        subscriptions.clear()
        super.onCleared()
    }

    /**
     * Loads the next chunk of the first list; an empty URI means there is nothing more to fetch.
     */
    fun fetchNextLink(nextLink: NextLinkModel) {
        if (nextLink.uri.isEmpty()) {
            return
        }
        // Only one next-link fetch runs at a time. The flag is reset in onComplete and onError, so a
        // second call made while a fetch is in flight is dropped rather than queued.
        if (_loadingNextLink.getAndSet(true)) {
            return
        }
        subscriptions.add(PlayerManager.getInstance()
            .browseObjects(nextLink.uri)
            .subscribeWith(object : PlayerResponseSubscriberErrorSubmitter<ListModel>() {
                override fun onNext(result: ListModel) {
                    // Deep copy so the published state is replaced, never mutated in place.
                    val currentState = _screenStateFlow.value.deepCopy()
                    if (currentState.lists.isNotEmpty()) {
                        val currentFetchedList = currentState.lists[0]
                        // Items from the link's offset on are replaced by the response, then a
                        // link for the new end is added. Example: offset 40, 55 items and 20 new
                        // give 60 items and a link at 60 with the response's last next-link URI,
                        // or an empty URI when it has none.
                        for (i in currentFetchedList.items.size - 1 downTo nextLink.offset) {
                            currentFetchedList.items.removeAt(i)
                        }
                        currentFetchedList.items.addAll(result.items)

                        // Update next links items.
                        currentFetchedList.nextLinks.add(NextLinkModel(currentFetchedList.items.size, result.nextLinks.lastOrNull()?.uri ?: ""))
                        _screenStateFlow.value =
                            currentState
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    _loadingNextLink.set(false)
                    _loadingStateFlow.value = false
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    _loadingNextLink.set(false)
                    _loadingStateFlow.value = false
                }
            })
        )
    }

    /**
     * Requests the page starting at offset for the current URI and params, with reverse=1 for
     * backward fetches.
     */
    private fun fetchPage(offset: Int, reverse: Boolean = false) {
        if (_loadingPage.getAndSet(true)) {
            return
        }
        val params = _params.value?.toMutableMap()
        params?.set("offset", offset.toString());
        if (reverse && params != null) {
            params["reverse"] = "1"
        }
        subscriptions.add(
            PlayerManager.getInstance()
                .browseGrouped(_screenUri.value, params)
                .subscribeWith(object : PlayerResponseSubscriberErrorSubmitter<PagedListModel>() {
                    override fun onNext(pagedListModel: PagedListModel) {
                        // The guard is lifted before loadMoreIfNeeded runs so it can start the
                        // next page.
                        _loadingPage.set(false)
                        _screenStateFlow.update { currentState ->
                            val currentList = currentState.pagedList
                            // Same revision means the listing is unchanged, so every
                            // already-loaded item is carried into the new model; a new revision
                            // replaces everything, and missing pages around the visible index are
                            // fetched again.
                            if (currentList?.index?.revision == pagedListModel.index?.revision) {
                                if (pagedListModel.total >= 0) {
                                    for (i in 0 until pagedListModel.total) {
                                        val nullItem = currentList!!.items[i]
                                        if (nullItem != null) {
                                            pagedListModel.items[i] = nullItem
                                        }
                                    }
                                }
                            }
                            currentState.copy(pagedList = pagedListModel)
                        }
                        // Chains fetches until the window around the visible index has no gaps.
                        loadMoreIfNeeded()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failed page is not retried here; the next visibility report or page
                        // result tries again.
                        _loadingPage.set(false)
                    }
                })
        )
    }

    /**
     * Called by the UI as items appear; it may start at most one page fetch.
     */
    fun onPagedListItemVisible(index: Int) {
        _lastPagedListItemVisibleIndex = index
        loadMoreIfNeeded()
    }

    /**
     * Assumes pagedList.items has at least total entries, with null marking an unloaded slot.
     */
    private fun loadMoreIfNeeded() {
        if (_loadingPage.get()) {
            return
        }
        val pagedList = _screenStateFlow.value.pagedList ?: return

        // Look ahead up to 50 items, capped at the list's total.
        val fetchAheadTo = min(pagedList.total, _lastPagedListItemVisibleIndex + 50)
        for (index in _lastPagedListItemVisibleIndex until fetchAheadTo) {
            if (pagedList.items[index] == null) {
                // Rounds down to the page start. Example: pageSize 50 and index 137 give offset
                // 100; pageSize 0 fetches from the index itself.
                val offset = index - (if (pagedList.pageSize > 0) index % pagedList.pageSize else 0)
                fetchPage(offset)
                return
            }
        }
        // Look behind up to 50 items, not below 0; a negative visible index makes fetchBehindTo
        // larger and returns at once.
        val fetchBehindTo = max(0, _lastPagedListItemVisibleIndex - 50)
        var currentIndex = _lastPagedListItemVisibleIndex;
        if (fetchBehindTo > currentIndex) {
            return
        }
        // Scans down to the nearest unloaded item; returns when every item back to fetchBehindTo
        // is loaded.
        while (currentIndex >= fetchBehindTo) {
            if (pagedList.items[currentIndex] == null) {
                break
            }
            if (currentIndex == fetchBehindTo) {
                return
            }
            currentIndex--
        }
        // Example: a gap at 95 with pageSize 50 fetches offset 50; without a page size it fetches
        // backwards from 95.
        if (pagedList.pageSize > 0) {
            val index = currentIndex - currentIndex % pagedList.pageSize
            fetchPage(index)
        } else {
            fetchPage(currentIndex, true)
        }
    }

    /**
     * Other screen fields, such as the title and panels, are kept.
     */
    fun clearLists() {
        _screenStateFlow.value = _screenStateFlow.value.copy(lists = ArrayList(), rows = arrayListOf(), pagedList = null)
    }

    fun setPlayQueueExpanded(state: Boolean) {
        _playQueueExpandedStateFlow.value = state
    }

    /**
     * The distinct params stream reloads the screen only when params were not already empty.
     */
    fun clearParams() {
        _params.onNext(emptyMap())
    }

    /**
     * Fills a placeholder list from its fetch URL; a placeholder without a fetch or URL is left as
     * it is.
     */
    fun fetchList(data: ListModel) {
        val fetch = data.fetch ?: return
        val uri = fetch.url ?: return
        subscriptions.add(PlayerManager.getInstance()
            .fetchList(data.id, uri)
            .subscribe({ listModel: ListModel ->
                _screenStateFlow.update { currentState ->
                    val modifiableLists = ArrayList(currentState.lists)
                    val index: Int = modifiableLists.indexOfFirst { it.id == data.id }
                    // An empty answer without an error removes the placeholder.
                    if (listModel.items.isEmpty() && listModel.resultError == null) {
                        // Empty list loaded. Remove the list.
                        if (index != -1) {
                            modifiableLists.removeAt(index)
                        }
                    } else {
                        // Keeps the placeholder's id, title, menu action, action and fetch, so
                        // later lookups by id and retries still work.
                        val loadedListModel = listModel.copy(
                            id = data.id,
                            title = data.title,
                            menuAction = data.menuAction,
                            action = data.action,
                            fetch = data.fetch
                        )
                        // A reported error becomes an asyncError with the generic retry label.
                        loadedListModel.resultError?.message?.let {
                            loadedListModel.asyncError = AsyncErrorModel(
                                it,
                                ResourceProvider.getString(R.string.generic_error_retry)
                            )
                        }
                        if (index != -1) {
                            modifiableLists[index] = loadedListModel
                        } else {
                            modifiableLists.add(loadedListModel)
                        }
                    }

                    currentState.copy(lists = modifiableLists)
                }
            }, { throwable: Throwable ->
                when (throwable) {
                    is NoSuchElementException -> Timber.d("async fetch of list already in progress")
                    else -> {
                        // Other errors mark a copy of the placeholder with the throwable's message
                        // and a granular detail; a null message leaves no asyncError.
                        Timber.w(throwable, "Error while fetching objects for uri %s", uri)
                        _screenStateFlow.update { currentState ->
                            val modifiableLists = ArrayList(currentState.lists)
                            val index: Int = currentState.lists.indexOfFirst { it.id == data.id }
                            val errorLoadingListModel = data.copy()
                            errorLoadingListModel.resultError = ResultError(
                                    throwable.message,
                                    throwable.granularErrorMessage()
                                )
                            errorLoadingListModel.resultError?.message?.let {
                                errorLoadingListModel.asyncError = AsyncErrorModel(
                                    it,
                                    ResourceProvider.getString(R.string.generic_error_retry)
                                )
                            }
                            if (index != -1) {
                                modifiableLists[index] = errorLoadingListModel
                            } else {
                                modifiableLists.add(errorLoadingListModel)
                            }
                            currentState.copy(lists = modifiableLists)
                        }
                    }
                }
            }))
    }

    /**
     * Example: a 500 with a detail yields the detail, other response errors their message, a
     * timeout the timeout string; any null falls back to the generic loading-error title.
     */
    private fun Throwable.granularErrorMessage(): String {
        return when (this) {
            is WebServiceCall.ResponseException -> if (this.code == 500 && this.resultError.detail != null) {
                this.resultError.detail
            } else {
                this.resultError.message
            }
            is SocketTimeoutException -> ResourceProvider.getString(R.string.error_loading_content_timeout)
            else -> this.message ?: null
        } ?: ResourceProvider.getString(R.string.error_loading_content_title)
    }

    /**
     * Row counterpart of fetchList, with the same id-based replace, remove or append rules.
     */
    fun fetchRow(data: RowModel) {
        val fetch = data.fetch ?: return
        val uri = fetch.url ?: return
        subscriptions.add(PlayerManager.getInstance()
                .fetchRow(data.id, uri)
                .subscribe({ rowModel: RowModel ->
                        _screenStateFlow.update { currentState ->
                        val modifiableRows = ArrayList(currentState.rows)
                        val index: Int = modifiableRows.indexOfFirst({ it.id == data.id })
                        // A row counts as empty only with no large or small thumbnails, no list
                        // and no error.
                        if (rowModel.largeThumbnails.isEmpty() &&
                            rowModel.smallThumbnails.isEmpty() &&
                            rowModel.list == null &&
                            rowModel.resultError == null) {
                            if (index != -1) {
                                modifiableRows.removeAt(index)
                            }
                        } else {
                            val loadedRowModel = rowModel.copy(
                                id = data.id,
                                title = data.title,
                                menuActions = data.menuActions,
                                action = data.action,
                                fetch = data.fetch
                            )

                            loadedRowModel.resultError?.message?.let {
                                loadedRowModel.asyncError = AsyncErrorModel(
                                    it,
                                    ResourceProvider.getString(R.string.generic_error_retry)
                                )
                            }
                            if (index != -1) {
                                modifiableRows[index] = loadedRowModel
                            } else {
                                modifiableRows.add(loadedRowModel)
                            }
                        }

                        currentState.copy(rows = modifiableRows)
                    }
                }, { throwable: Throwable ->
                    when (throwable) {
                        is NoSuchElementException -> Timber.d("async fetch of list already in progress")
                        else -> {
                            Timber.w(throwable, "Error while fetching row for uri %s", uri)
                            _screenStateFlow.update { currentState ->
                                val modifiableRows = ArrayList(currentState.rows)
                                val index = currentState.rows.indexOfFirst { it.id == data.id }
                                val errorLoadingRowModel = data.copy()
                                errorLoadingRowModel.resultError = ResultError(
                                    message = throwable.message,
                                    detail = throwable.granularErrorMessage()
                                )
                                errorLoadingRowModel.resultError?.message?.let {
                                    errorLoadingRowModel.asyncError = AsyncErrorModel(
                                        it,
                                        ResourceProvider.getString(R.string.generic_error_retry)
                                    )
                                }
                                if (index != -1) {
                                    modifiableRows[index] = errorLoadingRowModel
                                } else {
                                    modifiableRows.add(errorLoadingRowModel)
                                }
                                currentState.copy(rows = modifiableRows)
                            }
                        }
                    }
                }))
    }

}

/**
 * Forwards to loadCustomizedRows on the given ViewModel.
 */
private suspend fun loadScreenRows(result: ScreenResultModel, vm: ScreenViewModel) = vm.loadCustomizedRows(result)

/**
 * Forwards to startScreenUriCollection on the given ViewModel.
 */
private suspend fun collectPersistedUri(rootUri: String, vm: ScreenViewModel) = vm.startScreenUriCollection(rootUri)

/**
 * The cast is unchecked because of type erasure, so a pair holding non-String values fails only
 * where an element is used.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun runScreenSearch(searchParams: Pair<*, *>, forceSearch: Boolean, uri: String?, vm: ScreenViewModel) =
    vm.searchAfterDelay(searchParams as Pair<String, String>, forceSearch, uri)

/**
 * Saves the extended order through CustomizedRowsWriter1.
 */
private suspend fun persistRowOrderAdded(screen: ScreenResultModel, ids: List<String>) = CustomizedRowsWriter1(screen, ids)()

/**
 * Saves the trimmed order through CustomizedRowsWriter2.
 */
private suspend fun persistRemainingRowOrder(screen: ScreenResultModel, ids: List<String>) = CustomizedRowsWriter2(screen, ids)()

/**
 * Builds the key selector passed to distinctUntilChanged for status refresh triggers.
 */
private fun playerValueSelector(key: String, value: String) = PlayerValueMapper(key, value)
