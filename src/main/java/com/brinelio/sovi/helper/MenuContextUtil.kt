@file:JvmName("MenuContextUtil")

package com.brinelio.sovi.helper

import com.brinelio.sovi.browse.menu.MenuContext

/*
 * Helper to be able to extract a human readable string of a BluOS browse context bitmask.
 */

/**
 * Returns a human readable string covering the details of the BrowseMenuContext bitmask.
 */
fun Int.toBrowseMenuContextString(): String {
    // Each flag is tested on its own, so one mask can list several names. The output follows the
    // order of these checks, not bit order.
    val entries = mutableListOf<String>()
    if (MenuContext.SEARCH.matches(this)) {
        entries.add("SEARCH")
    }
    if (MenuContext.ARTIST.matches(this)) {
        entries.add("ARTIST")
    }
    if (MenuContext.SONG.matches(this)) {
        entries.add("SONG")
    }
    if (MenuContext.ALBUM.matches(this)) {
        entries.add("ALBUM")
    }
    if (MenuContext.COMPOSER.matches(this)) {
        entries.add("COMPOSER")
    }
    if (MenuContext.PLAYLIST.matches(this)) {
        entries.add("PLAYLIST")
    }
    if (MenuContext.ITEM.matches(this)) {
        entries.add("ITEM")
    }
    if (MenuContext.FOLDER.matches(this)) {
        entries.add("FOLDER")
    }
    if (MenuContext.WORK.matches(this)) {
        entries.add("WORK")
    }
    if (MenuContext.FAVOURITES.matches(this)) {
        entries.add("FAVOURITES")
    }
    if (MenuContext.PLAYQUEUE.matches(this)) {
        entries.add("PLAYQUEUE")
    }
    if (MenuContext.NOWPLAYING.matches(this)) {
        entries.add("NOWPLAYING")
    }
    // A mask matching SONG and ALBUM gives "BrowseMenuContext=[SONG,ALBUM]". A mask matching no
    // flag gives "BrowseMenuContext=[]".
    return "BrowseMenuContext=[${entries.joinToString(",")}]"
}
