package com.brinelio.sovi.bluos4.ui.components

import kotlinx.coroutines.delay
import org.burnoutcrew.reorderable.ReorderableLazyListState

/**
 * The item count is read again after the delay, so items added meanwhile are still reached.
 */
suspend fun ReorderableLazyListState.scrollToEnd(drawerMode: Boolean) {
    // Scroll to the end of the list.
    listState.animateScrollToItem(listState.layoutInfo.totalItemsCount)
    // Wait longer in drawer mode before scrolling again.
    delay(if (drawerMode) 1000 else 300)
    // Scroll to the end once more.
    listState.animateScrollToItem(listState.layoutInfo.totalItemsCount)
}
