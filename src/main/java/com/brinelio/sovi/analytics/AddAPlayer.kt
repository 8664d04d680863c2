/*
 * Groups the add-a-player analytics string constants in the companion object of an annotation
 * class that takes no parameters, so code can read them as compile-time constants.
 */
package com.brinelio.sovi.analytics

annotation class AddAPlayer {
    companion object {

        /**
         * Each value here starts with add_a_player_.
         */
        const val SUCCESS = "add_a_player_success"

        const val CHECK_FOR_UPGRADE = "add_a_player_check_for_upgrade"

        const val WIFI_CREDENTIALS = "add_a_player_wifi_credentials"

        const val ADD_TO_NETWORK = "add_a_player_add_to_network"

        const val WAIT_FOR_PLAYER = "add_a_player_wait_for_player"

        const val PLAYER_NAME = "add_a_player_player_name"
    }
}
