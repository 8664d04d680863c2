/*
 * Declares three constants, SCREEN, QUEUE and NOW_PLAYING, with no further state.
 */
package com.brinelio.sovi.helper

enum class EventSource {
    SCREEN, QUEUE, NOW_PLAYING
}
