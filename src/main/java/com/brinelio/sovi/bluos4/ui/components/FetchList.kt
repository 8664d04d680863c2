package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.brinelio.sovi.bluos4.ui.ScreenViewModel
import com.brinelio.sovi.model.component.ListModel

@Composable
fun FetchList(data: ListModel, model: ScreenViewModel?) {
    // Only fetch when the list has no async error.
    if (data.asyncError == null) {
        // The id, not the whole `ListModel`, is the `LaunchedEffect` key.
        LaunchedEffect(data.id) {
            // With a null `model`, nothing is fetched.
            model?.fetchList(data)
        }
    }

    // No loading view for unlikely fetches.
    if (data.fetch?.unlikely != true) {
        // Only the "list" item type shows a loading row, and any other type shows nothing here.
        if (data.fetch?.itemType == "list") {
            ListRowLoading(data, model)
        }
    }
}
