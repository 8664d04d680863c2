package com.brinelio.sovi.bluos4.ui

import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.model.content.ResultError
import io.reactivex.rxjava3.observers.DisposableObserver
import timber.log.Timber

open class PlayerResponseSubscriber<T>(
    val showError: (ResultError) -> Unit = {},
) : DisposableObserver<T>() {
    override fun onNext(result: T) {
        // We don't care about the actual response, do nothing.
    }

    override fun onError(throwable: Throwable) {
        Timber.w(throwable)
        // Only server errors that carry a message reach showError; every other failure is just
        // logged.
        if (throwable is WebServiceCall.ResponseException && throwable.resultError.message != null) {
            showError(throwable.resultError)
        }
    }

    override fun onComplete() {
        // We don't care when the observable completes, do nothing
    }
}
