package com.brinelio.sovi.bluos4.ui.browse.radio

import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.helper.NetworkHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class ActiveStreamController {

    /**
     * Information about the active stream, including which stream URL, if any, is currently playing.
     * Use [ActiveStream.filterForStream] to obtain an instance of
     * [FilteredStream], which can be used to determine whether that particular stream URL is actively playing.
     */
    val activeStream = ActiveStream()

    private val disposable = CompositeDisposable()

    fun onStart() {
        disposable.add(
            NetworkHelper.getInstance().retryWhenNetworkAvailable(
                PlayerManager.getInstance().playerTrackChanged()
            ).subscribe({ player ->
                activeStream.apply {
                    // A track that is not streaming clears the URL, so no FilteredStream matches
                    // it.
                    activeStream = if (player.isStreaming) player.streamURL else null
                }
            }) { throwable ->
                Timber.w(throwable, "Error getting track changed info")
            }
        )
    }

    fun onStop() {
        // clear() rather than dispose() keeps the container usable, so onStart can subscribe again
        // after onStop.
        disposable.clear()
    }
}
