/*
 * Turns held volume keys into repeated volume steps on the current player. onKeyDown seeds
 * playerVolume from the player and starts a runnable that changes it by VOLUME_STEP every 500 ms
 * on the main looper. onKeyUp resets playerVolume to -1 and removes that runnable. A playerVolume
 * of -1 means no repeat is running, which stops a key's auto-repeat down events from starting a
 * second loop.
 */
package com.brinelio.sovi.helper

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.model.player.Player

const val VOLUME_STEP = 2

class VolumeHelper {

    var player: Player? = null
    var playerVolume = -1

    private val repeatDelay = 500L // ms
    val handler = Handler(Looper.getMainLooper())

    private val volumeUpRunnable: Runnable = object : Runnable {
        override fun run() {
            val volume = playerVolume
            val player = player
            // Stops the loop at 100 or above; otherwise it steps up, capped at 100. For example,
            // 99 becomes 100, and the next run ends the loop.
            if (player == null || volume > 99) {
                return
            }
            playerVolume = (volume + VOLUME_STEP).coerceAtMost(100)
            PlayerManager.getInstance().volume(playerVolume)
            // Haptic feedback is given only on Android O (API 26) and newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                HapticFeedbackHelper.progressive(playerVolume)
            }
            handler.postDelayed(this, repeatDelay)
        }
    }

    private val volumeDownRunnable: Runnable = object : Runnable {
        override fun run() {
            val volume = playerVolume
            val player = player
            // Mirrors the up loop: 1 steps to 0 because of the lower cap, and a volume of 0 ends
            // the loop.
            if (player == null || volume < 1) {
                return
            }
            playerVolume = (volume - VOLUME_STEP).coerceAtLeast(0)
            PlayerManager.getInstance().volume(playerVolume)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                HapticFeedbackHelper.progressive(playerVolume)
            }
            handler.postDelayed(this, repeatDelay)
        }
    }

    fun onKeyUp(keyCode: Int): Boolean {
        val player = player ?: return false

        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                playerVolume = -1
                handler.removeCallbacks(volumeUpRunnable)
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                playerVolume = -1
                handler.removeCallbacks(volumeDownRunnable)
            }

            else -> return false
        }
        return true
    }

    fun onKeyDown(keyCode: Int): Boolean {
        val player = player ?: return false

        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // A press while a loop is already running is ignored.
                if (playerVolume == -1) {
                    playerVolume = player.volume
                    handler.post(volumeUpRunnable)
                }
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (playerVolume == -1) {
                    playerVolume = player.volume
                    handler.post(volumeDownRunnable)
                }
            }

            else -> return false
        }
        return true
    }

}
