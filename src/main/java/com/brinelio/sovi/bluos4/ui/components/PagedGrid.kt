/*
 * Shows a screen's paged list as a lazy grid, with an optional header row, section titles placed
 * among the data cells, and a draggable scrollbar for long lists. Cells whose data is not loaded
 * yet show a loading placeholder. Each data cell reports its index to the ScreenViewModel when it
 * is composed, so the view model can fetch the missing pages. The scrollbar's item count and
 * section positions are worked out from the same spacer and title items that the grid emits, so
 * the two must stay in step.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.QBMBottomScreenSpacer
import com.brinelio.sovi.bluos4.ui.components.common.RowTitle
import com.brinelio.sovi.bluos4.ui.components.scrollbar.DraggableScrollbarWithIndex
import com.brinelio.sovi.bluos4.ui.components.scrollbar.rememberDraggableScroller
import com.brinelio.sovi.bluos4.ui.components.scrollbar.scrollbarState
import com.brinelio.sovi.bluos4.ui.util.persistedLazyGridScrollState
import com.brinelio.sovi.model.component.ScreenResultModel

@Composable
fun PagedGrid(
    screen: ScreenResultModel,
    screenViewModel: ScreenViewModel? = null,
    qbmBottomScreenSpacerHeight: Dp? = null,
) {
    val pagedList = screen.pagedList

    // A missing list or an empty items collection composes nothing at all, not even the scrollbar.
    if (pagedList == null || (pagedList.items?.size() ?: 0) == 0) {
        return
    }

    // The scroll position is kept through the view model, so a recreated screen reopens at the
    // same place.
    val listState = persistedLazyGridScrollState(screenViewModel)

    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        // This is null when there is no view model, and the compact column count is then used.
        val isPlayQueueExpanded = screenViewModel?.playQueueExpandedStateFlow?.collectAsState()
        val largeThumbnailsCount = if (isPlayQueueExpanded?.value == true) {
            integerResource(id = R.integer.large_thumbnails_count_pq)
        } else {
            integerResource(id = R.integer.large_thumbnails_count)
        }

        // The header row (and its spacer) shows with a header, a style selector or a sort menu.
        val hasHeaderRow = screen.header != null ||
            screen.styleSelector?.action != null ||
            !screen.sortMenu?.items.isNullOrEmpty()

        LazyVerticalGrid(
            GridCells.Fixed(largeThumbnailsCount),
            Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.screen_padding)),
            state = listState,
        ) {
            // The spacer fills whatever is left of the current row, so the full-width header
            // always starts on a row of its own.
            if (hasHeaderRow) {
                item(
                    key = "HeaderRow.spacer",
                    span = { GridItemSpan(maxCurrentLineSpan) },
                ) {
                }

                item(
                    key = "HeaderRow",
                    span = { GridItemSpan(maxLineSpan) }) {
                    ScreenHeaderRow(screen, screenViewModel)
                }
            }

            item(
                key = "content.spacer",
                span = { GridItemSpan(maxCurrentLineSpan) },
            ) {
            }

            // Each pass emits one data cell, and before it the three section items when a section
            // begins at that offset.
            for (i in 0..pagedList.total) {
                // This is a linear search over all sections for every index, so the section list
                // is scanned once per cell.
                val section = pagedList.index?.items?.firstOrNull {
                    it.offset == i
                }

                if (section != null) {
                    // Spanning the rest of the current row ends a partly filled row, so the title
                    // below starts in the first column.
                    item(
                        key = "sectionTitleSpacerAbove.$i",
                        span = { GridItemSpan(maxCurrentLineSpan) }) {
                    }

                    item(key = "sectionTitle.$i", span = { GridItemSpan(maxLineSpan) }) {
                        RowTitle(title = section.key)
                    }

                    item(
                        key = "sectionTitleSpacerBelow.$i",
                        span = { GridItemSpan(maxLineSpan) }) {
                    }
                }

                // The key depends only on the index, so the cell keeps its identity when its data
                // arrives and the placeholder is replaced.
                item(key = "index.$i") {
                    // The constant key runs this once each time the cell enters composition, which
                    // includes every time it scrolls back into view.
                    LaunchedEffect(null) {
                        screenViewModel?.onPagedListItemVisible(i)
                    }

                    // A null entry means the page holding this index has not been loaded yet.
                    val item = pagedList.items[i]
                    if (item != null) {
                        GridItem(item, screenViewModel)
                    } else if (i < pagedList.total) {
                        GridItemLoading()
                    }
                }
            }

            // The bottom row is added only with a mode indicator, and it stays empty unless a
            // spacer height is given.
            if (screen.modeIndicator != null) {
                item(key = "bottomSpacing", span = { GridItemSpan(maxLineSpan) }) {
                    if (qbmBottomScreenSpacerHeight != null) {
                        QBMBottomScreenSpacer(qbmBottomScreenSpacerHeight)
                    }
                }
            }
        }

        // Lists of 200 or fewer entries get no scrollbar.
        if (pagedList.total > 200) {
            // Recomputed when the total, section count or non-data rows change. Example: 10 sections,
            // total 500, title and header gives 10 * 3 + 500 + 5 = 535.
            var nonDataRows = 1
            if (!screen.title.isNullOrEmpty()) {
                nonDataRows += 2
            }
            if (hasHeaderRow) {
                nonDataRows += 2
            }
            val sectionHeaders = pagedList.index?.items?.size ?: 0
            // The non-data count starts at 1 for the content spacer.
            val itemsAvailable = remember(pagedList.total, sectionHeaders, nonDataRows) {
                val spacersPerSection = 3  // We add 3 of them

                sectionHeaders * spacersPerSection + pagedList.total + nonDataRows
            }

            val state = listState.scrollbarState(
                itemsAvailable = itemsAvailable,
            )

            // Each section position adds three for every earlier section, to cover the earlier
            // sections' spacers and titles. For example, sections at offsets 0 and 10 map to 0 and
            // 13.
            DraggableScrollbarWithIndex(
                listState = listState,
                modifier = Modifier
                    .fillMaxHeight()
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .padding(horizontal = 2.dp)
                    .align(Alignment.CenterEnd),
                state = state,
                orientation = Orientation.Vertical,
                onThumbMoved = listState.rememberDraggableScroller(
                    itemsAvailable = itemsAvailable,
                ),
                sectionIndices = pagedList.index?.items?.mapIndexed { index, it ->
                    (it.offset + index * 3) to it.key
                }?.toMap() ?: emptyMap(),
                itemsAvailable = itemsAvailable,
            )
        }
    }
}
