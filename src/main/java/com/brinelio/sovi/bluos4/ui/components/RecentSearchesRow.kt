/*
 * Shows a titled list of recent search strings and replays a search when one is tapped. The title
 * row's menu action clears the stored recent searches through AppSettingsProvider, inside a
 * coroutine tied to this composable. Each tap runs three steps in order: it pushes the trimmed
 * text into SearchViewModel, asks ScreenViewModel to run the search with forceSearch on, and
 * clears focus. Both view models are optional, so when they are null a tap only clears focus.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.bluos4.ui.SearchViewModel
import com.brinelio.sovi.bluos4.ui.components.common.RowTitle
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.helper.AppSettingsProvider

import kotlinx.coroutines.launch

@Composable
fun RecentSearchesRow(
    title: String,
    uri: String?,
    searchParameterName: String,
    data: List<String>,
    screenViewModel: ScreenViewModel? = null,
    searchViewModel: SearchViewModel? = null
) {
    // The scope is remembered across recompositions and cancelled when the row leaves composition,
    // so a pending clear is tied to this row's lifetime.
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RowTitle(
            title,
            menuActionText = stringResource(R.string.clear_recent_searches),
            horizontalPadding = dimensionResource(R.dimen.screen_padding),
            onMenuActionClick = {
                coroutineScope.launch {
                    // The clear does not touch data; the shown list changes only when the caller
                    // recomposes with a new list.
                    AppSettingsProvider.clearRecentSearches()
                }
            }
        )
        Surface(
            Modifier.padding(vertical = 16.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(BluOSTheme.colors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows appear in the order of data, and duplicates give duplicate rows. An empty
                // list leaves only the title and an empty padded surface.
                data.forEach { search ->
                    Box(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.list_item_height))
                            .fillMaxWidth()
                            .clickableOnce(onClickLabel = search.trim()) {
                                searchViewModel?.setSearchText(search.trim())
                                // Only the display text and setSearchText are trimmed, so " Daft
                                // Punk " shows "Daft Punk" but is sent with its spaces.
                                screenViewModel?.onSearchClick(
                                    uri = uri,
                                    searchParams = searchParameterName to search,
                                    forceSearch = true
                                )
                                focusManager.clearFocus()
                            }
                            .padding(horizontal = dimensionResource(R.dimen.screen_padding)),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // A single line with an ellipsis keeps long queries inside the fixed row
                        // height set above.
                        Text(
                            search.trim(),
                            style = BluOSTheme.typography.listTitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun RecentSearchesRowPreview() {
    // The theme wrapper is needed because the row reads BluOSTheme colors and typography.
    BluOSTheme {
        RecentSearchesRow("Recent Artist", "<MML/>", "search", listOf("Daft Punk", "Octavian"))
    }
}
