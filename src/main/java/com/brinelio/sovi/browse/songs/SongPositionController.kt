/*
 * While started, subscribes to the player status stream. switchMap drops any running ticker
 * whenever a new status arrives. While the player is playing, the same player snapshot is
 * re-emitted every second starting at once; otherwise it is emitted once. clear disposes the
 * subscription but leaves the composite usable, so onStart can subscribe again.
 */
package com.brinelio.sovi.browse.songs

import com.brinelio.sovi.communication.PlayerManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Keeps a list's [CurrentSongPosition] in step with the player from onStart to onStop: the song on
 * every status, and the cursor once a second while playing.
 */
class SongPositionController {

    val currentSongPosition = CurrentSongPosition()

    private val subscriptions = CompositeDisposable()

    fun onStart() {
        subscriptions.add(PlayerManager.getInstance().status()
            .switchMap { player ->
                if (player.isPlayingOrStreaming) {
                    // Re-emitting the same player object makes update store and announce its
                    // songCursor each second. The ticks run on the main thread.
                    Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).map { player }
                } else {
                    Observable.just(player)
                }
            }
            .subscribe({ currentSongPosition.update(it) }, { Timber.w(it, "Error following the current song") }))
    }

    fun onStop() {
        subscriptions.clear()
    }
}
