/*
 * Extends SyncStatus with zone logic: it fills in default zone options by player model, and it
 * recognizes the channel layouts that count as an HTG zone.
 */
@file:JvmName("SyncStatusUtils")

package com.brinelio.sovi.helper

import com.brinelio.sovi.model.content.SyncStatus
import com.brinelio.sovi.model.content.ZoneOption

fun SyncStatus.applyDefaultZoneOptions() {
    // Defaults apply only to a player that neither controls a zone nor is its master; models not
    // listed get no options added.
    if (!zoneController && !isZoneMaster) {
        when (model) {
            "P100",
            "P125" -> {
                addZoneOption(ZoneOption("left", muteable = true))
                addZoneOption(ZoneOption("right", muteable = true))
                addZoneOption(ZoneOption("side_left"))
                addZoneOption(ZoneOption("side_right"))
            }
            "P200",
            "P225",
            "P300",
            "P310",
            "P325",
            "BSP125" -> {
                addZoneOption(ZoneOption("left", muteable = true))
                addZoneOption(ZoneOption("right", muteable = true))
            }
            "P400",
            "P425" -> {
                addZoneOption(ZoneOption("front", muteable = true))
            }
        }
    }
}

// Check if the sync status may represent an HTG zone.
fun SyncStatus.isHtgZone(): Boolean {
    // There's only a limited number of configurations that represent an HTG zone.
    if (!this.zoneController)
        return false
    // Putting the slave channel modes in a set ignores duplicates and order. For example, a
    // controller on front with slaves side_left and side_right returns true, while front with only
    // side_left returns false.
    val channels = this.zoneSlaves.map { it.channelMode }.toSet()
    val mode = this.channelMode
    return when (mode) {
        "front" -> channels.containsAll(setOf("side_left", "side_right")) || channels.contains("side")
        "side_left" -> channels.containsAll(setOf("front", "side_right"))
        "side_right" -> channels.containsAll(setOf("front", "side_left"))
        "side" -> channels.contains("front")
        else -> false
    }
}
