/*
 * Mutable holder for one player's sync status, filled through setters and add methods after
 * construction. Roles are derived, not stored: a non-null master wins, then the slaves list
 * decides between master and normal. The percent, step, total and upgradeStatusStage fields feed
 * calculateUpgradeProgress, which callers pass the last shown value so progress only rises.
 */
package com.brinelio.sovi.model.content

import com.brinelio.sovi.model.player.Host

/**
 * A negative percent makes calculateUpgradeProgress fall back to step and total.
 */
private const val PROGRESS_INDETERMINATE = -1
private const val PROGRESS_HALF_WAY = 50
private const val PROGRESS_COMPLETE = 100

/**
 * A player's /SyncStatus reply as SyncStatusHandler fills it. A player reporting a master is a
 * slave; otherwise it is a master with slaves or normal without. isAuthorized is false for a
 * player that answered 401.
 */
class SyncStatus @JvmOverloads constructor(val host: Host, val isAuthorized: Boolean = true) {
    var group: String? = null
    var groupName: String? = null
    var zoneName: String? = null
    var name: String? = null
    var id: String? = null
    var mac: String? = null
    var model: String? = null
    var modelName: String? = null
    var brand: String? = null
    var clazz: String? = null
    var iconUrl: String? = null
    var batteryIconUrl: String? = null
    var etag: String? = null
    var volume = 0
    var channelMode: String? = null
    var schemaVersion = 0
    var git: String? = null
        private set

    var isInitialized = true
    var isOldPlayer = false
    var isZoneSlave = false
    var isZoneMaster = false
    var zoneController = false
    var managedZoneSlave = false
    var pairSlaveOnly = false
    var hasSubwoofer = false
    var waitingToPair = false
    var pairWithSub = false
    var isReconnectingToMaster = false
    var zoneUngroup: String? = null
    var audioPresetUrl: String? = null
    var dynamicSettingsUrl: String? = null

    var master: Host? = null
    val slaves = ArrayList<Host>()
    val zoneSlaves = ArrayList<ZoneSlave>()
    val zoneOptions = ArrayList<ZoneOption>()
    val pairWithSubModels = ArrayList<String>()
    var slaveVolume: SlaveVolume? = null
    var externalSource: ExternalSource? = null
    var bluetoothOutput: BluetoothOutput? = null

    /** 0 when not upgrading; otherwise the stage of a top-level UpgradeStatusStage element. */
    var upgradeStatusStage = 0
    var format = 0
    var error: String? = null
    var abortable = -1
    /**
     * A value of -1 means not reported; step and total are used only when total is positive and
     * step is non-negative.
     */
    var total = -1
    var step = -1
    var percent = PROGRESS_INDETERMINATE
    var started = 0

    /**
     * A player with a master counts as a slave even if its slaves list is non-empty, so isMaster
     * and isNormal are never true alongside isSlave.
     */
    val isSlave get() = master != null
    val isMaster get() = !isSlave && slaves.isNotEmpty()
    val isNormal get() = !isSlave && slaves.isEmpty()
    val isUpgrading get() = upgradeStatusStage != 0
    fun notUpgrading() = upgradeStatusStage == 0
    val isHub get() = "hub" == clazz
    val hasBluetoothOutput get() = bluetoothOutput != null

    fun setGit(git: String?) {
        this.git = git
    }

    fun addSlave(slave: Host) { slaves += slave }
    fun addZoneSlave(zoneSlave: ZoneSlave) { zoneSlaves += zoneSlave }
    fun addZoneOption(zoneOption: ZoneOption) { zoneOptions += zoneOption }
    fun addPairWithSubModel(model: String) { pairWithSubModels += model }

    /** Overall upgrade progress: stage 1 fills 0-50, stage 2 50-100; never below [previousProgress]. */
    fun calculateUpgradeProgress(previousProgress: Int): Int {
        // A percent of 40 is used as is; a percent of -1 with step 1 and total 4 gives 25; with no
        // usable data the previous value is returned unchanged.
        val stagePercent = if (percent >= 0) percent else if (total > 0 && step >= 0) step * PROGRESS_COMPLETE / total else return previousProgress
        val base = if (upgradeStatusStage >= 2) PROGRESS_HALF_WAY else 0
        // Integer math halves the stage value, so stage 2 at 40 gives 50 + 20 = 70 and stage 1 at
        // 25 gives 12; values over 100 are clamped first.
        return maxOf(previousProgress, base + stagePercent.coerceIn(0, PROGRESS_COMPLETE) * PROGRESS_HALF_WAY / PROGRESS_COMPLETE)
    }
}
