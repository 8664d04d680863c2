/*
 * Returns milliseconds since boot, including deep sleep, from a monotonic clock.
 */
@file:JvmName("TimeProvider")

package com.brinelio.sovi.helper

import android.os.SystemClock

fun elapsedRealTime() = SystemClock.elapsedRealtime()
