@file:JvmName("PresetsResultUtils")

package com.brinelio.sovi.helper

import com.brinelio.sovi.model.content.PresetsResult

fun PresetsResult.getAvailableIds(): Array<String> {
    // Preset ids range from 1 to 40; return those not taken yet
    val allIds = (1..PresetsResult.PRESET_LIMIT).map { it.toString() }
    val usedIds = list.map { it.id.toString() }
    // List subtraction keeps the order of allIds, so free ids come back ascending.
    return (allIds - usedIds).toTypedArray()
}
