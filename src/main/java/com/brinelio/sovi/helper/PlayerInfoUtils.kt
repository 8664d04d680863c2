/*
 * Moves a selected player's details between PlayerInfo, Bundle and SharedPreferences under one
 * shared set of keys. It also maps channel-mode strings to string resource ids. Null-tolerant
 * predicates inspect a player's zone options, such as front, side, stereo pair, soundbar or
 * multi-zone. Further helpers pick zone slaves out by their upgrade status.
 */
@file:JvmName("PlayerInfoUtils")

package com.brinelio.sovi.helper

import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.edit
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.model.content.PlayerInfo
import com.brinelio.sovi.model.content.ZoneSlave
import com.brinelio.sovi.model.player.Host
import com.brinelio.sovi.model.player.NodeService
import com.brinelio.sovi.zones.ZonePlayerInfo

/**
 * These keys are shared by removeSelectedMaster, toBundle and toPlayerInfo. Renaming one stops
 * values written under the old name from being read or removed.
 */
private const val SELECTED_MASTER_HOST = "selected_master_host"
private const val SELECTED_MASTER_PORT = "selected_master_port"
private const val SELECTED_MASTER_VERSION = "selected_master_version"
private const val SELECTED_MASTER_MAC = "selected_master_mac"
private const val SELECTED_MASTER_MODEL = "selected_master_model"
private const val SELECTED_MASTER_BRAND = "selected_master_brand"
private const val SELECTED_MASTER_ICON_URL = "selected_master_icon_url"
private const val SELECTED_MASTER_NAME = "selected_master_name"

@Deprecated("Use PlayerInfoViewModel")
fun SharedPreferences?.removeSelectedMaster() {
    // A null receiver does nothing. Otherwise all eight keys are removed in one androidx edit
    // batch, which is applied rather than committed.
    if (this != null) {
        edit {
            remove(SELECTED_MASTER_HOST)
            remove(SELECTED_MASTER_PORT)
            remove(SELECTED_MASTER_VERSION)
            remove(SELECTED_MASTER_MAC)
            remove(SELECTED_MASTER_MODEL)
            remove(SELECTED_MASTER_BRAND)
            remove(SELECTED_MASTER_ICON_URL)
            remove(SELECTED_MASTER_NAME)
        }
    }
}
/**
 * A missing host or version falls back to a fixed default, and a missing port gives 0, the getInt
 * default. MAC, name, model and brand stay null when absent, and the last PlayerInfo argument is
 * always null.
 */
fun Bundle.toPlayerInfo() = PlayerInfo(
    getString(SELECTED_MASTER_MAC),
    Host(
        getString(SELECTED_MASTER_HOST) ?: "1.2.3.4",
        getInt(SELECTED_MASTER_PORT),
        getString(SELECTED_MASTER_VERSION) ?: "1.2.3"
    ),
    getString(SELECTED_MASTER_NAME),
    getString(SELECTED_MASTER_MODEL),
    getString(SELECTED_MASTER_BRAND),
    null
)

fun PlayerInfo.canTransferNowPlaying(): Boolean {
    // Both conditions must hold: schema version at least FOLLOW_ME_SCHEMA_VERSION, and the player
    // is not a subwoofer.
    return this.syncStatus.schemaVersion >= NodeService.FOLLOW_ME_SCHEMA_VERSION && !this.isSubwoofer
}

fun PlayerInfo.toBundle(): Bundle {
    // Version and icon URL are not written. Reading this bundle back with toPlayerInfo therefore
    // takes the version default.
    val arguments = Bundle(6)
    arguments.putString(SELECTED_MASTER_HOST, host.ipAddress)
    arguments.putInt(SELECTED_MASTER_PORT, host.port)
    arguments.putString(SELECTED_MASTER_MAC, macAddress)
    arguments.putString(SELECTED_MASTER_MODEL, model)
    arguments.putString(SELECTED_MASTER_BRAND, brand)
    arguments.putString(SELECTED_MASTER_NAME, name)
    return arguments
}

private fun stringToChannelModeDescription(channelMode: String?): Int {
    // Null or any unlisted mode, such as "subwoofer", maps to 0 instead of a resource id.
    return when (channelMode) {
        "left" -> R.string.zone_channelmode_left
        "right" -> R.string.zone_channelmode_right
        "side_left" -> R.string.zone_channelmode_rear_left
        "side_right" -> R.string.zone_channelmode_rear_right
        "side" -> R.string.zone_channelmode_rear
        "front" -> R.string.zone_channelmode_front
        else -> 0
    }
}

