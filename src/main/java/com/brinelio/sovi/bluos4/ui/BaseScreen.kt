/*
 * Observes the screen view model's state flow and hands each emitted model, together with all
 * three view models, to ScreenContent for rendering.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.brinelio.sovi.bluos4.ui.components.ScreenContent

@Composable
fun BaseScreen(
    screenViewModel: ScreenViewModel,
    searchViewModel: SearchViewModel,
    notificationViewModel: NotificationViewModel
) {
    // collectAsState makes BaseScreen recompose whenever screenStateFlow emits a new model.
    val model by screenViewModel.screenStateFlow.collectAsState()
    ScreenContent(
        screen = model,
        screenViewModel = screenViewModel,
        searchViewModel = searchViewModel,
        notificationViewModel = notificationViewModel
    )
}
