package com.brinelio.sovi.startup

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.discovery.PlayerDiscoveryManager
import com.brinelio.sovi.helper.Event
import com.brinelio.sovi.helper.NetworkHelper
import com.brinelio.sovi.helper.WifiScanner
import com.brinelio.sovi.model.content.PlayerInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class StartupViewModel : ViewModel() {
    private val _screenState = MutableLiveData<Event<StartupScreen>>()
    val screenState: LiveData<Event<StartupScreen>>
        get() = _screenState

    private var subscriptions = CompositeDisposable()

    fun startSequence() {
        // setValue must be called on the main thread, so startSequence must be too.
        _screenState.value = Event(Discovering)

        // An error from the status call (the saved player is off) ends only that call, so the
        // merged sequence goes on to discovery and the 20 second rule.
        val connectToSavedPlayerObservable = PlayerManager.getInstance()
            .selectedMasterObservable()
            .filter { it != PlayerManager.NO_PLAYER }

            // Check whether selected player responds.
            .flatMap {
                PlayerManager.createForHost(it.host)
                    .status()
                    // Only take 1 successful response.
                    .take(1)
                    .onErrorComplete()
            }
            .flatMap { Observable.just(PlayerFound) }

        val networkClient = NetworkHelper.getInstance()

        // switchMap drops the running discovery whenever connectivity changes. Selected players
        // emit nothing from this stream.
        val discoveryObservable = networkClient.connectivity
            .switchMap { connectivity ->
                if (connectivity) {
                    // Wifi is on. Perform UPNP discovery.
                    PlayerDiscoveryManager.getInstance()
                        .discoverPlayers()
                        // Ignore slaves
                        .filter { syncStatus -> syncStatus.isMaster || syncStatus.isNormal }
                        // Ignore uninitialized and unauthorized players
                        .filter { syncStatus -> syncStatus.isInitialized && syncStatus.isAuthorized }
                        // Ignore players that are being upgraded
                        .filter { syncStatus -> !syncStatus.isUpgrading }
                        // Delay
                        .delay(5, TimeUnit.SECONDS, Schedulers.computation())
                        // Select
                        .flatMap { syncStatus ->
                            PlayerManager.getInstance()
                                .setSelectedMaster(PlayerInfo(syncStatus))
                            // Don't update UI state, auto-select triggers update
                            Observable.never<StartupScreen>()
                        }
                } else {
                    // Wifi is off
                    Observable.just(NoPlayerFound)
                }
            }

        // Initialized, authorized players produce nothing here. Errors other than an unauthorized
        // response become a silent stream, so they never end the merged sequence.
        val systemSetupObservable = networkClient.connectivity
            .switchMap { connectivity ->
                if (connectivity) {
                    // Wifi is on. Perform UPNP discovery.
                    PlayerDiscoveryManager.getInstance()
                        .discoverPlayers()
                        // Ignore slaves
                        .filter { syncStatus -> syncStatus.isMaster || syncStatus.isNormal }
                        // Ignore players that are being upgraded
                        .filter { syncStatus -> !syncStatus.isUpgrading }
                        .flatMap { syncStatus ->
                            PlayerManager.createForHost(syncStatus.host)
                                .status()
                                // Only take 1 successful response.
                                .take(1)
                                // Pass player info to next observable
                                .zipWith(Observable.just(syncStatus)) { status, s -> status to s }
                        }
                        .flatMap { (_, syncStatus) ->
                            if (!syncStatus.isInitialized) {
                                // Uninitialized player found through UPNP
                                Observable.just(HotspotFound)
                            } else {
                                Observable.never<StartupScreen>()
                            }
                        }
                        .onErrorResumeNext { throwable: Throwable ->
                            (throwable as? WebServiceCall.ResponseException)?.let { responseException ->
                                if (responseException.isUnauthorized) {
                                    // Unauthorized player found
                                    Observable.just(HotspotFound)
                                } else {
                                    Observable.never<StartupScreen>()
                                }
                            } ?: Observable.never<StartupScreen>()
                        }
                } else {
                    Observable.just(NoPlayerFound)
                }
            }

        // Scan timestamps are microseconds since boot, and dividing by 1000 gives milliseconds to
        // match elapsedRealtime. For example, 30,000,000 µs is 30,000 ms; at 50,000 ms that result
        // is 20 seconds old and kept.
        val hotspotSetupObservable = WifiScanner.createWiFiScannerObservable()
            // Make sure we avoid duplicate hotspots
            .distinct()
            // ignore non-player hotspots and scan results older than 25 seconds (timestamp is in microseconds)
            .filter { sr ->
                WifiScanner.isPlayer(sr) && SystemClock.elapsedRealtime() - sr.timestamp / 1000 <= 25000
            }
            // Notify UI about found hotspots
            .flatMap { Observable.just(HotspotFound) }

        // Only the saved player and discovery streams act at once, while setup and hotspot results
        // are held back 10 seconds. If 20 seconds pass with no emission, counted from the start or
        // from the last emission, NoPlayerFound is emitted and all sources are disposed.
        subscriptions.add(Observable
            .merge(
                connectToSavedPlayerObservable,
                discoveryObservable,
                systemSetupObservable.delay(10, TimeUnit.SECONDS, Schedulers.computation()),
                hotspotSetupObservable.delay(10, TimeUnit.SECONDS, Schedulers.computation())
            )
            .timeout(20, TimeUnit.SECONDS, Schedulers.computation(), Observable.just(NoPlayerFound))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ screenState ->
                _screenState.value = Event(screenState)
            }, { throwable ->
                Timber.w(throwable, "Error connecting to selected master or finding players")
            })
        )
    }

    // Stuff is probably already running. Just reset the subscriptions
    fun abortSequence() {
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh one is
        // needed for startSequence to run again.
        subscriptions.dispose()
        subscriptions = CompositeDisposable()
    }

    override fun onCleared() {
        subscriptions.dispose()
        super.onCleared()
    }
}
