/*
 * Runs the new queue screen through one long sequence on a three-album queue. It plays a row,
 * removes one, drags a row in edit mode, plays the moved row, pages in more rows, clears the
 * autofill, saves and then clears. Each step is confirmed from the player's /Playlist, /Playlists
 * or /Status. The player is paused after each play so the song indexes stay put.
 */
package com.brinelio.sovi.nowplaying;

import static org.junit.Assert.assertTrue;

import com.brinelio.sovi.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: the queue pages in, plays a row, moves and removes rows (a moved row plays and shows as playing), drops its autofill and is saved; cleared, it shows its message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QueueTest {
    @Test
    public void viewPlayMoveRemoveClearAutofillAndSave() throws Exception {
        Living u = new Living(Living.ADD + "albumid=5&playnow=1", Living.ADD + "albumid=3", Living.ADD + "albumid=1&listindex=0&nextlist=1")
                .openNowPlaying();
        u.tap("Play Queue");
        u.tap("III. Menuetto. Allegro");
        u.waitUntil("the row plays", () -> "2".equals(u.status("song")));
        u.get("/Pause");
        u.tap("More options");
        u.tap("Remove from queue");
        u.waitUntil("a row removed", () -> u.length() == 13);
        u.tap("EDIT");
        // the first row's grab handle, at the row's end, is dragged down past the next two rows (and the touch slop, which it loses)
        AppHost.Shown a = u.host.find("I. Allegro"), b = u.host.find("II. Poco adagio, cantabile");
        // x sits 28 dp in from the window's right edge, on the grab handle, and y starts a sixth
        // of a row below the first row's y. With rows 120 px apart, the finger starts 20 px down
        // and travels 312 px, which is 2.6 rows.
        float x = a.window.getWidth() - 28 * a.window.getResources().getDisplayMetrics().density, y = a.y + (b.y - a.y) / 6;
        u.host.drag(a.window, x, y, x, y + 2.6f * (b.y - a.y), 24);
        // (?s) lets . cross the line breaks in the player's XML answer.
        u.waitUntil("a row moved", () -> u.get("/Playlist?start=0&end=2").matches("(?s).*II. Poco.*IV. Finale.*I. Allegro.*"));
        u.tap("DONE");
        // the moved rows are reloaded: the first plays when tapped (not the row its old place named) and shows as playing
        u.tap("II. Poco adagio, cantabile");
        u.waitUntil("the tapped moved row shows as playing", () -> "0".equals(u.status("song")) && u.shows("Currently playing") && u.shows("Up next")
                && u.host.find("Currently playing").y < u.host.find("II. Poco adagio, cantabile").y && u.host.find("II. Poco adagio, cantabile").y < u.host.find("Up next").y);
        u.get("/Pause");
        // Six scrolls at most; if the page never comes, the assertion below prints the screen.
        for (int i = 0; i < 6 && !u.shows("Last Ferry Home"); i++) {
            u.host.scroll();
        }
        assertTrue("the second page came in\n" + u.host.describe(), u.shows("Last Ferry Home"));
        u.tap("Remove");
        u.tap("Clear");
        u.waitUntil("autofill cleared", () -> u.length() == 10);
        u.tap("SAVE");
        u.tap("Save as new playlist");
        u.tap("Playlist name");
        u.host.type("Evening");
        u.tap("Save");
        u.waitUntil("the queue saved", () -> u.get("/Playlists").contains(">Evening<"));
        u.tap("CLEAR");
        u.tap("OK");
        u.waitUntil("the empty queue's message", () -> u.shows("The queue is empty") && u.shows("Add some music"));
    }
}
