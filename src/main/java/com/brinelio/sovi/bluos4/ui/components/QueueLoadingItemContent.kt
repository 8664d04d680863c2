/*
 * Renders QueueItemLoading for a list slot and reports the slot's index to the view model.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.brinelio.sovi.bluos4.ui.QueueViewModel

internal class QueueLoadingItemContent(
    private val index: Int,
    private val queueViewModel: QueueViewModel?,
) {

    @Composable
    fun LazyItemScope.Content() {
        // Keyed on the index, so the report repeats only when the index changes, not on every
        // recomposition.
        LaunchedEffect("loading$index") {
            queueViewModel?.onPagedListItemVisible(index)
        }
        QueueItemLoading()
    }

}
