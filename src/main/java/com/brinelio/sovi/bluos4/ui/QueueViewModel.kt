package com.brinelio.sovi.bluos4.ui

/**
 * Private to this file, so only QueueViewModel.kt code can read it.
 */
private const val PAGE_WINDOW_RADIUS = 50
