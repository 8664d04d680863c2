/*
 * Shows a loading placeholder row for deferred content and asks the view model to fetch that row's
 * data while the placeholder is visible.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.model.component.RowModel

@Composable
fun FetchRow(data: RowModel, model: ScreenViewModel?) {
    if (data.asyncError == null) {
        // Keyed on data.id, so the fetch starts once per row id and restarts only when the id
        // changes; rows that already carry an asyncError never refetch.
        LaunchedEffect(data.id) {
            model?.fetchRow(data)
        }
    }

    // When fetch is null or unlikely is true, nothing is drawn, and item types other than these
    // two also draw nothing.
    if (data.fetch?.unlikely != true) {
        if (data.fetch?.itemType == "smallThumbnail") {
            SmallThumbnailRowLoading(data, model)
        } else if (data.fetch?.itemType == "largeThumbnail") {
            LargeThumbnailRowLoading(data, model)
        }
    }
}
