/*
 * Applies the saved custom row order to a loaded screen. It migrates the stored order for the
 * screen id, takes the first emitted id list, clears the loading flag, then publishes the synced
 * screen state.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.lifecycle.viewModelScope

import com.brinelio.sovi.helper.AppSettingsProvider
import com.brinelio.sovi.model.component.ScreenResultModel

import kotlinx.coroutines.flow.first

internal suspend fun ScreenViewModel.loadCustomizedRows(screenResultModel: ScreenResultModel) {
    AppSettingsProvider.migrateCustomOrder(screenResultModel.id)

    val orderedIds = AppSettingsProvider.customizedOrderIds(screenResultModel.id).first()

    _loadingStateFlow.value = false

    _screenStateFlow.value = syncCustomizedRows(viewModelScope, screenResultModel, orderedIds)
}
