/*
 * Array-backed binary min-heap of untyped elements ordered by a supplied comparator. offer appends
 * at the end and sifts up, poll moves the last element to the root and sifts down, and both share
 * the lazily allocated array and size. Capacity starts at 8 and doubles when full. Iteration and
 * contains scan the raw array, so they see heap order rather than sorted order.
 */
package com.kmpalette.palette.internal.utils

import java.util.NoSuchElementException

/**
 * Binary heap ordered by [comparator]; the smallest element is returned first by [poll].
 */
internal class PriorityQueue(
    private val comparator: Comparator<Any?>,
) : Collection<Any?> {
    /**
     * Null until the first offer and again after clear; the root smallest element sits at index 0.
     */
    private var array: Array<Any?>? = null
    override var size: Int = 0
        private set

    private companion object {
        private fun newArray(): Array<Any?> {
            return arrayOfNulls<Any>(8)
        }

        private fun heapifyDown(
            array: Array<Any?>,
            index: Int,
            size: Int,
            comparator: Comparator<Any?>,
        ) {
            val left = index * 2 + 1
            var priority = left
            if (priority >= size) return

            val right = index * 2 + 2
            if (right < size) {
                // On a tie the right child is picked; the parent then swaps only when strictly
                // greater, so with children 3 and 5 under 7, 7 swaps with 3.
                if (comparator.compare(array[left], array[right]) >= 0) {
                    priority = right
                }
            }
            if (comparator.compare(array[priority], array[index]) < 0) {
                swap(array, index, priority)
                heapifyDown(array, priority, size, comparator)
            }
        }

        private fun heapifyUp(
            array: Array<Any?>,
            index: Int,
            comparator: Comparator<Any?>,
        ) {
            // Same as (index - 1) / 2: index 4 gives 1, index 3 gives 1, and index 0 gives -1,
            // which ends the climb.
            val parent = if (index % 2 == 0) index / 2 - 1 else index / 2
            if (parent < 0) return
            if (comparator.compare(array[parent], array[index]) > 0) {
                swap(array, parent, index)
                heapifyUp(array, parent, comparator)
            }
        }

        private fun swap(
            array: Array<Any?>,
            index: Int,
            other: Int,
        ) {
            val temp = array[index]
            array[index] = array[other]
            array[other] = temp
        }
    }

    override fun isEmpty(): Boolean = size == 0

    private inner class QueueIterator : Iterator<Any?> {
        private var index = 0

        override fun hasNext(): Boolean {
            return index < size
        }

        override fun next(): Any? {
            val array = this@PriorityQueue.array
            if (array != null && index < size) {
                return array[index++]
            }
            throw NoSuchElementException()
        }
    }

    fun offer(element: Any?) {
        val array = this.array ?: newArray()
        // When full, the array is copied to twice its length before writing at size, so the slot
        // always exists.
        this.array = if (size == array.size) {
            array.copyOf(size * 2)
        } else {
            array
        }
        this.array!![size++] = element
        heapifyUp(this.array!!, size - 1, comparator)
    }

    fun poll(): Any? {
        val array = array
        if (array == null || isEmpty()) return null
        val element = array[0]
        // The last element fills the root and its old slot is cleared before sifting down over the
        // reduced size.
        array[0] = array[--size]
        array[size] = null
        heapifyDown(array, 0, size, comparator)
        return element
    }

    fun clear() {
        array = null
        size = 0
    }

    override fun iterator(): Iterator<Any?> {
        return QueueIterator()
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        return elements.isEmpty() || elements.all { it in array ?: return false }
    }

    override operator fun contains(element: Any?): Boolean {
        return array?.contains(element) ?: return false
    }
}
