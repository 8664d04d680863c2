/*
 * Opens the first album of the library and checks, on a rendered screen capture, that its title is
 * drawn only once. It then plays the whole album and afterwards a single song, and confirms each
 * through the player's status fields.
 */
package com.brinelio.sovi.browse;

import static org.junit.Assert.assertTrue;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: an album's songs (its title drawn once); Play all, then one song, change the player's queue and status. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Den.PHONE)
public class AlbumPlayTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPlaysAllThenOneSong() {
        AppHost host = Den.browse("LocalMusic");
        Den.tap(host, "Library");
        Den.tap(host, "Albums");
        Den.tap(host, "Copper Skies"); // the first album
        Den.waitUntil(host, "album songs", () -> Den.shows(host, "Iron Road"));
        // StandIn.alone is checked against the captured screen and the view found as
        // collection_title.
        assertTrue("the album's title drawn once", StandIn.alone(StandIn.screen(host), host.find("collection_title")));
        Den.tap(host, "Play all");
        // Both the first song's title and the play state must show, so the check cannot pass on a
        // title left over from an earlier state.
        Den.waitUntil(host, "album plays", () -> "Iron Road".equals(Den.status("title1")) && "play".equals(Den.status("state")));
        // Tapping a song row should switch playback to that song.
        Den.tap(host, "Wire and Thunder");
        Den.waitUntil(host, "song plays", () -> "Wire and Thunder".equals(Den.status("title1")));
    }
}
