/*
 * Passes SourceEvents on only when their source equals the given EventSource, and hands each
 * event's content to the callback at most once.
 */
package com.brinelio.sovi.helper

import androidx.lifecycle.Observer

class SourceEventObserver<T>(private val source: EventSource, private val onEventUnhandledContent: (T) -> Unit): Observer<SourceEvent<T>> {

    override fun onChanged(event: SourceEvent<T>) {
        if (event.source == source) {
            // Only proceed if the event has not been handled
            event.getContentIfNotHandled()?.let { value ->
                onEventUnhandledContent(value)
            }
        }
    }

}
