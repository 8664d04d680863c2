package com.brinelio.sovi.bluos4.ui

/**
 * Argument keys must be identical wherever these values are written and read.
 */
private const val ARG_DRAWER_MODE = "drawerMode"
private const val ARG_ROOT_URI = "rootUri"
