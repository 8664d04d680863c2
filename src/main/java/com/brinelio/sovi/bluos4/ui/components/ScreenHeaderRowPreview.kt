/*
 * Renders ScreenHeaderRow once with fixed sample data, inside a Column painted with the theme
 * background colour. The screen model starts from ScreenResultModel.empty(), and only the title
 * and the sort menu are replaced, so every other field keeps its empty-model value.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brinelio.sovi.bluos4.ui.SearchViewModel
import com.brinelio.sovi.bluos4.ui.theme.BluOSTheme
import com.brinelio.sovi.model.component.ContextMenuItemModel
import com.brinelio.sovi.model.component.ScreenResultModel
import com.brinelio.sovi.model.component.SortSelectorMenuModel

@Composable
fun ScreenHeaderRowPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.background(BluOSTheme.colors.background)
    ) {
        // The sort menu holds a single "Year" entry. maxScrollDistance is 16.dp, and a fresh
        // SearchViewModel is constructed here.
        ScreenHeaderRow(
            screenResultModel = ScreenResultModel.empty().copy(
                title1 = "Albums",
                sort = SortSelectorMenuModel(
                    "Sort",
                    "Bla",
                    false,
                    arrayListOf(ContextMenuItemModel(null, "Year", true, null))
                )
            ),
            maxScrollDistance = 16.dp,
            searchViewModel = SearchViewModel()
        )
    }
}
