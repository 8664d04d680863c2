package com.brinelio.sovi.setup

private const val PROGRESS_NEARLY_DONE = 90
private const val UPDATE_LONG_TIME_MINUTES = 9
/**
 * 60 * 1000 = 60 000 ms.
 */
private const val MINUTE_IN_MILLIS = 60 * 1000
/**
 * 2 * 75 s = 150 000 ms, which is two and a half minutes.
 */
private const val PAIR_SECONDARY_PLAYER_TIMEOUT_IN_MILLIS = 2 * 75L * 1000L
