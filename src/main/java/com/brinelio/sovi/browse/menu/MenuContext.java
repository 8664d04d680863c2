package com.brinelio.sovi.browse.menu;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * AMS menus are defined in XML and they can be different based on the musical item the AMS navigator is currently browsing.
 * Each item has a context type defined, and menu entries defined in a context render only if the item has that context.
 */
public enum MenuContext {

    // the default context menu - visible in all contexts
    DEFAULT(null, 0),

    // applies to searches
    SEARCH("Search", 1),

    // applies to ARTISTS list
    ARTIST("Artist", 2),

    // applies to SONGS list
    SONG("Song", 4),

    // applies to ALBUMS list
    ALBUM("Album", 8),

    // applies to COMPOSERS list
    COMPOSER("Composer", 16),

    // apply to PLAYLISTS lists
    PLAYLIST("Playlist", 32),

    // apply to ITEMS lists
    ITEM("Item", 64),

    // apply to folders lists
    FOLDER("Folder", 128),

    // apply to WORK children lists
    WORK("Work", 256),

    // applies to FAVOURITES lists
    FAVOURITES("Favourites", 512),

    // applies to PLAYQUEUE items
    PLAYQUEUE("Playqueue", 1024),

    // applies to NowPlayinginfo item.
    NOWPLAYING("NowPlaying", 2048);

    private final String context;

    /**
     * Each non-default context owns one distinct bit, so contexts combine with OR. DEFAULT has
     * mask 0, so it matches every mask.
     */
    private final int contextMask;

    MenuContext(String context, int contextMask) {
        this.context = context;
        this.contextMask = contextMask;
    }

    /**
     * Null or empty gives DEFAULT. Otherwise it returns the first non-default context whose XML
     * type ends with the value, in declaration order. So "Song" and also "ong" give SONG, and
     * unknown values give DEFAULT.
     */
    public static MenuContext fromContext(String value) {
        if (value == null || "".equals(value)) {
            return DEFAULT;
        }
        for (MenuContext c : values()) {
            if (c != DEFAULT && c.context.endsWith(value)) {
                return c;
            }
        }
        return DEFAULT;
    }

    /**
     * A composite value such as "Favourites/Artist" joins XML types with "/" and gives the OR of
     * their masks, the same mask a group nested in another gets. Null or empty gives 0.
     */
    public static int maskFromContext(String value) {
        int mask = DEFAULT.contextMask;
        if (value != null) {
            for (String part : value.split("/")) {
                mask = fromContext(part).applyTo(mask);
            }
        }
        return mask;
    }

    /**
     * DEFAULT is skipped because its zero mask would match anything. For example, mask 10 (2 | 8)
     * gives [ARTIST, ALBUM].
     */
    public static List<MenuContext> fromMask(int mask) {
        List<MenuContext> contexts = new ArrayList<>(MenuContext.values().length);

        for (MenuContext context : MenuContext.values()) {
            if (context == DEFAULT) {
                continue;
            }
            if (context.matches(mask)) {
                contexts.add(context);
            }
        }

        return contexts;
    }


    public String getXmlType() {
        return context;
    }

    public int getContextMask() {
        return contextMask;
    }

    /**
     * True only when every bit of this context is set in the mask. For DEFAULT this is always
     * true.
     */
    public boolean matches(int mask) {
        return (mask & contextMask) == contextMask;
    }

    public int clear(int mask) {
        return mask & ~contextMask;
    }

    public int applyTo(int mask) {
        return mask | contextMask;
    }

    @NonNull
    @Override
    public String toString() {
        return context;
    }
}
