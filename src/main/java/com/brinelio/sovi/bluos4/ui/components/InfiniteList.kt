/*
 * Renders the first list of a screen as a lazy column that pages itself. It shows a header row or
 * a top spacer, then each item, then loading placeholders that ask the screen view model for the
 * next page once the last item is composed. The view model's player and playing-state flows decide
 * which item is drawn as now playing. With no view model, no item is marked playing and no page is
 * fetched.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.SearchViewModel
import com.brinelio.sovi.bluos4.ui.components.common.QBMBottomScreenSpacer
import com.brinelio.sovi.bluos4.ui.util.persistedLazyListScrollState
import com.brinelio.sovi.model.component.ScreenResultModel

@Suppress("ParameterWrapping")
@Composable
internal fun InfiniteList(
    screen: ScreenResultModel,
    screenViewModel: ScreenViewModel? = null,
    searchViewModel: SearchViewModel,
    qbmBottomScreenSpacerHeight: Dp? = null
) {
    val listState = persistedLazyListScrollState(screenViewModel)

    // Both states are null when screenViewModel is null, so every isCurrentlyPlaying below is
    // false.
    val playerState = screenViewModel?.playerStateFlow?.collectAsState()
    val playingState = screenViewModel?.playerPlayingStateFlow?.collectAsState()

    LazyColumn (
        modifier = Modifier.fillMaxWidth(),
        state = listState,
    ) {
        //Top Spacer if the screen has no header content
        if (screen.title.isNullOrEmpty() &&
            screen.selectorMenu == null &&
            screen.search == null &&
            screen.header == null &&
            screen.styleSelector?.action == null &&
            screen.sortMenu?.items.isNullOrEmpty()) {
            // Chosen only when every header element is absent, including an empty title and empty
            // sort items.
            item(key = "screen.top.spacer") {
                Spacer(Modifier.height(64.dp))
            }
        } else {

            //Screen header
            item(key = "screen.header") {
                ScreenHeaderRow(
                    screen = screen,
                    screenViewModel = screenViewModel,
                    horizontalPadding = dimensionResource(R.dimen.screen_padding),
                    searchViewModel = searchViewModel,
                )
                Spacer(Modifier.height(16.dp))
            }
        }
        //List items
        itemsIndexed(screen.lists[0].items) { index, item ->
            // Playing state values 1 and 4 count as playing
            val isPlaying = playingState?.value == 1 ||
                    playingState?.value == 4

            // Looks up the item's match key in the player state map and compares values. For
            // example, key "song" with value "42" against a map holding "song" → "42" while the
            // playing value is 1 gives true. A null match or key makes the let yield null, which
            // is not true.
            val isCurrentlyPlaying =
                item.nowPlayingMatch?.key?.let { key ->
                    item.nowPlayingMatch?.value == playerState?.value?.get(key)
                } == true && isPlaying

            when {
                // A header on the screen switches every row from ListItem to Item.
                screen.header != null -> {
                    Item(
                        data = item,
                        viewModel = screenViewModel,
                        isPlaying = isCurrentlyPlaying,
                    )
                }
                else -> {
                    ListItem(
                        data = item,
                        viewModel = screenViewModel,
                        isPlaying = isCurrentlyPlaying,
                    )
                }
            }

            // The list at index 0 must exist. An empty item list composes no rows, so this block
            // and its fetch never run.
            if(index == screen.lists[0].items.size - 1) {
                val nextLink =
                    screen.lists[0].nextLinks
                        .lastOrNull()
                if (nextLink != null && nextLink.uri.isNotEmpty()) {
                    //Show 3 Loading items and fetch next link when shown
                    for (i in 0..2) {
                        // The placeholders are shaped like the first item of the list.
                        ListItemLoading(
                            model = (screen.lists[0].items[0]),
                        )
                    }
                    // Keyed on the URI, so each next link is fetched once while it stays the last
                    // one. A new page with a different URI starts a new fetch.
                    LaunchedEffect(nextLink.uri) {
                        screenViewModel?.fetchNextLink(nextLink)
                    }
                } else {
                    //Bottom Spacer
                    Spacer(Modifier.height(16.dp))
                }
            }
        }

        if(screen.modeIndicator != null) {
            item(key = "bottomSpacing") {
                // The item is still added when the height is null, but it draws nothing.
                qbmBottomScreenSpacerHeight?.let {
                    QBMBottomScreenSpacer(it)
                }
            }
        }
    }
}
