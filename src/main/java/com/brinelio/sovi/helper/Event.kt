/*
 * Wraps a value so that an observer of a LiveData acts on it once. After the first
 * getContentIfNotHandled returns it, later calls return null, while peekContent still returns it.
 */
package com.brinelio.sovi.helper

/**
 * One-shot value for LiveData: the first getContentIfNotHandled call consumes it, peekContent
 * never does.
 */
open class Event<out T>(private val content: T) {

    /**
     * Only this class sets it, and once true it stays true.
     */
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
