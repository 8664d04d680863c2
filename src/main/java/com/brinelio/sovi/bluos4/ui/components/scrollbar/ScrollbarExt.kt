/*
 * Connects lazy lists and grids to the scrollbar. scrollbarState turns the first visible index and
 * the visible count into a thumb size and position. rememberDraggableScroller turns a thumb
 * fraction back into a scrollToItem call. The last three functions forward to extension functions
 * of the same name on the list or grid state.
 */
package com.brinelio.sovi.bluos4.ui.components.scrollbar

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import kotlin.math.roundToInt

@Composable
private fun ScrollableState.scrollbarState(itemsAvailable: Int, visible: () -> Pair<Int, Int>): ScrollbarState {
    val state = remember { ScrollbarState() }
    // Restarts collecting when the scrollable state or the item count changes. snapshotFlow
    // re-reads visible whenever the state it reads changes.
    LaunchedEffect(this, itemsAvailable) {
        snapshotFlow(visible).collect { (first, count) ->
            if (itemsAvailable > 0 && count > 0) {
                val hidden = (itemsAvailable - count).coerceAtLeast(1)
                // With 100 items, 10 visible and the first at 45, the size is 0.1 and the position
                // 45 / 90 = 0.5. A partly visible last row can push the position past 1, which
                // onScroll clamps.
                state.onScroll(count.toFloat() / itemsAvailable, first.toFloat() / hidden, count)
            }
        }
    }
    return state
}

/** Scrollbar position of a list of [itemsAvailable] rows, following its scrolling. */
@Composable
fun LazyListState.scrollbarState(itemsAvailable: Int): ScrollbarState =
    scrollbarState(itemsAvailable) { firstVisibleItemIndex to layoutInfo.visibleItemsInfo.size }

@Composable
fun LazyGridState.scrollbarState(itemsAvailable: Int): ScrollbarState =
    scrollbarState(itemsAvailable) { firstVisibleItemIndex to layoutInfo.visibleItemsInfo.size }

/** A thumb-moved handler that scrolls the list to the item at the given fraction of [itemsAvailable]. */
@Composable
fun LazyListState.rememberDraggableScroller(itemsAvailable: Int): (Float) -> Unit =
    rememberDraggableScroller(itemsAvailable) { scrollToItem(it) }

@Composable
fun LazyGridState.rememberDraggableScroller(itemsAvailable: Int): (Float) -> Unit =
    rememberDraggableScroller(itemsAvailable) { scrollToItem(it) }

@Composable
private fun rememberDraggableScroller(itemsAvailable: Int, scroll: suspend (Int) -> Unit): (Float) -> Unit {
    // NaN means no fraction has been reported yet, so nothing scrolls on first composition.
    var percentage by remember { mutableFloatStateOf(Float.NaN) }
    val itemCount by rememberUpdatedState(itemsAvailable)
    val scrollTo by rememberUpdatedState(scroll)
    // A new fraction cancels any scroll still running and starts one towards the new target.
    LaunchedEffect(percentage) {
        if (!percentage.isNaN() && itemCount > 0) {
            // With 100 items, 0.5 scrolls to item 50. 1.0 gives 100, which is clamped to the last
            // index, 99.
            scrollTo((itemCount * percentage).roundToInt().coerceIn(0, itemCount - 1))
        }
    }
    // The setter is created once, so its identity stays stable across recompositions.
    return remember { { percentage = it } }
}

/**
 * Passes every argument unchanged, in the same order, to the state's extension of the same name.
 */
@Composable
fun DraggableScrollbar(
    listState: LazyListState,
    modifier: Modifier = Modifier,
    state: ScrollbarState,
    orientation: Orientation,
    scroller: (Float) -> Unit,
) = listState.DraggableScrollbar(modifier, state, orientation, scroller)

@Composable
fun DraggableScrollbarWithIndex(
    listState: LazyListState,
    modifier: Modifier = Modifier,
    state: ScrollbarState,
    orientation: Orientation,
    onDrag: (Float) -> Unit,
    indexNavItems: Map<Int, String>,
    totalItems: Int,
) = listState.DraggableScrollbarWithIndex(modifier, state, orientation, onDrag, indexNavItems, totalItems)

@Composable
fun DraggableScrollbarWithIndex(
    listState: LazyGridState,
    modifier: Modifier = Modifier,
    state: ScrollbarState,
    orientation: Orientation,
    onThumbMoved: (Float) -> Unit,
    sectionIndices: Map<Int, String>,
    itemsAvailable: Int,
) = listState.DraggableScrollbarWithIndex(modifier, state, orientation, onThumbMoved, sectionIndices, itemsAvailable)
