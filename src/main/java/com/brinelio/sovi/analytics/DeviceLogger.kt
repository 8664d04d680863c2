/*
 * Once a day at most, this finds players on the network, asks each one for its version and sends
 * one analytics event per player held in the discovery state. start reads the stored timestamp and
 * resets playerDiscoveryState. It then runs two subscriptions side by side. The discovery stream
 * writes updated statuses into the shared state. A 30-second timer reads that state, sends the
 * events, saves a new timestamp and clears both subscriptions. stop cancels whatever is still
 * pending.
 */
package com.brinelio.sovi.analytics

import androidx.core.os.bundleOf
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.discovery.PlayerDiscoveryManager
import com.brinelio.sovi.discovery.PlayerDiscoveryState
import com.brinelio.sovi.helper.AppSettingsProvider
import com.brinelio.sovi.helper.NetworkHelper
import com.brinelio.sovi.model.content.SyncStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Logs device information (current user device and discovered devices).
 */
object DeviceLogger {
    private val subscriptions = CompositeDisposable()
    private val playerDiscoveryState = PlayerDiscoveryState()

    @JvmStatic
    fun start() {
        // Blocks the calling thread until the settings flow yields its first value.
        val lastLogged = runBlocking {
            AppSettingsProvider.getLastDeviceLogTimestamp().first()
        }
        // Zero means no log was ever saved. Otherwise the run happens only when more than
        // 86,400,000 ms (24 hours) have passed, so a timestamp 23 hours old skips the whole
        // method.
        if (lastLogged == 0L || System.currentTimeMillis() - lastLogged > TimeUnit.DAYS.toMillis(1)) {
            playerDiscoveryState.reset()

            // Discover players and log their respective sync status
            subscriptions.add(
                NetworkHelper.getInstance().retryWhenNetworkAvailable(
                    PlayerDiscoveryManager.getInstance().discoverPlayers()
                ).filter { syncStatus ->
                    // Skip devices that are currently upgrading
                    syncStatus.notUpgrading()
                }.flatMap {
                    // Send request for additional player information (e.g. BluOS version)
                    Observable.combineLatest(
                        PlayerManager.createForHost(it.host).bluOSVersion(),
                        Observable.just(it)
                    ) { bluOSVersion, syncStatus: SyncStatus ->
                        syncStatus.setGit(bluOSVersion)
                        // combineLatest with a single just value emits once for each version
                        // value, each time paired with this same status.
                        syncStatus
                    }
                }.subscribe({
                    // Each status arrives here once its own version reply has come back.
                    playerDiscoveryState.update(it)
                }, {
                    // An error ends only the discovery stream. The timer subscription is separate
                    // and still reports whatever the state had gathered.
                    Timber.w(it, "Error during discovery")
                })
            )

            // The timer does not wait for discovery to finish. A player whose version reply comes
            // after 30 seconds is left out, because the clear below disposes the discovery stream.
            subscriptions.add(
                /**
                 * Track the discovered players after 30 seconds.
                 */
                Observable.just(true)
                    .delay(30, TimeUnit.SECONDS, Schedulers.io())
                    .subscribe({
                        trackDevices()
                        // The timestamp is saved only after the events are sent. If stop runs
                        // before the timer fires, nothing is saved and the next start tries again.
                        AppSettingsProvider.setLastDeviceLogTimestamp(System.currentTimeMillis())
                        // clear, unlike dispose, leaves the CompositeDisposable usable, so a later
                        // start can add new subscriptions.
                        subscriptions.clear()
                    }, {
                        Timber.w(it, "Error during discovery")
                    })
            )
        }
    }

    private fun trackDevices() {
        // Log each player individually.
        for (client in playerDiscoveryState.allPlayers) {
            // Master, zone-controller and having zone slaves are checked first, so they win over
            // any slave flag. A player with none of these flags counts as unassigned.
            val groupState = if (client.isMaster || client.isZoneController || client.hasZoneSlaves()) {
                "master"
            } else if (client.isSlave || client.isZoneSlave) {
                "slave"
            } else {
                "unassigned"
            }
            // A null MAC address, model or version is sent as unknown, so every event carries all
            // four parameters.
            FirebaseAnalyticsHelper.trackEvent(
                "bluos_device",
                bundleOf(
                    "mac_address" to (client.macAddress ?: "unknown"),
                    "model" to (client.model ?: "unknown"),
                    "bluOS_version" to (client.syncStatus.git ?: "unknown"),
                    "grouped" to groupState
                )
            )
        }
    }

    @JvmStatic
    fun stop() {
        subscriptions.clear()
    }
}
