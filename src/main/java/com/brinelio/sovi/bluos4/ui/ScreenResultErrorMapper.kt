/*
 * Turns a screen load error into a fallback ScreenResultModel. A 401 response gets an
 * authentication info panel and everything else an error info panel. screenUri must be non-null,
 * since both branches force-unwrap it.
 */
package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.model.component.ScreenResultModel

import io.reactivex.rxjava3.functions.Function

internal class ScreenResultErrorMapper(
        private val viewModel: ScreenViewModel,
        private val screenUri: String?
) : Function<Throwable, ScreenResultModel> {

    override fun apply(e: Throwable): ScreenResultModel {
        return if (e is WebServiceCall.ResponseException && e.resultError.code == 401) {
            viewModel.resultWithAuthInfoPanel(screenUri!!)
        } else {
            // Contact support is offered for non-HTTP errors and for any code except 403 and 404;
            // for example, 500 includes it and 404 does not.
            val includeContactSupport = e !is WebServiceCall.ResponseException || listOf(403, 404).contains(e.resultError.code).not()
            viewModel.resultWithErrorInfoPanel(screenUri!!, includeContactSupport)
        }
    }

}
