/*
 * Keeps a queue of text notifications in ascending id order and lets at most three be active at
 * once. It also passes error and dialog results to observers through LiveData. A new notification
 * goes into the map hidden, and processNotificationQueue marks the lowest ids as active. Each
 * active item gets one coroutine that reveals it, hides it after its time to live, and removes it.
 * Every removal runs the queue again, so the next waiting id is promoted.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinelio.sovi.helper.Event
import com.brinelio.sovi.model.component.DialogResultModel
import com.brinelio.sovi.model.content.ResultError
import java.util.SortedMap
import java.util.TreeMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NotificationViewModel : ViewModel() {

    /**
     * Every change copies this map into a new TreeMap with the same comparator instead of changing
     * it in place, because a StateFlow only emits a value that is not equal to the one before.
     */
    private val _notifications = MutableStateFlow<SortedMap<Int, NotificationUiItem>>(
        TreeMap<Int, NotificationUiItem>(compareBy { it })
    )
    val notificationsState: StateFlow<SortedMap<Int, NotificationUiItem>> =
        _notifications.asStateFlow()

    /**
     * This value only grows, so each id is used once.
     */
    private var nextNotificationId = 0

    private val _resultErrorEvent = MutableLiveData<Event<ResultError>>()
    val resultErrorEvent: LiveData<Event<ResultError>> = _resultErrorEvent

    private val _dialogEvent = MutableLiveData<Event<DialogResultModel>>()
    val dialogEvent: LiveData<Event<DialogResultModel>> = _dialogEvent

    /**
     * Holds the ids whose reveal and hide coroutine has started but not finished. It stops a
     * second coroutine from starting for the same id, and it separates queued items from shown
     * ones when the user dismisses one.
     */
    private val _runningLifecycles = mutableSetOf<Int>()

    fun notify(message: String, icon: String = "") {
        viewModelScope.launch {
            val newItemId = nextNotificationId++
            val newItem = NotificationUiItem(newItemId, message, icon, visible = false)
            _notifications.update { currentMap ->
                TreeMap(currentMap).apply {
                    put(newItemId, newItem)
                }
            }
            processNotificationQueue()
        }
    }

    private fun processNotificationQueue() {
        viewModelScope.launch {
            _notifications.update { currentNotificationsMap ->
                TreeMap(currentNotificationsMap).apply {
                    // Entries come in ascending id order, so the oldest items take the slots; with
                    // ids 0 to 4 queued, 0, 1 and 2 become active and 3 and 4 wait. Putting a new
                    // value under an existing key is not a structural change, so the loop can go
                    // on.
                    var activeCountInLoop = 0
                    for (entry in entries) {
                        val key = entry.key
                        val item = entry.value
                        if (activeCountInLoop < MAX_CONCURRENTLY_DISPLAYED_NOTIFICATIONS) {
                            // An item that is already active is left unchanged, so once revealed
                            // it keeps visible set to true.
                            if (!item.isCurrentlyVisible) {
                                put(
                                    key,
                                    item.copy(
                                        isCurrentlyVisible = true,
                                        visible = false
                                    )
                                )
                            }
                            activeCountInLoop++
                        } else {
                            if (item.isCurrentlyVisible) {
                                put(
                                    key,
                                    item.copy(isCurrentlyVisible = false)
                                )
                            }
                        }
                    }
                }
            }

            // Items that are hiding after their time to live also have visible set to false, but
            // they are still in _runningLifecycles, so they are not started again.
            val newItemsToStartLifecycle =
                _notifications.value.values.filter { it.isCurrentlyVisible && !it.visible && !_runningLifecycles.contains(it.id) }
            for (item in newItemsToStartLifecycle) {
                if (!_runningLifecycles.contains(item.id)) {
                    startLifecycleForItem(item.id)
                }
            }
        }
    }

    private fun startLifecycleForItem(itemId: Int) {
        if (_runningLifecycles.contains(itemId)) return
        _runningLifecycles.add(itemId)

        viewModelScope.launch {
            var itemExistsOnEntry = false
            // For one item, it becomes visible at 30 ms, hidden at 3030 ms and removed at 3330 ms,
            // unless it was dismissed first.
            delay(ENTRY_ANIMATION_DELAY_MILLIS)
            _notifications.update { currentMap ->
                TreeMap(currentMap).apply {
                    this[itemId]?.let { this[itemId] = it.copy(visible = true) }
                }
            }

            delay(TTL_IN_MILLIS)
            _notifications.update { currentMap ->
                TreeMap(currentMap).apply {
                    // If the user dismissed the item in the meantime, it is gone already, so the
                    // flag stays false and the exit wait is skipped.
                    this[itemId]?.let {
                        itemExistsOnEntry = true; this[itemId] = it.copy(visible = false)
                    }
                }
            }

            if (itemExistsOnEntry) {
                delay(EXIT_ANIMATION_TIME_IN_MILLIS)
            }

            _notifications.update { currentMap ->
                TreeMap(currentMap).apply {
                    remove(itemId)
                }
            }

            _runningLifecycles.remove(itemId)
            // Frees this item's slot so that the next queued id is promoted.
            processNotificationQueue()
        }
    }

    fun notify(resultError: ResultError) {
        // LiveData.setValue must be called on the main thread.
        _resultErrorEvent.value = Event(resultError)
    }

    fun notify(dialog: DialogResultModel) {
        _dialogEvent.value = Event(dialog)
    }

    fun userDismissedNotification(notificationId: Int) {
        // An id with no running lifecycle is still queued or already gone, so it is removed at
        // once with no exit wait.
        if (!_runningLifecycles.contains(notificationId)) {
            _notifications.update { currentMap ->
                TreeMap(currentMap).apply { remove(notificationId) }
            }
            processNotificationQueue()
            return
        }

        // The item's own lifecycle coroutine keeps running, but its later updates find no entry
        // and skip it.
        viewModelScope.launch {
            var itemExistsOnEntry = false
            _notifications.update { currentMap ->
                val map = TreeMap(currentMap)
                map[notificationId]?.let {
                    itemExistsOnEntry = true
                    map[notificationId] =
                        it.copy(visible = false)
                }
                map
            }

            if (itemExistsOnEntry) {
                delay(EXIT_ANIMATION_TIME_IN_MILLIS + 50L)
            }

            _notifications.update { currentMap ->
                TreeMap(currentMap).apply { remove(notificationId) }
            }

            _runningLifecycles.remove(notificationId)
            processNotificationQueue()
        }
    }
}

private const val ENTRY_ANIMATION_DELAY_MILLIS = 30L
private const val TTL_IN_MILLIS = 3000L
private const val EXIT_ANIMATION_TIME_IN_MILLIS = 300L
private const val MAX_CONCURRENTLY_DISPLAYED_NOTIFICATIONS = 3
