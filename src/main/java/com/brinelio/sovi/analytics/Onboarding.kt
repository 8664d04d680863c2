package com.brinelio.sovi.analytics

/**
 * Onboarding event names. Every value begins with onboarding_new_, so WELCOME sends
 * onboarding_new_welcome.
 */
annotation class Onboarding {
    companion object {

        /**
         * The Welcome page was shown.
         */
        const val WELCOME = "onboarding_new_welcome"

        /**
         * The End User License Agreement was completed.
         */
        const val EULA = "onboarding_new_eula"

        /**
         * The "Let's play some music!" page was shown.
         */
        const val LETS_PLAY_SOME_MUSIC = "onboarding_new_lets_play_some_music"

        /**
         * The "Browse" button was clicked.
         */
        const val BROWSE = "onboarding_new_browse"

        /**
         * The "Play" button was clicked.
         */
        const val PLAY = "onboarding_new_play"
    }
}
