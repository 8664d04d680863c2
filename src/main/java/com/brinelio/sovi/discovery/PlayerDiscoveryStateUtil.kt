@file:JvmName("PlayerDiscoveryStateUtil")

package com.brinelio.sovi.discovery

import com.brinelio.sovi.model.content.PlayerInfo

/**
 * Filters players that can be selected, that have been initialized and are authorized.
 */
val PlayerDiscoveryState.selectableZonePlayers: Collection<PlayerInfo>
    get() = selectablePlayers.filterTo(mutableListOf<PlayerInfo>()) { player ->
        player.syncStatus.isInitialized &&
                player.syncStatus.isAuthorized
    }
