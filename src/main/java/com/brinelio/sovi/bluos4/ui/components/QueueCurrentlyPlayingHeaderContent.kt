/*
 * Holds a queue result and a nullable view model, and its Content extension passes both unchanged
 * to QueueCurrentlyPlayingHeaderItem inside a lazy list item scope.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brinelio.sovi.bluos4.ui.QueueViewModel
import com.brinelio.sovi.model.component.QueueResultModel

private class QueueCurrentlyPlayingHeaderContent(
    private val queue: QueueResultModel,
    private val queueViewModel: QueueViewModel?,
) {

    @Composable
    fun LazyItemScope.Content() {
        QueueCurrentlyPlayingHeaderItem(
            queue = queue,
            viewModel = queueViewModel,
        )
    }

}
