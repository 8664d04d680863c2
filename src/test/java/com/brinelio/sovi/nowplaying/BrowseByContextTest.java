/*
 * Works through the now playing menu's browse items from one queued song, and each item opens a
 * screen whose label the test taps into. It then plays a song from the album screen, pages the
 * library's albums by section and filters albums by genre. Last, it checks how the album screen is
 * drawn. Each step waits for text on screen or for the player's status, so a slow load fails only
 * after the 20 s wait.
 */
package com.brinelio.sovi.nowplaying;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.brinelio.sovi.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 3: the playing track's menu browses by artist, composer, work, playlist and album; an album's song plays; the library's albums come by section; a genre's albums; an album's screen draws its title once, its songs readable. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseByContextTest {
    @Test
    public void browsesByContextAndPlaysFromAlbum() throws Exception {
        Living u = new Living(Living.ADD + "songid=602&playnow=1").openNowPlaying();
        u.browse("Go to artist", "Albums");
        u.tap("Albums");
        u.waitUntil("the artist's albums", () -> u.shows("Suites and Airs"));
        u.browse("Go to composer", "Works");
        u.tap("Works");
        u.waitUntil("the composer's works", () -> u.shows("Orchestral Suite No. 3 in D major, BWV 1068"));
        u.browse("Go to work", "Songs");
        u.tap("Songs");
        u.waitUntil("the work's songs", () -> u.shows("Gavotte I and II"));
        u.browse("Go to playlist", "Willow Street");
        u.browse("Go to album", "Gavotte I and II");
        u.tap("Gavotte I and II");
        u.waitUntil("the album's song plays", () -> u.status("name").equals("Gavotte I and II"));
        u.browse("Browse the library", "Favourites");
        // "Library" shows more than once here, and tapLast takes the last of them.
        u.tapLast("Library");
        u.tap("Albums");
        u.waitUntil("albums by section", () -> u.shows("C") && u.shows("Copper Skies"));
        // Six scrolls at most; if the S section never comes, the assertion below reports the
        // screen.
        for (int i = 0; i < 6 && !u.shows("Suites and Airs"); i++) {
            u.host.scroll();
        }
        assertTrue("a later section came in\n" + u.host.describe(), u.shows("S") && u.shows("Suites and Airs"));
        // Goes back from the albums to the library's list, where Genres is.
        u.host.back();
        u.tap("Genres");
        u.tap("Rock");
        u.tap("Albums");
        // Only the Rock albums may show: the two other albums seen earlier must be absent.
        u.waitUntil("the genre's albums", () -> u.shows("Copper Skies") && !u.shows("Harbour Lights") && !u.shows("Suites and Airs"));
        u.tap("Copper Skies");
        u.waitUntil("the album's songs", () -> u.shows("Iron Road"));
        // One bitmap serves both checks, so they judge the same frame.
        Bitmap screen = StandIn.screen(u.host);
        assertTrue("the album's title drawn once", StandIn.alone(screen, u.host.find("collection_title")));
        assertTrue("the songs readable", StandIn.readable(screen, u.host.find("Iron Road")));
    }
}
