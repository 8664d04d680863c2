/*
 * Submits a form to a player action URL and reports server errors back to the UI as one-shot
 * events. Each form entry becomes a request parameter, and the call's completion invokes the
 * caller's onSuccess. A failure that is a ResponseException with a message is posted to
 * resultErrorEvent; any other failure is only logged. Subscriptions are kept until onCleared.
 */
package com.brinelio.sovi.bluos4.ui.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.communication.WebServiceCall
import com.brinelio.sovi.helper.Event
import com.brinelio.sovi.helper.RequestParams
import com.brinelio.sovi.model.content.ResultError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

class FormActionViewModel : ViewModel() {
  private val subscriptions = CompositeDisposable()

  private val _resultErrorEvent = MutableLiveData<Event<ResultError>>()
  val resultErrorEvent: LiveData<Event<ResultError>> = _resultErrorEvent

  /**
   * onSuccess runs only on success, so on failure the caller learns nothing unless it observes
   * resultErrorEvent.
   */
  fun onSubmitFormAction(actionUrl: String, form: Map<String, String>, onSuccess: () -> Unit) {
    val params = RequestParams()
    form.entries.forEach {
      params.put(it.key, it.value)
    }

    subscriptions.add(PlayerManager.getInstance().simpleActionWithResult(actionUrl, null, params)
      .subscribe(Action(onSuccess), object : Consumer<Throwable> {
        override fun accept(e: Throwable) {
          if (e is WebServiceCall.ResponseException && e.resultError.message != null) {
            // postValue lets this run off the main thread; if several errors arrive before
            // delivery, only the latest is seen.
            _resultErrorEvent.postValue(Event(e.resultError))
          } else {
            Timber.w(e, "Error submitting form")
          }
        }
      }))
  }

  override fun onCleared() {
    Timber.d("onCleared() (disposing subscriptions)")
    subscriptions.clear()
    super.onCleared()
  }

}
