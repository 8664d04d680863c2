/*
 * Tracks a player's position in seconds. While the player is playing or streaming, the position is
 * extrapolated from the last setPosition call using SystemClock uptime. The length is used to
 * format remaining time.
 */
package com.brinelio.sovi.model.player

import android.os.SystemClock
import com.brinelio.sovi.util.secondsToTextTime

class SongCursor(val player: Player) {

    var length: Long = 0

    val timeElapsedString: String
        get() {
            val position = getPosition().toInt()
            return if (position > 0) position.secondsToTextTime() else START_POSITION
        }

    val timeRemainingString: String
        get() {
            // Remaining time is position minus length, so it is negative before the end: position
            // 30 with length 200 gives -170. At or past the end it shows "0:00".
            val remaining = (getPosition().toInt() - length).toInt()
            return if (remaining < 0) remaining.secondsToTextTime() else START_POSITION
        }

    private var position: Long = 0

    private var timestamp: Long = 0

    // While playing, the position advances with the time elapsed since it was last set
    fun getPosition(): Long {
        if (player.isPlayingOrStreaming) {
            val uptime = SystemClock.uptimeMillis()
            if (uptime > timestamp) {
                // Elapsed milliseconds are divided as integers, so position 10 plus 2500 ms of
                // uptime gives 12.
                return position + (uptime - timestamp) / MILLISECONDS_IN_SECOND
            }
        }
        return position
    }

    fun setPosition(position: Long) {
        this.position = position
        // Resetting the timestamp makes extrapolation restart from the new position.
        timestamp = SystemClock.uptimeMillis()
    }

    /**
     * Equality compares length and the stored position, not the extrapolated one, and ignores the
     * player.
     */
    override fun equals(e: Any?): Boolean {
        if (this === e) {
            return true
        }

        if (e == null || javaClass != e.javaClass) {
            return false
        }

        val cursor = e as SongCursor?

        return length == cursor!!.length && position == cursor.position
    }

    override fun hashCode(): Int {
        var result = (length xor (length ushr 32)).toInt()
        result = 31 * result + (position xor (position ushr 32)).toInt()
        return result
    }

    companion object {
        private const val START_POSITION = "0:00"
        private const val MILLISECONDS_IN_SECOND = 1000
    }
}
