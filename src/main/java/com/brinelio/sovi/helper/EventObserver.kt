package com.brinelio.sovi.helper

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {
    /**
     * Invokes the given callback for the event content if it hasn't been handled yet.
     */
    override fun onChanged(value: Event<out T>) {
        // Null content is skipped too, because let runs only on a non-null value.
        value.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
