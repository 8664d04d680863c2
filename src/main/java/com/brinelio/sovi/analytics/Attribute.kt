package com.brinelio.sovi.analytics

/**
 * Keys under which event values are attached. Renaming a constant is harmless, but changing its
 * string changes the key that gets recorded.
 */
annotation class Attribute {
    companion object {

        /**
         * Attribute for event values that represent the event source.
         */
        const val SOURCE = "source"

        /**
         * Attribute for event values that represent a user action.
         */
        const val ACTION = "action"

        /**
         * Attribute for event values that represent an item identifier.
         */
        const val ID = "id"

        /**
         * Attribute for event values that represent the type of an item.
         */
        const val ITEM_TYPE = "item_type"

        /**
         * Attribute for event values that represent the menu currently displayed.
         */
        const val MENU = "menu"

        /**
         * Attribute for event values that represent the playback mode.
         */
        const val PLAYBACK_MODE = "playback_mode"

        /**
         * Attribute for event values that represent the playback controls.
         */
        const val PLAYBACK_CONTROL = "playback_control"

        /**
         * Attribute for event values that represent the track controls.
         */
        const val TRACK_CONTROL = "track_control"

        /**
         * Attribute for event values that represent custom controls.
         */
        const val CUSTOM_CONTROL = "custom_control"

        const val SERVICE = "service"

        const val ZONE_TYPE = "zone_type"
        const val ZONE_CREATED = "zone_created"

        /**
         * Attribute for event values that represent a view.
         */
        const val VIEW = "view"
        /**
         * PLAYLIST, ALBUM and ARTIST are bare keys. The Name constants for albums and playlists
         * use prefixed strings such as album_detail instead.
         */
        const val PLAYLIST = "playlist"
        const val ALBUM = "album"
        const val ARTIST = "artist"
    }
}
