package com.brinelio.sovi.analytics;

import android.util.Pair;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.player.NodeService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Static helpers that each log at most one event to Answers. Page views go through trackPageView
 * and actions through trackCustomEvent.
 */
public class FabricAnswers {

    /**
     * These values are sent verbatim as event names, types and keys, so changing one changes what
     * is logged.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String MAIN_VIEW = "Main View";
        String ZONES = "Zones";
        String MUSIC_BROWSE = "Music Browse";
        String SETTINGS = "Settings";
        String SONG_COLLECTION = "Song Collection";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Name {
        String PLAY_QUEUE = "Play Queue";
        String MUSIC_BROWSE = "Browse Music Service";
        String ALBUM_DETAIL = "Album Detail";
        String PLAYLIST_DETAIL = "Playlist Detail";
        String PLAY_ALBUM = "Album Play All";
        String PLAY_ALBUM_SONG = "Album Play Song";
        String PLAY_ALBUM_WORK = "Album Play Work";
        String PLAY_PLAYLIST = "Playlist Play All";
        String PLAY_PLAYLIST_SONG = "Playlist Play Song";
        String MAIN_MENU = "Main Menu";
        String APP_WIDGET = "App Widget";
        String MAIN_VIEW = "Main View";
        String MEDIA_WIDGET = "Media Widget";
        String TRANSPORT_CONTROL = "Transport Control";
        String MAIN_VIEW_MODE_PHONE = "Main View Mode Phone";
        String MAIN_VIEW_MODE_TABLET = "Main View Mode Tablet";
        String ZONE_OVERVIEW = "Zone Overview";
        String ZONE_CREATE = "Zone Create";
        String ZONE_CREATE_INTRO = "Zone Create Intro";
        String ZONE_SETUP = "Zone Setup";
        String PLAYER_SETUP_GUIDES = "Player Setup Guides";
        String PLAY_ALL_FROM_ALBUM_THUMBNAIL = "Play All From Album Thumbnail";
        String NOW_PLAYING = "Now Playing";
    }

    /**
     * List of supported attributes
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Attribute {
        String SERVICE = "Service";
        String ACTION = "Action";
        String ZONE_TYPE = "Zone Type";
        String ZONE_CREATED = "Zone Created";
        String VIEW = "View";
        String PLAYBACK_CONTROL = "Playback Control";
        String TRACK_CONTROL = "Track Control";
        String PLAYLIST = "Playlist";
        String ITEM_TYPE = "Item Type";
        String SOURCE = "Source";
        String MENU = "Menu";
        String ARTIST = "Artist";
        String ALBUM = "Album";
        String CUSTOM_CONTROL = "Custom Control";
        String PLAYBACK_MODE = "Playback Mode";
        String SONG_COLLECTION = "Song Collection";
    }

    // ************************************** GENERAL EVENTS ******************************************

    /**
     * Logs a move over the album collection
     *
     * @param album the album
     */
    public static void trackAlbumView(Album album) {
        // A null album or a blank name logs nothing. The album name itself is never sent, only the
        // fixed detail page name.
        if (album == null || !StringUtils.isNotBlank(album.getName())) {
            return;
        }
        trackPageView(Name.ALBUM_DETAIL, Type.SONG_COLLECTION);
    }

    /**
     * Logs that the Play All button was pressed from an album.
     *
     * @param nodeServiceName the name of the node service being used.
     */
    public static void trackPlayAllAlbumSongs(String nodeServiceName) {
        trackCustomEvent(Name.PLAY_ALBUM, new Pair<>(Attribute.SERVICE, nodeServiceName));
    }

    public static void trackPlayAlbumSong(String nodeServiceName) {
        trackCustomEvent(Name.PLAY_ALBUM_SONG, new Pair<>(Attribute.SERVICE, nodeServiceName));
    }

    public static void trackPlayAlbumWork(String nodeServiceName) {
        trackCustomEvent(Name.PLAY_ALBUM_WORK, new Pair<>(Attribute.SERVICE, nodeServiceName));
    }

    /**
     * Logs that play all was triggered from an album thumbnail.
     */
    public static void trackPlayAllFromAlbumThumbnail() {
        trackCustomEvent(Name.PLAY_ALL_FROM_ALBUM_THUMBNAIL);
    }

