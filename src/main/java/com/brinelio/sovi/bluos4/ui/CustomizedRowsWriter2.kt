/*
 * Hands a screen's id and an ordered row id list to AppSettingsProvider.writeCustomizedOrderIds
 * when invoked; ScreenViewModel uses it after dropping vanished rows.
 */
package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.helper.AppSettingsProvider
import com.brinelio.sovi.model.component.ScreenResultModel

class CustomizedRowsWriter2(
    private val screen: ScreenResultModel,
    private val newOrderedIdsList: List<String>,
) {

    suspend operator fun invoke() {
        AppSettingsProvider.writeCustomizedOrderIds(screen.id, newOrderedIdsList)
    }

}
