/*
 * Composable that collects the view model's queue state as Compose state and hands it, with the
 * in-device flag and the view model, to QueueContent, recomposing on each new value.
 */
package com.brinelio.sovi.bluos4.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.brinelio.sovi.bluos4.ui.components.QueueContent

@Composable
fun QueueScreen(
    isInDevice: Boolean = false,
    queueViewModel: QueueViewModel
) {
    val queueResult by queueViewModel.queueStateFlow.collectAsState()
    QueueContent(
        isInDevice,
        queueResult,
        queueViewModel
    )
}
