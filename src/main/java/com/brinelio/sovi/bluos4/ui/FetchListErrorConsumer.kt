/*
 * Handles a failed list fetch as an RxJava error consumer. It logs the error, builds a user-facing
 * description through the view model, and swaps an error-carrying copy of the list into the screen
 * state. StateFlow.update may run its lambda more than once under contention, so the lambda only
 * builds new objects. It returns a copied screen, so collectors see a new state value.
 */
package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.helper.ResourceProvider
import com.brinelio.sovi.model.component.AsyncErrorModel
import com.brinelio.sovi.model.component.ListModel

import io.reactivex.rxjava3.functions.Consumer

import kotlinx.coroutines.flow.update

import timber.log.Timber

internal class FetchListErrorConsumer(
        private val url: String,
        private val viewModel: ScreenViewModel,
        private val data: ListModel
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Timber.w(e, "Error while fetching list for url %s", url)
        val description = viewModel.granularErrorMessage(e)
        viewModel._screenStateFlow.update { screen ->
            val lists = screen.lists.toMutableList()
            // The list is matched by id; -1 means no list on screen has data's id.
            val index = lists.indexOfFirst { it.id == data.id }
            // The error goes on the result of data.copy(). An HTTP 500 ResponseException gets a
            // null second argument; any other error, including non-HTTP ones, gets the generic
            // retry string.
            val listModel = data.copy()
            listModel.asyncError = AsyncErrorModel(description,
                    if ((e as? WebServiceCall.ResponseException)?.code == 500) null
                    else ResourceProvider.getString(R.string.generic_error_retry))
            // replace the list in place, or append it if it is not on screen yet
            if (index != -1) {
                lists[index] = listModel
            } else {
                lists.add(listModel)
            }
            screen.copy(lists = lists)
        }
    }

}