    /**
     * Logs a move over the playlist collection
     *
     * @param playlist the playlist
     */
    public static void trackPlaylistView(Playlist playlist) {
        // A null playlist or a blank name logs nothing. Only the fixed page name is sent.
        if (playlist == null || !StringUtils.isNotBlank(playlist.getName())) {
            return;
        }
        trackPageView(Name.PLAYLIST_DETAIL, Type.SONG_COLLECTION);
    }

    /**
     * Logs that the Play All button was pressed from a playlist.
     *
     * @param nodeServiceName the name of the node service being used.
     */
    public static void trackPlayAllPlaylistSongs(String nodeServiceName) {
        trackCustomEvent(Name.PLAY_PLAYLIST, new Pair<>(Attribute.SERVICE, nodeServiceName));
    }

    /**
     * Logs that the Play button was pressed for a single playlist song.
     *
     * @param nodeServiceName the name of the node service being used.
     */
    public static void trackPlayPlaylistSong(String nodeServiceName) {
        trackCustomEvent(Name.PLAY_PLAYLIST_SONG, new Pair<>(Attribute.SERVICE, nodeServiceName));
    }

    /**
     * Logs a user's interaction with a menu item in the installed music service browse
     *
     * @param nodeService the node service being used.
     */
    public static void trackMusicBrowse(String nodeService) {
        trackPageView(Name.MUSIC_BROWSE, Type.MUSIC_BROWSE, new Pair<>(Attribute.SERVICE, nodeService));
    }



    // ************************************** WIDGET EVENTS *******************************************

    public static void trackMainMenuClick(String nodeServiceName) {
        trackCustomEvent(Name.MAIN_MENU, new Pair<>(Attribute.MENU, nodeServiceName));
    }

    /**
     * Here the caller supplies the attribute key, not a constant from Attribute. A null key or
     * value drops the attribute, but the event is still logged.
     */
    public static void trackWidgetClick(String param, String value) {
        trackCustomEvent(Name.APP_WIDGET, new Pair<>(param, value));
    }

    // ****************************************** ZONE EVENTS *****************************************

    /**
     * Logs a successful zone creation
     */
    public static void trackZoneCreated() {
        // The outcome is sent as the strings "true" and "false" because trackCustomEvent accepts
        // only String attribute values.
        trackCustomEvent(Name.ZONE_SETUP, new Pair<>(Attribute.ZONE_CREATED, "true"));
    }

    /**
     * Logs a failed zone creation
     */
    public static void trackZoneCreationFailed() {
        trackCustomEvent(Name.ZONE_SETUP, new Pair<>(Attribute.ZONE_CREATED, "false"));
    }

    /**
     * Logs a move over the zone overview page
     */
    public static void trackZoneOverview() {
        trackPageView(Name.ZONE_OVERVIEW, Type.ZONES);
    }

    /**
     * Logs a move over the zone creation intro page
     */
    public static void trackCreateZone() {
        trackPageView(Name.ZONE_CREATE_INTRO, Type.ZONES);
    }

    /**
     * Logs a move over the zone creation spinner
     */
    public static void trackCreateZone(String item) {
        // The chosen zone type becomes the Zone Type attribute. A null item leaves the attribute
        // off but still logs the page view.
        trackPageView(Name.ZONE_CREATE, Type.ZONES, new Pair<>(Attribute.ZONE_TYPE, item));
    }

    /**
     * Logs a visit to the player setup guides.
     */
    public static void trackPlayerSetupGuides() {
        trackPageView(Name.PLAYER_SETUP_GUIDES, Type.SETTINGS);
    }


    // **************************************** NOW PLAYING EVENTS **************************************

    public static void trackCoverViewPhone() {
        trackCustomEvent(Name.MAIN_VIEW_MODE_PHONE, new Pair<>(Attribute.VIEW, "cover"));
    }

    public static void trackListViewPhone() {
        trackCustomEvent(Name.MAIN_VIEW_MODE_PHONE, new Pair<>(Attribute.VIEW, "list"));
    }

    public static void trackFullScreenViewTablet() {
        trackCustomEvent(Name.MAIN_VIEW_MODE_TABLET, new Pair<>(Attribute.VIEW, "fullscreen"));
    }

    public static void trackFullScreenViewPhone() {
        trackCustomEvent(Name.MAIN_VIEW_MODE_PHONE, new Pair<>(Attribute.VIEW, "fullscreen"));
    }

    public static void trackNormalViewTablet() {
        trackCustomEvent(Name.MAIN_VIEW_MODE_TABLET, new Pair<>(Attribute.VIEW, "normal"));
    }

