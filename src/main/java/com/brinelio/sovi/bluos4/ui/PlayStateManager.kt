/*
 * Mirrors the master player's status stream into StateFlows that screens can collect, and keeps a
 * song position that advances locally between status updates. The init block subscribes to
 * PlayerManager's status, and each emitted Player replaces the player, playing, repeat and
 * autofill flows. The same emission then either restarts or stops a one-second ticker. The status
 * subscription and the tickers share one CompositeDisposable, so clear() ends both.
 */
package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.model.player.Host
import com.brinelio.sovi.model.player.Player
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class PlayStateManager {
    private val subscriptions = CompositeDisposable()


    // Maintain a stream of currentSongPosition for other screens to consume
    private var _currentPositionState = MutableStateFlow(0f)
    /**
     * Holds the songCursor position times 1000, and is reset to 0 whenever a status shows nothing
     * playing or streaming.
     */
    val currentSongPositionStateFlow = _currentPositionState.asStateFlow()

    private var _currentSongPositionSubscription: Disposable? = null

    /**
     * The initial values of this flow and the repeat and playing flows only last until the first
     * status emission overwrites them.
     */
    private var _playQueueAutofillState = MutableStateFlow(-1)
    val playQueueAutofillStateFlow = _playQueueAutofillState.asStateFlow()

    private var _playQueueRepeatState = MutableStateFlow(2)
    val playQueueRepeatStateFlow = _playQueueRepeatState.asStateFlow()

    private var _player = MutableStateFlow(Player(Host()))
    val playerStateFlow = _player.asStateFlow()

    private var _playerPlayingState = MutableStateFlow(0)
    val playerPlayingStateFlow = _playerPlayingState.asStateFlow()

    init {
        subscriptions.add(
            PlayerManager.getInstance().status()
                .subscribe(
                    { player: Player ->
                        _player.value = player
                        _playerPlayingState.value = player.state
                        _playQueueRepeatState.value = player.repeat
                        _playQueueAutofillState.value = player.autofillIndex

                        if (player.isPlayingOrStreaming) {
                            // Example: a position of 12 starts the flow at 12000, and the ticker
                            // raises it to 15000 after three seconds; the next status emission
                            // resets it to the newly reported position.
                            startCurrentPositionEmitter((player.songCursor.getPosition() * 1000).toFloat())
                        } else {
                            stopCurrentPositionEmitter()
                        }
                    },
                    {
                        // Under Rx rules an error ends the status subscription, so none of the
                        // flows update after this.
                        Timber.w(it, "Error getting master player status")
                    },
                )
        )
    }

    fun clear() {
        subscriptions.clear()
    }

    private fun stopCurrentPositionEmitter() {
        _currentPositionState.value = 0.0f
        _currentSongPositionSubscription?.dispose()
        _currentSongPositionSubscription = null
    }

    private fun startCurrentPositionEmitter(initialValue: Float) {
        // The previous ticker is disposed first, so only one ticker adds 1000 per second even when
        // statuses arrive often.
        _currentSongPositionSubscription?.dispose()
        _currentPositionState.value = initialValue

        val disposable = Observable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
            .subscribe(
                { _currentPositionState.value += 1000},
                { Timber.w(it, "Error getting current position")}
            )
        subscriptions.add(disposable)

        _currentSongPositionSubscription = disposable
    }
}
