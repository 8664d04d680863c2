/*
 * Tests the old UI's queue screen on the den player. queue() reaches it through the mini player
 * and the cover art, and each test then acts on rows and checks the result in the player's own
 * /Playlist and /Status. order() and rows() turn the player's titles and the screen's texts into
 * pipe-joined strings, so a whole order is compared in one equals or startsWith.
 */
package com.brinelio.sovi.oldui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 6: the queue: play a row, move and remove rows, save it as a playlist (its buttons readable), play an auto-filled row, clear the auto-filled part, clear it. */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    private static AppHost queue(String... extra) {
        AppHost host = Den.playing(extra);
        Den.waitUntil(host, "mini player", () -> Den.shows(host, "Low Tide"));
        host.tap("Low Tide");
        Den.waitUntil(host, "now playing", () -> Den.shows(host, "Cover art"));
        host.tap("Cover art");
        Den.waitUntil(host, "queue", () -> Den.shows(host, "Play queue") && Den.shows(host, "Salt and Brass"));
        return host;
    }

    private static String order() {
        StringBuilder b = new StringBuilder("|");
        // Collects every <title> in the player's queue, in queue order; an empty queue gives just
        // "|".
        for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("<title>([^<]*)</title>").matcher(Den.get("/Playlist")); m.find(); ) {
            b.append(m.group(1)).append('|');
        }
        return b.toString();
    }

    /** The queue's song titles and headers as the screen shows them. */
    private static String rows(AppHost host) {
        String songs = order();
        StringBuilder b = new StringBuilder("|");
        // Keeps only the headers and the texts that are queue titles, in the order shown; the
        // pipes around each title stop a part from matching, so "Tide" fails against "|Low Tide|".
        host.shown().stream().map(s -> s.text).filter(t -> t.equals("NOW PLAYING") || t.equals("Autofill") || songs.contains("|" + t + "|"))
                .forEach(t -> b.append(t).append('|'));
        return b.toString();
    }

    @Test
    public void playMoveAndRemoveRows() {
        AppHost host = queue();
        host.tap("Salt and Brass");
        Den.waitUntil(host, "row plays", () -> Den.statusInt("song") == 2);
        host.tap("Edit");
        AppHost.Shown first = host.find("drag_handle");
        AppHost.Shown third = host.find("Salt and Brass");
        // The handle found is dragged straight down to the third row's height; the order check
        // below expects the first row to land there.
        Den.drag(host, first, first.x, first.y, first.x, third.y);
        Den.waitUntil(host, "moved", () -> order().startsWith("|Lantern Walk|Salt and Brass|Low Tide|"));
        // Splitting on "<song " gives one piece more than there are songs: "a<song b<song c" gives
        // 3 pieces, so 2 songs.
        int length = Den.get("/Playlist").split("<song ").length - 1;
        host.tap("delete_handle");
        Den.waitUntil(host, "removed", () -> Den.get("/Playlist").split("<song ").length - 1 == length - 1);
        // The tapped delete handle removed Lantern Walk, the first row after the move.
        assertTrue(order().startsWith("|Salt and Brass|Low Tide|"));
    }

    @Test
    public void aSectionThatFailedOnceLoadsAgain() {
        AppHost host = Den.playing();
        Den.waitUntil(host, "mini player", () -> Den.shows(host, "Low Tide"));
        host.tap("Low Tide");
        Den.waitUntil(host, "now playing", () -> Den.shows(host, "Cover art"));
        // The failing path is URL-encoded so its ? & = stay inside the fail parameter instead of
        // splitting the request's own query.
        Den.get("/standin/set?fail=" + java.net.URLEncoder.encode("/Playlist?start=0&end=19", java.nio.charset.StandardCharsets.UTF_8));
        host.tap("Cover art");
        Den.waitUntil(host, "queue, its section failed", () -> Den.shows(host, "Play queue") && Den.shows(host, "Loading\u2026"));
        // A scroll makes the screen ask for the failed section again.
        host.scroll();
        Den.waitUntil(host, "section loaded", () -> Den.shows(host, "Salt and Brass"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveClearAutofillAndClear() {
        AppHost host = queue("/Clear", "/Add?service=LocalMusic&albumid=1&nextlist=1&playnow=1"); // the player auto-filled songs 2 to 4
        Bitmap screen = StandIn.screen(host);
        // Readability is judged on one bitmap, taken before any tap.
        for (String text : new String[]{"Save", "Clear", "Edit"}) {
            assertTrue(text + " readable on the screen", StandIn.readable(screen, host.find(text)));
        }
        host.tap("Save");
        Den.waitUntil(host, "save dialog", () -> Den.shows(host, "Save queue as playlist"));
        String lists = Den.get("/Playlists?service=LocalMusic");
        // tapTop picks the dialog's Save over the toolbar's Save beneath it.
        Den.tapTop(host, "Save"); // no name: nothing is saved
        assertEquals(lists, Den.get("/Playlists?service=LocalMusic"));
        host.tap("Save");
        host.tap("Playlist name");
        host.type("Evening");
        Den.tapTop(host, "Save");
        Den.waitUntil(host, "saved", () -> Den.get("/Playlist").contains("name=\"Evening\"") && Den.get("/Playlists?service=LocalMusic").contains(">Evening<"));
        Den.tapUntil(host, "Salt and Brass", "the auto-filled row plays", () -> Den.statusInt("song") == 2);
        // Played songs come above NOW PLAYING, then the playing song, then the Autofill header and
        // the auto-filled row.
        Den.waitUntil(host, "the queue in its parts", () -> rows(host).equals("|Low Tide|Lantern Walk|NOW PLAYING|Salt and Brass|Autofill|Last Ferry Home|"));
        host.tap("clear_auto_fill");
        // Confirms the dialog that clear_auto_fill opened.
        Den.tapTop(host, "Clear");
        // Only the auto-filled song is gone; the played and playing songs stay.
        Den.waitUntil(host, "auto-fill cleared", () -> Den.status("autofill") == null && order().equals("|Low Tide|Lantern Walk|Salt and Brass|"));
        assertEquals("Salt and Brass", Den.status("title1"));
        host.tap("Clear");
        Den.waitUntil(host, "cleared", () -> !Den.get("/Playlist").contains("<song "));
        // An emptied queue leaves the player stopped.
        assertEquals("stop", Den.status("state"));
    }
}
