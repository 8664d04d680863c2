package com.brinelio.sovi.startup

/**
 * Indicates the different screen states during startup.
 */
sealed class StartupScreen