    public static void trackMainView() {
        trackPageView(Name.MAIN_VIEW, Type.MAIN_VIEW);
    }

    public static void trackPlay() {
        trackCustomEvent(Name.TRANSPORT_CONTROL, new Pair<>(Attribute.PLAYBACK_CONTROL, "play"));
    }

    public static void trackPause() {
        trackCustomEvent(Name.TRANSPORT_CONTROL, new Pair<>(Attribute.PLAYBACK_CONTROL, "pause"));
    }

    public static void trackSkip() {
        trackCustomEvent(Name.TRANSPORT_CONTROL, new Pair<>(Attribute.TRACK_CONTROL, "skip"));
    }

    public static void trackBack() {
        trackCustomEvent(Name.TRANSPORT_CONTROL, new Pair<>(Attribute.TRACK_CONTROL, "back"));
    }

    // **************************************** MEDIA WIDGET EVENTS **************************************

    public static void trackPlayFromMediaWidget() {
        trackCustomEvent(Name.MEDIA_WIDGET, new Pair<>(Attribute.PLAYBACK_CONTROL, "play"));
    }

    public static void trackPauseFromMediaWidget() {
        trackCustomEvent(Name.MEDIA_WIDGET, new Pair<>(Attribute.PLAYBACK_CONTROL, "pause"));
    }

    public static void trackSkipFromMediaWidget() {
        trackCustomEvent(Name.MEDIA_WIDGET, new Pair<>(Attribute.TRACK_CONTROL, "skip"));
    }

    public static void trackBackFromMediaWidget() {
        trackCustomEvent(Name.MEDIA_WIDGET, new Pair<>(Attribute.TRACK_CONTROL, "back"));
    }

    // **************************************** TRANSPORT EVENTS **************************************

    public static void trackShuffle(String trackEventName, boolean isShuffleActive) {
        // Logs the mode being switched to: when shuffle is currently active, this toggle turns it
        // off.
        if (isShuffleActive) {
            trackShuffleOff(trackEventName);
        } else {
            trackShuffleOn(trackEventName);
        }
    }

    private static void trackShuffleOn(String trackEventName) {
        trackCustomEvent(trackEventName, new Pair<>(Attribute.PLAYBACK_MODE, "shuffle on"));
    }

    private static void trackShuffleOff(String trackEventName) {
        trackCustomEvent(trackEventName, new Pair<>(Attribute.PLAYBACK_MODE, "shuffle off"));
    }

    /**
     * The value is reduced modulo 3, so 4 logs repeat one and 5 logs repeat off. A negative value
     * gives a negative remainder that matches no case, so nothing is logged.
     */
    public static void trackRepeat(String trackEventName, int repeat) {
        // 0 = repeat all, 1 = repeat one, 2 = repeat off
        switch (repeat % 3) {
            case 0:
                trackRepeatAll(trackEventName);
                break;
            case 1:
                trackRepeatOne(trackEventName);
                break;
            case 2:
                trackRepeatOff(trackEventName);
                break;
        }
    }

    private static void trackRepeatOff(String trackEventName) {
        trackCustomEvent(trackEventName, new Pair<>(Attribute.PLAYBACK_MODE, "repeat off"));
    }

    private static void trackRepeatOne(String trackEventName) {
        trackCustomEvent(trackEventName, new Pair<>(Attribute.PLAYBACK_MODE, "repeat one"));
    }

    private static void trackRepeatAll(String trackEventName) {
        trackCustomEvent(trackEventName, new Pair<>(Attribute.PLAYBACK_MODE, "repeat all"));
    }

    public static void trackCustomAction(String action) {
        trackCustomEvent(Name.TRANSPORT_CONTROL, new Pair<>(Attribute.CUSTOM_CONTROL, action));
    }


    // *******************************************************************************************
    // Fabric Answers API
    // *******************************************************************************************

