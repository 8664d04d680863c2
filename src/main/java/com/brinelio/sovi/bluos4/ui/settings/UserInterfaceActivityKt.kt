@file:JvmName("UserInterfaceActivityKt")

package com.brinelio.sovi.bluos4.ui.settings

/**
 * Result code set if the user interface was changed.
 */
const val RESULT_UI_MODE_CHANGED = 34
