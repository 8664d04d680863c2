/*
 * Handles a failed row fetch as an RxJava error consumer. It logs the error, asks the view model
 * for a description, and puts an error-carrying copy of the row into the screen state. The work
 * runs inside StateFlow.update, which may repeat the lambda, so the lambda only builds a new rows
 * list and a copied screen.
 */
package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.helper.ResourceProvider
import com.brinelio.sovi.model.component.AsyncErrorModel
import com.brinelio.sovi.model.component.RowModel

import io.reactivex.rxjava3.functions.Consumer

import kotlinx.coroutines.flow.update

import timber.log.Timber

internal class FetchRowErrorConsumer(
        private val url: String,
        private val viewModel: ScreenViewModel,
        private val data: RowModel
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Timber.w(e, "Error while fetching row for url %s", url)
        val description = viewModel.granularErrorMessage(e)
        viewModel._screenStateFlow.update { screen ->
            val rows = screen.rows.toMutableList()
            // The row is matched by id; -1 means no row on screen has data's id, so the row is
            // appended.
            val index = rows.indexOfFirst { it.id == data.id }
            // An HTTP 500 ResponseException gives a null second argument, with no retry text.
            // Every other throwable gets the generic retry string.
            val rowModel = data.copy()
            rowModel.asyncError = AsyncErrorModel(description,
                    if ((e as? WebServiceCall.ResponseException)?.code == 500) null
                    else ResourceProvider.getString(R.string.generic_error_retry))
            // replace the row in place, or append it if it is not on screen yet
            if (index != -1) {
                rows[index] = rowModel
            } else {
                rows.add(rowModel)
            }
            screen.copy(rows = rows)
        }
    }

}
