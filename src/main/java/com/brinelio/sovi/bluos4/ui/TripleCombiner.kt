/*
 * Packs a string, a string map and any third value into a Triple in that order, for combining
 * three streams.
 */
package com.brinelio.sovi.bluos4.ui

import io.reactivex.rxjava3.functions.Function3

internal object TripleCombiner : Function3<String, Map<String, String>, Any, Triple<String, Map<String, String>, Any>> {

    override fun apply(t1: String, t2: Map<String, String>, t3: Any): Triple<String, Map<String, String>, Any> {
        return Triple(t1, t2, t3)
    }

}