    /**
     * Tracks a page view event.
     * @param contentName   the name of the page viewed
     * @param contentType   the type of the page viewed
     * @param attributes    any additional attributes to include
     */
    private static void trackPageView(String contentName,
                                     String contentType,
                                     Pair<String, Object>... attributes) {

        // A null or blank content name logs nothing. The content type is optional and is left off
        // when blank.
        if (contentName == null || contentName.trim().isEmpty()) {
            return;
        }

        ContentViewEvent event = new ContentViewEvent().putContentName(contentName);

        if (contentType != null && !contentType.trim().isEmpty()) {
            event.putContentType(contentType);
        }

        // The varargs array is empty when no pairs are given. It is null only if a caller passes
        // null explicitly.
        if (attributes != null) {
            for (Pair<String, Object> attribute : attributes) {
                if (attribute.first != null && attribute.second != null) {
                    // Only String and Number values are attached, and any other type is skipped
                    // silently. The two checks are independent, but no value can be both.
                    if (attribute.second instanceof String) {
                        event.putCustomAttribute(attribute.first, (String) attribute.second);
                    }
                    if (attribute.second instanceof Number) {
                        event.putCustomAttribute(attribute.first, (Number) attribute.second);
                    }
                }
            }
        }

        Answers.getInstance().logContentView(event);
    }

    /**
     * Tracks a custom event by formatting the attribute pairs.
     * @param eventName     the custom event name
     * @param attributes    the attributes for the event
     */
    private static void trackCustomEvent(String eventName,
                                        Pair<String, String>... attributes) {
        // Unlike trackPageView, the event name is not checked here, so a null or blank name
        // reaches CustomEvent unchanged.
        CustomEvent event = new CustomEvent(eventName);
        if (attributes != null) {
            for (Pair<String, String> attribute : attributes) {
                // Pairs with a null key or value are dropped, but the event is still logged. For
                // example, trackPlayAlbumSong(null) logs "Album Play Song" without a Service
                // attribute.
                if (attribute.first != null && attribute.second != null) {
                    event.putCustomAttribute(attribute.first, attribute.second);
                }
            }
        }

        Answers.getInstance().logCustom(event);
    }

    /**
     * Clears the play queue in the main menu.
     */
    public static void trackPlaylistCleared() {
        trackCustomEvent(Name.PLAY_QUEUE, new Pair<>(Attribute.ACTION, "cleared"));
    }

    /**
     * Saves the play queue in the main menu.
     */
    public static void trackPlaylistSaved() {
        trackCustomEvent(Name.PLAY_QUEUE, new Pair<>(Attribute.ACTION, "saved"));
    }

    /**
     * Logs an edit of the play queue.
     */
    public static void trackPlaylistEdit() {
        trackCustomEvent(Name.PLAY_QUEUE, new Pair<>(Attribute.ACTION, "edit"));
    }

    /**
     * Logs a song removed from the play queue.
     */
    public static void trackSongRemovedFromPlayQueue() {
        trackCustomEvent(Name.PLAY_QUEUE, new Pair<>(Attribute.ACTION, "remove song"));
    }

    public static void trackAddToPlaylist(String playlistName, String serviceName, boolean isAlbum) {
        // Item Type reuses Attribute.ALBUM as its value, so albums log "Album" and songs log
        // "Song".
        trackCustomEvent("Playlist Item Added",
                new Pair<>(Attribute.PLAYLIST, playlistName),
                new Pair<>(Attribute.SERVICE, serviceName),
                new Pair<>(Attribute.ITEM_TYPE, isAlbum ? Attribute.ALBUM : "Song"));
    }

    /**
     * Logs a deleted playlist
     */
    public static void trackPlaylistDeleted(String serviceName) {
        trackCustomEvent("Playlist Deleted", new Pair<>(Attribute.SERVICE, serviceName));
    }

    /**
     * Logs the use of a local source, mapping input ids to readable names.
     */
    public static void trackLocalSources(String source) {
        // Known input ids are mapped to display names. Any other id is sent unchanged, and a null
        // id ends up with no Source attribute.
        if ("spdif".equals(source)) {
            source = "Optical Input";
        } else if ("analog".equals(source)) {
            source = "Analog Input";
        } else if ("bluetooth".equals(source)) {
            source = "Bluetooth";
        }
        trackCustomEvent("Local Sources", new Pair<>(Attribute.SOURCE, source));
    }

    /**
     * Routes node service tracking to local sources, usb or music service.
     * @param service the node service being used
     */
    public static void trackNodeServices(NodeService service) {
        // The service must not be null. USB is matched on its display name and the library on its
        // internal name, and both are logged as local sources rather than streaming services.
        if ("USB".equals(service.getDisplayName())) {
            trackLocalSources("USB");
        } else if ("LocalMusic".equals(service.getName())) {
            trackLocalSources("Library");
        } else {
            // The internal service name is logged here, not the display name.
            trackCustomEvent("Streaming Services", new Pair<>(Attribute.SERVICE, service.getName()));
        }
    }
}
