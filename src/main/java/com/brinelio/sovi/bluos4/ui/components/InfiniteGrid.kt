/*
 * Renders the first list of a screen as a lazy grid with a fixed number of columns, under a
 * full-width header, with tiles that show whether each item is now playing. Placeholder tiles
 * follow the tiles and request the next page, and spacers close the grid. The column count comes
 * from integer resources and changes while the view model reports the play queue as expanded. With
 * no view model, every flow is null, so the non-expanded count is used, no tile is marked playing
 * and no page is fetched. Only screen.lists[0] is read, so an empty lists throws.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.components.common.QBMBottomScreenSpacer
import com.brinelio.sovi.bluos4.ui.util.persistedLazyGridScrollState
import com.brinelio.sovi.model.component.ScreenResultModel

@Composable
fun InfiniteGrid(
    screen: ScreenResultModel,
    screenViewModel: ScreenViewModel? = null,
    qbmBottomScreenSpacerHeight: Dp? = null,
) {
    val scrollState = persistedLazyGridScrollState(screenViewModel)
    // Each collectAsState recomposes the grid when its flow emits, so the column count and playing
    // flags stay current.
    val isPQExpanded = screenViewModel?.playQueueExpandedStateFlow?.collectAsState()
    val playerState = screenViewModel?.playerStateFlow?.collectAsState()
    val playerPlayingState = screenViewModel?.playerPlayingStateFlow?.collectAsState()

    val numColumns = if (isPQExpanded?.value == true) {
        integerResource(id = R.integer.large_thumbnails_count_pq)
    } else {
        integerResource(id = R.integer.large_thumbnails_count)
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(numColumns),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.screen_padding)),
        state = scrollState
    ) {
        // Fixed keys let the grid hold item identity and scroll position as tiles are added.
        item(key = "screen.header", span = { GridItemSpan(maxLineSpan) }) {
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Gap between the header content and the grid items.
                ScreenHeaderRow(screen = screen, screenViewModel = screenViewModel, 0.dp)
                Spacer(Modifier.height(16.dp))
            }
        }
        item(key = "header.row.spacer", span = { GridItemSpan(maxLineSpan) }) {
            Spacer(modifier = Modifier.height(8.dp))
        }

        itemsIndexed(items = screen.lists[0].items) { _, item ->

            val isAnyNowPlayingState: Boolean =
                playerPlayingState?.value == 1 || playerPlayingState?.value == 4

            // A tile is playing only if the player state map's value under the item's match key
            // equals the match value and the playing state is 1 or 4. For example, a match of key
            // "id" and value "7", with map["id"] = "7" and state 4, gives true.
            val isPlaying: Boolean = if (item.nowPlayingMatch?.key != null) {
                item.nowPlayingMatch?.value == playerState?.value?.get(item.nowPlayingMatch!!.key) && isAnyNowPlayingState
            } else false

            GridItem(data = item, screenViewModel, isPlaying)


        }


        // Only the last next link is used, and an empty uri adds no placeholders.
        screen.lists[0].nextLinks.lastOrNull()?.let { link ->
            if (link.uri.isNotEmpty()) {
                // The fetch starts when this placeholder is first composed. Keying on the uri
                // makes each new page link fetch once.
                item(key = "loading1") {
                    GridItemLoading()

                    // Use effect here since this is a Composable function.  This will fire each time the key
                    // passed in is changed.
                    LaunchedEffect(link.uri) {
                        screenViewModel?.fetchNextLink(link)
                    }
                }
                item(key = "loading2") {
                    GridItemLoading()
                }

                // With two columns and 5 items, loading1 fills the last row and loading2 starts a
                // new row. loading3 then completes that row.
                if (screen.lists[0].items.size % 2 != 0) {
                    item(key = "loading3") {
                        GridItemLoading()
                    }
                }

            }
        }

        item(key = "footer", span = { GridItemSpan(maxLineSpan) }) {
            Spacer(modifier = Modifier.height(64.dp))
        }

        // The item is emitted whenever modeIndicator is set but stays empty if no spacer height
        // was passed.
        if (screen.modeIndicator != null) {
            item(key = "bottomSpacing", span = { GridItemSpan(maxLineSpan) }) {
                if (qbmBottomScreenSpacerHeight != null) QBMBottomScreenSpacer(height = qbmBottomScreenSpacerHeight)
            }
        }

    }
}
