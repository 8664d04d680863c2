/*
 * Converts a SyncStatus into the controller model by picking side speakers out of zoneSlaves by
 * their channel mode string. It also offers lookups that return the raw ZoneSlave for each mode.
 * One builder handles separate "side_left" and "side_right" slaves. The other handles a single
 * "side" slave, which goes into the left slot. Volumes come from the caller. JvmName makes Java
 * callers see these as static methods of HtgZoneUtils.
 */
@file:JvmName("HtgZoneUtils")

package com.brinelio.sovi.zones

import com.brinelio.sovi.model.content.SlaveVolume
import com.brinelio.sovi.model.content.SyncStatus
import com.brinelio.sovi.model.content.ZoneSlave

/* Builds the controller model from the first "side_left" and "side_right" zone slaves, if present. */
fun SyncStatus.toHtgZoneControllerModel(sideLeftSlaveVolume: SlaveVolume, sideRightSlaveVolume: SlaveVolume): HtgZoneControllerModel {
    // Only the first slave with each mode is used, so later duplicates are ignored; if no slave
    // has the mode, that side is null.
    val sideLeft = zoneSlaves.firstOrNull { it.channelMode == "side_left" }
            ?.let { HtgZoneSlaveModel(it.id, it.port, it.iconUrl, "side_left", it.modelName, sideLeftSlaveVolume) }
    val sideRight = zoneSlaves.firstOrNull { it.channelMode == "side_right" }
            ?.let { HtgZoneSlaveModel(it.id, it.port, it.iconUrl, "side_right", it.modelName, sideRightSlaveVolume) }
    return HtgZoneControllerModel(host, iconUrl, channelMode, modelName, volume.toFloat(), sideLeft, sideRight)
}

/* Builds the controller model from the first "side" zone slave, if present; the right side stays empty. */
fun SyncStatus.toHtgZoneControllerModel(sideSlaveVolume: SlaveVolume): HtgZoneControllerModel {
    val side = zoneSlaves.firstOrNull { it.channelMode == "side" }
            ?.let { HtgZoneSlaveModel(it.id, it.port, it.iconUrl, "side", it.modelName, sideSlaveVolume) }
    return HtgZoneControllerModel(host, iconUrl, channelMode, modelName, volume.toFloat(), side, null)
}

/**
 * Uses the same matching as the builders: the first ZoneSlave with that mode, or null when there
 * is none.
 */
fun SyncStatus.sideZoneSlave(): ZoneSlave? {
    return zoneSlaves.firstOrNull { "side" == it.channelMode }
}

fun SyncStatus.sideLeftZoneSlave(): ZoneSlave? {
    return zoneSlaves.firstOrNull { "side_left" == it.channelMode }
}

fun SyncStatus.sideRightZoneSlave(): ZoneSlave? {
    return zoneSlaves.firstOrNull { "side_right" == it.channelMode }
}
