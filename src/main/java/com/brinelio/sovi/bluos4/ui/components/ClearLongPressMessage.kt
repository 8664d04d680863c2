/*
 * Clears the long-press message after three seconds, but only if no newer message has replaced it
 * meanwhile.
 */
package com.brinelio.sovi.bluos4.ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun clearLongPressMessage(longPressMessage: MutableState<String>) {
    val message = longPressMessage.value
    delay(3000)
    if (message == longPressMessage.value) {
        longPressMessage.value = ""
    }
}