/**
 * A null player or a null syncStatus both reach the mapper as null and give 0.
 */
fun PlayerInfo?.channelModeDescription(): Int = stringToChannelModeDescription(this?.syncStatus?.channelMode)

fun ZonePlayerInfo?.channelModeDescription(): Int = stringToChannelModeDescription(this?.channelMode)

fun String?.channelModeDescription(): Int = stringToChannelModeDescription(this)

fun ZonePlayerInfo?.isSoundBar(): Boolean {
    // Exact, case-sensitive model match; a null receiver gives false.
    return this?.model == "P400" || this?.model == "P425"
}

fun PlayerInfo?.isSoundBar(): Boolean {
    return this?.model == "P400" || this?.model == "P425"
}

/**
 * Whether any zone option of this player has the "front" channel mode.
 */
fun ZonePlayerInfo?.isFrontSpeaker(): Boolean = this?.zoneOptions?.any { it.channelMode == "front" } ?: false

/**
 * One matching zone option is enough. A null at any step yields false.
 */
fun PlayerInfo?.isFrontSpeaker(): Boolean = this?.syncStatus?.zoneOptions?.any { it.channelMode == "front" } ?: false

fun PlayerInfo?.isSideSpeaker(): Boolean = this?.syncStatus?.zoneOptions?.any { it.channelMode == "side" } ?: false

fun PlayerInfo?.isSideLeftSpeaker(): Boolean = this?.syncStatus?.zoneOptions?.any { it.channelMode == "side_left" } ?: false

fun PlayerInfo?.isSideRightSpeaker(): Boolean = this?.syncStatus?.zoneOptions?.any { it.channelMode == "side_right" } ?: false

/**
 * True for any of the three side modes, so it covers isSideSpeaker, isSideLeftSpeaker and
 * isSideRightSpeaker together.
 */
fun PlayerInfo?.isAnySideSpeaker(): Boolean = this?.syncStatus?.zoneOptions?.any { it.channelMode == "side_left" || it.channelMode == "side_right" || it.channelMode == "side" } ?: false

fun PlayerInfo?.isStereoPairSpeaker(): Boolean = this?.syncStatus?.zoneOptions?.any { it.channelMode == "left" || it.channelMode == "right" } ?: false

fun PlayerInfo?.isMultiZoneSpeaker(): Boolean {
    // A null receiver, syncStatus or zoneOptions gives false. An empty option list counts as
    // multi-zone. Example: ["subwoofer", "left"] gives true and ["subwoofer"] gives false.
    this?.syncStatus?.zoneOptions ?: return false
    return if (this.syncStatus.zoneOptions.isEmpty()) {
        true
    } else {
        // A player whose zone options are all `subwoofer` is not a multi zone player.
        this.syncStatus.zoneOptions.any { it.channelMode != "subwoofer" }
    }
}

fun ZonePlayerInfo?.isFrontZoneMaster(): Boolean = this?.zoneOptions?.any { it.channelMode == "front" && it.zoneMaster } ?: false

fun List<ZonePlayerInfo>?.containsFrontOnlyZoneMaster(): Boolean = this?.any { it.isFrontOnlyZoneMaster() } ?: false

/**
 * Needs exactly one zone option, and it must be a front zone master. Options [front master,
 * subwoofer] give false here but true for isFrontZoneMaster.
 */
fun ZonePlayerInfo?.isFrontOnlyZoneMaster(): Boolean = this?.zoneOptions?.let {
    it.size == 1 && it[0].channelMode == "front" && it[0].zoneMaster
} ?: false

fun PlayerInfo?.getAbortableZoneSlaves(): List<ZoneSlave> {
    this ?: return emptyList()
    // Only an abortable value of exactly 1 counts. Slaves with no upgradeStatus are excluded.
    return syncStatus.zoneSlaves.filter { it.upgradeStatus?.abortable == 1 }
}

fun PlayerInfo?.getZoneSlavesInErrorState(): List<ZoneSlave> {
    this ?: return emptyList()
    // Any non-null error counts, whatever its value.
    return syncStatus.zoneSlaves.filter { it.upgradeStatus?.error != null }
}
