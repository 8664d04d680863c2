/*
 * Picks the service name startup should select. The last-selected name wins as soon as it is found
 * in the list. Otherwise the order is LocalMusic, then RadioParadise, then TuneIn, and with none
 * of them it warns and returns null.
 */
@file:JvmName("StartupUtil")

package com.brinelio.sovi.startup

import com.brinelio.sovi.model.player.NodeService
import timber.log.Timber

/**
 * Helper functions for startup process.
 */
fun findPreferredService(services: List<NodeService> = emptyList(), lastSelectedService: String? = null): String? {
    var containsLocalMusic = false
    var containsRadioParadise = false
    var containsTuneIn = false
    for (item in services) {
        if (lastSelectedService == item.name) {
            return lastSelectedService
        } else if ("LocalMusic" == item.name) {
            containsLocalMusic = true
        } else if ("RadioParadise" == item.name) {
            containsRadioParadise = true
        } else if ("TuneIn" == item.name) {
            containsTuneIn = true
        }
    }
    // The order here, not the list order, decides: [TuneIn, LocalMusic] gives LocalMusic.
    if (containsLocalMusic) {
        return "LocalMusic"
    } else if (containsRadioParadise) {
        return "RadioParadise"
    } else if (containsTuneIn) {
        return "TuneIn"
    }
    Timber.w("No preferred service found")
    return null
}
