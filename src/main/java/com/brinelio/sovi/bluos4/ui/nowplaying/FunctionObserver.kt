/*
 * Wraps a Kotlin function as a LiveData Observer whose equality and hash come from the wrapped
 * function. Two wrappers of the same function instance therefore count as the same observer, for
 * example when one is removed.
 */
package com.brinelio.sovi.bluos4.ui.nowplaying

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
  override fun onChanged(value: T) {
    function(value)
  }

  override fun equals(other: Any?): Boolean {
    return other is Observer<*>
        && other is FunctionAdapter
        && functionDelegate == (other as FunctionAdapter).functionDelegate
  }

  override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }

  override fun getFunctionDelegate(): kotlin.Function<*> = function
}
