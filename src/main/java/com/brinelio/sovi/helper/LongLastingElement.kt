/*
 * Keeps one lazily built value in a ViewModel, so it lives as long as the owner's ViewModel store.
 * getInstance fetches or creates the holder through a private factory, and getElement builds the
 * value on first use and returns the cached one afterwards.
 */
package com.brinelio.sovi.helper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A holder that may be used to store a heavy element that should survive configuration
 * changes.
 */
class LongLastingElement<T> : ViewModel() {

    private var element: T? = null

    /**
     * A producer that returns null is run again on the next call, since null counts as not yet
     * built.
     */
    fun getElement(elementProducer: () -> T): T {
        val e = element
        if (e != null) {
            return e
        } else {
            val newElement = elementProducer()
            element = newElement
            return newElement
        }
    }

    companion object {

        /**
         * The key is the raw class, so all T share one holder per store, and asking for a
         * different T from the same owner returns the same element.
         */
        @JvmStatic
        fun <T> getInstance(owner: ViewModelStoreOwner): LongLastingElement<T> {
            @Suppress("UNCHECKED_CAST")
            return ViewModelProvider(owner.viewModelStore, LongLastingElementFactory())[LongLastingElement::class.java] as LongLastingElement<T>
        }

        private class LongLastingElementFactory : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return LongLastingElement<Any>() as T
            }
        }
    }
}
