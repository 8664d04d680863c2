/*
 * Holds the setup-player analytics string constants, each starting with setup_player_, as
 * compile-time constants.
 */
package com.brinelio.sovi.analytics

annotation class SetupAPlayer {
    companion object {

        const val SUCCESS = "setup_player_success"

        const val CHECK_FOR_UPGRADE = "setup_player_check_for_upgrade"

        const val PLAYER_NAME = "setup_player_player_name"
    }
}
