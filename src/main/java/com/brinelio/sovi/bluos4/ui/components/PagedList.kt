package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.QBMBottomScreenSpacer
import com.brinelio.sovi.bluos4.ui.components.common.RowTitle
import com.brinelio.sovi.bluos4.ui.components.scrollbar.DraggableScrollbarWithIndex
import com.brinelio.sovi.bluos4.ui.components.scrollbar.rememberDraggableScroller
import com.brinelio.sovi.bluos4.ui.components.scrollbar.scrollbarState
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.bluos4.ui.util.persistedLazyListScrollState
import com.brinelio.sovi.model.component.ScreenResultModel

/**
 * Displays a [ScreenResultModel] with [ScreenResultModel.pagedList] set.
 *
 * @param screen The screen result model to display.
 * @param screenViewModel A view model to report changes to the visible items to.
 * @param qbmBottomScreenSpacerHeight Height of the spacer added at the end of the list when the screen has a mode
 *   indicator; no spacer is shown when null.
 */
@Composable
fun PagedList(
    screen: ScreenResultModel,
    screenViewModel: ScreenViewModel? = null,
    qbmBottomScreenSpacerHeight: Dp? = null
) {
    val pagedList = screen.pagedList ?: return

    // An empty page renders nothing, and this return also guarantees that items[0] exists for the
    // placeholder below.
    if (pagedList.items == null || pagedList.items.size() == 0) return

    val listState = persistedLazyListScrollState(screenViewModel)

    // Remember a loading placeholder item using the first list item to prevent size changes while loading.
    val templateItem = remember { pagedList.items[0] }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(BluOSTheme.colors.background)
                .padding(top = 16.dp),
            state = listState
        ) {
            // The row count comes from total, not from the loaded items, so the list keeps its
            // full height and scroll range while pages still load. Rows with no loaded item show a
            // placeholder.
            items(pagedList.total) { index ->
                // Report the item as visible to the view model.
                LaunchedEffect(null) {
                    // With a null key, this runs each time the row enters composition, so
                    // scrolling a row out and back in reports it again.
                    screenViewModel?.onPagedListItemVisible(index = index)
                }

                // The header sits inside row 0 rather than in its own item, so list indices stay
                // equal to item offsets for the index titles and the scrollbar.
                if (index == 0) {
                    ScreenHeaderRow(
                        screen,
                        screenViewModel,
                        horizontalPadding = dimensionResource(R.dimen.screen_padding)
                    )

                    // Insert visual padding between the header and the list.
                    Spacer(modifier = Modifier.height(24.dp))
                }

                // If the current item has an index entry, show a row title for section separation.
                pagedList.index?.items?.find { it.offset == index }?.let { navItem ->
                    // Insert separation padding between previous item
                    Spacer(modifier = Modifier.height(12.dp))
                    RowTitle(
                        title = navItem.key,
                        horizontalPadding = dimensionResource(R.dimen.screen_padding)
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }

                // A null entry means the item at this offset has not been loaded yet.
                pagedList.items[index]?.let {
                    ListItem(it, screenViewModel)
                } ?: run {
                    ListItemLoading(templateItem)
                }
            }

            if (screen.modeIndicator != null) {
                // When a mode indicator is set, this trailing row is always added. It stays empty
                // when no spacer height is given.
                item(key = "bottomSpacing") {
                    qbmBottomScreenSpacerHeight?.let {
                        QBMBottomScreenSpacer(qbmBottomScreenSpacerHeight)
                    }
                }
            }
        }

        // Show the draggable scrollbar only for long lists
        if (pagedList.total > 200) {
            // Both the scrollbar state and the drag handler are sized by total, matching the row
            // count above.
            val scrollbarState = listState.scrollbarState(pagedList.total)
            DraggableScrollbarWithIndex(
                listState,
                modifier = Modifier
                    .fillMaxHeight()
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .padding(horizontal = 2.dp)
                    .align(Alignment.CenterEnd),
                state = scrollbarState,
                orientation = Orientation.Vertical,
                onDrag = listState.rememberDraggableScroller(pagedList.total),
                indexNavItems = buildMap {
                    // If an offset appears twice, its last key wins here, while the row title
                    // above uses the first match.
                    pagedList.index?.items?.forEach {
                        put(it.offset, it.key)
                    }
                },
                totalItems = pagedList.total
            )
        }
    }
}
