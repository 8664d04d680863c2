/*
 * Extends let to two through five nullable arguments. The block runs only when none of the
 * arguments is null, receives all of them smart-cast to non-null, and its result is returned;
 * otherwise null comes back without calling it. A block that itself returns null looks the same to
 * the caller as one that was skipped.
 */
@file:JvmName("MutliletKt")

package com.brinelio.sovi.helper

/**
 * let for two parameters.
 */
fun <T1, T2, R> multiLet(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? {
    return if (p1 != null && p2 != null) {
        block(p1, p2)
    } else {
        null
    }
}

/**
 * let for three parameters.
 */
fun <T1, T2, T3, R> multiLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R): R? {
    return if (p1 != null && p2 != null && p3 != null) {
        block(p1, p2, p3)
    } else {
        null
    }
}

/**
 * let for four parameters.
 */
fun <T1, T2, T3, T4, R> multiLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, block: (T1, T2, T3, T4) -> R): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) {
        block(p1, p2, p3, p4)
    } else {
        null
    }
}

/**
 * let for five parameters.
 */
fun <T1, T2, T3, T4, T5, R> multiLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?, block: (T1, T2, T3, T4, T5) -> R): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) {
        block(p1, p2, p3, p4, p5)
    } else {
        null
    }
}
