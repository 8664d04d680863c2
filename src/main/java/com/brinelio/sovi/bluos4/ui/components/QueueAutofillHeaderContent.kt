/*
 * Wraps a nullable QueueViewModel so a lazy list item can render QueueAutofillHeaderItem through
 * its Content extension.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brinelio.sovi.bluos4.ui.QueueViewModel

private class QueueAutofillHeaderContent(
    private val queueViewModel: QueueViewModel?,
) {

    @Composable
    fun LazyItemScope.Content() {
        QueueAutofillHeaderItem(queueViewModel)
    }

}
