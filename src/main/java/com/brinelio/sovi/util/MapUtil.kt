/*
 * Stores a non-null value under a key, while a null value removes the key and returns null.
 */
@file:JvmName("MapUtil")

package com.brinelio.sovi.util

fun <K, V> MutableMap<K, V>.putIfNotNull(key: K, value: V?): V? {
    return if (value == null) {
        remove(key)
        null
    } else {
        put(key, value)
    }
}
