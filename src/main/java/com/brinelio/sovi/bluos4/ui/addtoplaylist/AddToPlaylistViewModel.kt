/*
 * Loads the add-to-playlist options for one uri as soon as the view model is created. It then
 * follows each playlist list's next link page by page and merges every page into a single
 * StateFlow of options. The loading flag turns false once the first request ends, whether it
 * succeeds or fails. Errors reach the UI as LiveData events, and the add and overwrite methods
 * post an AddToPlaylistEvent. All requests share one CompositeDisposable, which is cleared in
 * onCleared.
 */
package com.brinelio.sovi.bluos4.ui.addtoplaylist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.helper.Event
import com.brinelio.sovi.model.content.ResultError
import com.brinelio.sovi.helper.NetworkHelper
import com.brinelio.sovi.helper.RequestParams
import com.brinelio.sovi.model.content.AddToPlaylistOptions
import com.brinelio.sovi.model.content.Playlist
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class AddToPlaylistViewModel(private val _uri: String, private val _title: String?) : ViewModel() {
    private val subscriptions = CompositeDisposable()

    /**
     * Starts as empty options (null, false) until the first response replaces it. The add methods
     * read whatever value is current, so calling them before loading ends passes these defaults.
     */
    private var _addToPlaylistStateFlow = MutableStateFlow(AddToPlaylistOptions(null, false))
    val addToPlaylistStateFlow: StateFlow<AddToPlaylistOptions> get() = _addToPlaylistStateFlow

    private var _loadingStateFlow = MutableStateFlow(true)
    val loadingStateFlow: StateFlow<Boolean> get() = _loadingStateFlow

    private val _resultErrorEvent = MutableLiveData<Event<ResultError>>()
    val resultErrorEvent: LiveData<Event<ResultError>> = _resultErrorEvent

    /**
     * Typed as Any, and carries the AddToPlaylistEvent values set in this class.
     */
    private val _addToPlaylistEvent = MutableLiveData<Event<Any>>()
    val addToPlaylistEvent: LiveData<Event<Any>> = _addToPlaylistEvent

    init {
        subscriptions.add(
            PlayerManager.getInstance().addToPlaylistOptions(null, _uri, RequestParams())
                .doOnError {
                    if (it is WebServiceCall.ResponseException && it.resultError.message != null) {
                        _resultErrorEvent.postValue(Event(it.resultError))
                    } else {
                        _addToPlaylistEvent.postValue(Event(AddToPlaylistEvent.ErrorFetchingAddToPlaylistOptions))
                    }
                }
                .subscribe({
                    _loadingStateFlow.value = false
                    _addToPlaylistStateFlow.value = it
                    // Each list starts its own paging chain, so pages from different lists can
                    // arrive in any order.
                    it.playlistLists.forEach { list -> fetchNextLink(list) }
                }) {
                    _loadingStateFlow.value = false
                    Timber.w(it, "Error while fetching add to playlist options for uri $_uri")
                })
    }

    fun addToNewPlaylist(service: String) {
        // Uses value rather than postValue, so these methods must be called on the main thread.
        _addToPlaylistEvent.value = Event(AddToPlaylistEvent.AddToNewPlaylist(_addToPlaylistStateFlow.value, service))
    }

    fun addToExistingPlaylist(playlist: Playlist) {
        _addToPlaylistEvent.value = Event(AddToPlaylistEvent.AddToExistingPlaylist(playlist, _addToPlaylistStateFlow.value))
    }

    fun overwritePlaylist(options: AddToPlaylistOptions) {
        _addToPlaylistEvent.value = Event(AddToPlaylistEvent.OverwritePlaylist(options))
    }

    fun getTitle(): String? {
        return _title
    }

    private fun fetchNextLink(list: AddToPlaylistOptions.PlaylistList) {
        // Keeps loading pages for as long as the list has a next link.
        if (list.nextLink != null) {
            // Each page request is retried when the network becomes available again. A failed page
            // is only logged, and that list stops paging.
            subscriptions.add(
                NetworkHelper.getInstance().retryWhenNetworkAvailable(
                    PlayerManager.getInstance().getPlaylistList(list.nextLink as String)
                ).subscribe({ playlistList ->
                    handlePlaylistList(playlistList)
                }) { throwable ->
                    Timber.w(throwable, "Error executing add to playlist options page call")
                }
            )
        }
    }

    private fun handlePlaylistList(playlistList: AddToPlaylistOptions.PlaylistList) {
        // Update may rerun this lambda if another page changed the value at the same time, so each
        // page is added to a copy rather than to the value currently held.
        _addToPlaylistStateFlow.update {
            val new = it.copy()
            new.addToPlaylistList(playlistList)
            new
        }
        // Recursing on the new page continues paging until a page comes back with no next link.
        fetchNextLink(playlistList)
    }

    override fun onCleared() {
        // Disposes all pending option and page requests, so none of their callbacks run after the
        // view model is cleared.
        subscriptions.clear()
        super.onCleared()
    }
}
