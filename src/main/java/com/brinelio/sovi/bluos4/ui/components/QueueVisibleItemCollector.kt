/*
 * Forwards each Int emitted by a collected flow to onPagedListItemVisible, and drops the emission
 * when the view model is null.
 */
package com.brinelio.sovi.bluos4.ui.components

import com.brinelio.sovi.bluos4.ui.QueueViewModel
import kotlinx.coroutines.flow.FlowCollector

private class QueueVisibleItemCollector(
    private val queueViewModel: QueueViewModel?,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        queueViewModel?.onPagedListItemVisible(value)
    }

}
