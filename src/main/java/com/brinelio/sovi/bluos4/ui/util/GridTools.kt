/*
 * Keeps a lazy grid's scroll position on a screen view model: the grid starts from the stored
 * index and offset, and the current position is written back once the composable leaves
 * composition.
 */
package com.brinelio.sovi.bluos4.ui.util

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.brinelio.sovi.bluos4.ui.ScreenViewModel

/**
 * Create and manage the grid scroll state in conjunction with the view model.
 */
@Composable
fun persistedLazyGridScrollState(model: ScreenViewModel?): LazyGridState {
    // With no model, the position is only remembered locally.
    if (model == null) {
        return rememberLazyGridState()
    }

    val state = rememberLazyGridState(
        model.firstVisibleItemIdx,
        model.firstVisibleItemOffset
    )

    // The constant key sets the effect up once, so the position is saved only at dispose.
    DisposableEffect(null) {
        onDispose {
            model.firstVisibleItemIdx = state.firstVisibleItemIndex
            model.firstVisibleItemOffset = state.firstVisibleItemScrollOffset
        }
    }

    return state
}
