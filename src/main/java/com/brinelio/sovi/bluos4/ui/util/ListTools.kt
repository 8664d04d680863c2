/*
 * Keeps lazy list scroll positions on view models. Both functions seed the state from the model's
 * stored first visible item index and offset, and write the current values back once the
 * composable leaves composition. A later visit then reopens the list where it was left.
 */
package com.brinelio.sovi.bluos4.ui.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.brinelio.sovi.bluos4.ui.QueueViewModel
import com.brinelio.sovi.bluos4.ui.ScreenViewModel

/**
 * Create and manage the list scroll state in conjunction with the view model.
 */
@Composable
fun persistedLazyListScrollState(model: ScreenViewModel?): LazyListState {
    // Without a model nothing is written back, so the position lasts only while this state is
    // remembered.
    if (model == null) {
        return rememberLazyListState()
    }

    // The stored values only seed the state when it is first created; later changes to the model
    // do not move an existing list.
    val state = rememberLazyListState(
        model.firstVisibleItemIdx,
        model.firstVisibleItemOffset
    )

    // The constant key means the effect is never restarted, so the write-back runs once, at
    // dispose.
    DisposableEffect(null) {
        onDispose {
            model.firstVisibleItemIdx = state.firstVisibleItemIndex
            model.firstVisibleItemOffset = state.firstVisibleItemScrollOffset
        }
    }

    return state
}

/**
 * Create and manage the queue list scroll state in conjunction with the view model.
 */
@Composable
fun persistedLazyQueueScrollState(model: QueueViewModel?): LazyListState {
    // Same flow as above, but for a queue view model.
    if (model == null) {
        return rememberLazyListState()
    }

    val state = rememberLazyListState(
        model.firstVisibleItemIdx,
        model.firstVisibleItemOffset
    )

    // Dispose saves the index and offset together, so a restored list returns to the same item and
    // pixel offset.
    DisposableEffect(null) {
        onDispose {
            model.firstVisibleItemIdx = state.firstVisibleItemIndex
            model.firstVisibleItemOffset = state.firstVisibleItemScrollOffset
        }
    }

    return state
}
