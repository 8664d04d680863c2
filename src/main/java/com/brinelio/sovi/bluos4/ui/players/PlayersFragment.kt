/*
 * Adds one timed check to the drawer's discovery fragment. Each onStart schedules the check on the
 * main thread 30 seconds later, and each onStop cancels it. The check therefore fires only if the
 * fragment stays started for the whole timeout.
 */
package com.brinelio.sovi.bluos4.ui.players

import android.os.Handler
import android.os.Looper
import com.brinelio.sovi.discovery.PlayerDiscoveryState
import com.brinelio.sovi.playerdrawer.PlayerDiscoveryFragment

/**
 * The players tab: the player list of the drawer (discovery, groups, volumes, choosing the player
 * to control) as a tab. When no player has turned up within the discovery timeout, it tells its
 * host through [Contract.onNoPlayersFound].
 */
class PlayersFragment : PlayerDiscoveryFragment() {

    interface Contract {
        fun onNoPlayersFound()
    }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The shared discovery state is read when the check fires, not when it is scheduled. If the
     * host activity does not implement Contract, nothing happens.
     */
    private val noPlayersCheck = Runnable {
        if (PlayerDiscoveryState.getInstance().allPlayers.isEmpty()) {
            (activity as? Contract)?.onNoPlayersFound()
        }
    }

    override fun onStart() {
        super.onStart()
        handler.postDelayed(noPlayersCheck, NO_PLAYERS_TIMEOUT_MS)
    }

    override fun onStop() {
        // The check is cancelled before super.onStop, so a stopped fragment never reports. A later
        // onStart begins the full 30 seconds again.
        handler.removeCallbacks(noPlayersCheck)
        super.onStop()
    }

    companion object {
        private const val NO_PLAYERS_TIMEOUT_MS = 30_000L
    }
}
