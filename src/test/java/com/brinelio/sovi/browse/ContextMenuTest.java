/*
 * Runs each action of an album's More options menu on the phone UI. Every effect is checked
 * through raw requests to the player: the favourites list, the status, the queue window after the
 * current song and the queue length. The only exceptions are the artist and info pages, which are
 * checked on screen.
 */
package com.brinelio.sovi.browse;

import com.brinelio.sovi.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 5: an item's context menu: favourite and unfavourite, play now, add next, add last, go to artist, info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Den.PHONE)
public class ContextMenuTest {
    /**
     * A one-entry window of the queue; only its length attribute is read.
     */
    private static final String QUEUE = "/Playlist?start=0&end=0";
    /**
     * The player's list of favourite albums for the LocalMusic service.
     */
    private static final String FAVOURITE_ALBUMS = "/Albums?service=LocalMusic&favourites=1";

    @Test
    public void contextMenuActions() {
        AppHost host = Den.browse("LocalMusic");
        Den.tap(host, "Library");
        Den.tap(host, "Albums");
        Den.waitUntil(host, "albums", () -> Den.shows(host, "Copper Skies")); // the first album (section C)
        Den.tap(host, "More options");
        Den.tap(host, "Add to favourites");
        Den.waitUntil(host, "favourite added", () -> Den.get(FAVOURITE_ALBUMS).contains("Copper Skies"));
        // Going back and reopening Albums reloads the list, so the menu then offers Remove from
        // favourites.
        host.back();
        Den.tap(host, "Albums");
        Den.tap(host, "More options");
        Den.tap(host, "Remove from favourites");
        Den.waitUntil(host, "favourite removed", () -> !Den.get(FAVOURITE_ALBUMS).contains("Copper Skies"));
        Den.tap(host, "More options");
        Den.tap(host, "Play now");
        Den.waitUntil(host, "album plays", () -> "Iron Road".equals(Den.status("title1")));
        // The status field "song" is the position of the current song; if it reads 0, after is 1
        // and the window below is "/Playlist?start=1&end=1".
        int after = Integer.parseInt(Den.status("song")) + 1;
        String next = "/Playlist?start=" + after + "&end=" + after;
        Den.tap(host, "More options");
        Den.tap(host, "Add next");
        // Add next must put the album's first song directly after the one playing.
        Den.waitUntil(host, "album added next", () -> Den.get(next).contains("<title>Iron Road</title>"));
        // The queue length is taken before Add last, so the check can expect exactly four more
        // entries.
        int queued = Den.number(QUEUE, "length=\"(\\d+)\"");
        Den.tap(host, "More options");
        Den.tap(host, "Add last");
        Den.waitUntil(host, "album added last", () -> Den.number(QUEUE, "length=\"(\\d+)\"") == queued + 4);
        Den.tap(host, "More options");
        Den.tap(host, "Go to artist");
        Den.waitUntil(host, "artist page", () -> Den.shows(host, "Marlow Vance"));
        host.back();
        Den.tap(host, "More options");
        Den.tap(host, "Info");
        // The info screen is recognised by the simple class name of the top activity.
        Den.waitUntil(host, "info page", () -> host.top().getClass().getSimpleName().equals("InfoActivity"));
    }
}
