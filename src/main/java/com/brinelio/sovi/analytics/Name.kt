package com.brinelio.sovi.analytics

/**
 * Event names. A constant's name and its string can differ: PLAY_ALBUM sends album_play_all, and
 * PLAY_PLAYLIST sends playlist_play_all.
 */
annotation class Name {
    companion object {

        /**
         * Event value indicating the main view is being shown on a phone.
         */
        const val MAIN_VIEW_MODE_PHONE = "main_view_mode_phone"

        /**
         * Event value indicating the main view is being shown on a tablet.
         */
        const val MAIN_VIEW_MODE_TABLET = "main_view_mode_tablet"

        /**
         * Event value indicating the main menu.
         */
        const val MAIN_MENU = "main_menu"

        const val SETTING_CLICK = "setting_click"

        const val SETTING_INFO_CLICK = "setting_info_click"

        const val SETTING_CHANGED = "setting_changed"

        /**
         * The main view was viewed.
         */
        const val MAIN_VIEW = "main_view"

        /**
         * The queue view was shown.
         */
        const val PLAY_QUEUE = "play_queue"

        const val TRANSPORT_CONTROL = "transport_control"

        const val APP_WIDGET = "app_widget"
        const val MEDIA_WIDGET = "media_widget"

        const val PLAY_ALBUM = "album_play_all"
        const val PLAY_ALBUM_SONG = "album_play_song"
        const val PLAY_ALBUM_WORK = "album_play_work"
        const val ALBUM_DETAIL = "album_detail"

        const val PLAY_PLAYLIST = "playlist_play_all"
        const val PLAY_PLAYLIST_SONG = "playlist_play_song"
        const val PLAYLIST_DETAIL = "playlist_detail"
        const val PLAY_ALL_FROM_ALBUM_THUMBNAIL = "play_all_from_album_thumbnail"

        const val HELP_MENU = "help_menu"

        /**
         * All zone event names begin with zone_.
         */
        const val ZONE_CREATE_INTRO = "zone_create_intro"
        const val ZONE_OVERVIEW = "zone_overview"
        const val ZONE_SETUP = "zone_setup"
        const val ZONE_CREATE = "zone_create"

        /**
         * This sends browse_music_service, not the music_browse string of Type.MUSIC_BROWSE, so
         * the two are not interchangeable.
         */
        const val MUSIC_BROWSE = "browse_music_service"
    }
}
