package com.brinelio.sovi.analytics

annotation class Type {
    companion object {

        /**
         * Event value indicating the main view is being shown.
         */
        const val MAIN_VIEW = "main_view"

        /**
         * This has the same constant name as Name.MUSIC_BROWSE but sends a different string,
         * music_browse.
         */
        const val MUSIC_BROWSE = "music_browse"

        /**
         * Event value indicating a collection of songs is being shown.
         */
        const val SONG_COLLECTION = "song_collection"

        const val ZONES = "zones"
    }
}
