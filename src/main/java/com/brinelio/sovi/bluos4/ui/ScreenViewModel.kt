package com.brinelio.sovi.bluos4.ui

private const val PAGE_WINDOW_RADIUS = 50
