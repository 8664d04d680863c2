/*
 * Drives an upgrade on the player behind one Host through a PlayerManager. startUpgrade uses only
 * the first answer of startUpdateIfAvailable: false ends at once, and true switches to polling
 * sync status. Polling resubscribes 2 s after each failed poll on the computation scheduler and
 * passes on every status up to and including the first that is notUpgrading. markPlayerInitialized
 * is the manager's setInitialized, unchanged.
 */
package com.brinelio.sovi.setup

import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.model.content.SyncStatus
import com.brinelio.sovi.model.player.Host
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/** Firmware upgrade and initialisation of a player being set up. */
class PlayerUpgradeHelper(host: Host) {

    private val playerManager = PlayerManager.createForHost(host)

    /**
     * Starts an upgrade if one is available (for a zone slave when [slave] and [port] are given),
     * then emits the player's sync status while it upgrades; completes once it no longer is, or at
     * once when there is nothing to install. The player restarts while upgrading, so failed polls
     * are retried.
     */
    fun startUpgrade(slave: String?, port: Int?): Observable<SyncStatus> =
        playerManager.startUpdateIfAvailable(slave, port).take(1).flatMap { started ->
            if (!started) Observable.empty()
            else playerManager.syncStatus()
                .retryWhen { it.delay(2, TimeUnit.SECONDS, Schedulers.computation()) }
                .takeUntil { it.notUpgrading() }
        }

    fun markPlayerInitialized(): Completable = playerManager.setInitialized()
}
