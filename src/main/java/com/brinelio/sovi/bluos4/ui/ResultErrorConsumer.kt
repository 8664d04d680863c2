/*
 * Forwards a ResponseException's resultError to the view model as a one-shot Event via postValue,
 * but only when it has a message; every other error is dropped.
 */
package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.helper.Event

import io.reactivex.rxjava3.functions.Consumer

internal class ResultErrorConsumer(private val viewModel: ScreenViewModel) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        if (e is WebServiceCall.ResponseException && e.resultError.message != null) {
            viewModel._resultErrorEvent.postValue(Event(e.resultError))
        }
    }

}
