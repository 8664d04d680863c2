package com.brinelio.sovi.helper

/**
 * One-shot value tagged with its origin: the first getContentIfNotHandled call consumes it,
 * peekContent never does.
 */
open class SourceEvent<out T>(val source: EventSource, private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
