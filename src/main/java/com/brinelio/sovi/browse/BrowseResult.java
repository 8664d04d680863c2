/*
 * Lists the kinds of result a browse request can produce, each tied to the type string used in
 * request elements and, for content kinds, to the model class of its items. fromType maps the
 * string to a constant, getItemClass gives that class or null for kinds without one, and
 * getMenuContext picks the context-menu set for the kind.
 */
package com.brinelio.sovi.browse;

import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.Artist;
import com.brinelio.sovi.model.content.Composer;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Genre;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.content.Work;

public enum BrowseResult {
    UNKNOWN(""),
    ALBUM("Album", Album.class),
    ARTIST("Artist", Artist.class),
    COMPOSER("Composer", Composer.class),
    SONG("Song", Song.class),
    PLAYLIST("Playlist", Playlist.class),
    BROWSE_MENU("BrowseMenu", Item.class),
    SEARCH("Search"),
    CONTEXT_MENU("ContextMenu"),
    INFO("Info"),
    BRIEF_INFO("BriefInfo"),
    SCHEDULE("Schedule"),
    ALARMS("Alarms"),
    SONG_FOLDERS_PLAYLISTS("SongsFoldersPlaylists"),
    ADD_TO_PLAYLIST_OPTIONS("AddToPlaylistOptions"),
    GENRE("Genre", Genre.class),
    WORK("Work", Work.class);

    private final String mType;
    private final Class<? extends ContextSourceItem> mItemClass;

    /**
     * Kinds built through this constructor have no item class, so getItemClass returns null for
     * them.
     */
    BrowseResult(String xmlType) {
        this(xmlType, null);
    }

    BrowseResult(String xmlType, Class<? extends ContextSourceItem> itemClass) {
        mType = xmlType;
        mItemClass = itemClass;
    }

    /**
     * Matching is exact and case-sensitive; unmatched or null input returns UNKNOWN, whose type
     * string is empty.
     */
    public static BrowseResult fromType(String type) {
        for (BrowseResult resultType : values()) {
            if (resultType.mType.equals(type)) {
                return resultType;
            }
        }

        return UNKNOWN;
    }

    @Override
    public String toString() {
        return mType;
    }

    public MenuContext getMenuContext() {
        // Kinds not listed, including GENRE, INFO and CONTEXT_MENU, share MenuContext.DEFAULT;
        // SONG_FOLDERS_PLAYLISTS maps to FOLDER and BROWSE_MENU maps to ITEM.
        switch (this) {
            case ALBUM:
                return MenuContext.ALBUM;
            case ARTIST:
                return MenuContext.ARTIST;
            case COMPOSER:
                return MenuContext.COMPOSER;
            case SONG:
                return MenuContext.SONG;
            case WORK:
                return MenuContext.WORK;
            case PLAYLIST:
                return MenuContext.PLAYLIST;
            case BROWSE_MENU:
                return MenuContext.ITEM;
            case SEARCH:
                return MenuContext.SEARCH;
            case SONG_FOLDERS_PLAYLISTS:
                return MenuContext.FOLDER;
            default:
                return MenuContext.DEFAULT;
        }
    }

    public String getXmlType() {
        return mType;
    }

    public Class<? extends ContextSourceItem> getItemClass() {
        return mItemClass;
    }
}
