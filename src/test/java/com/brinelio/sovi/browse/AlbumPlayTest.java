package com.brinelio.sovi.browse;

import com.brinelio.sovi.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 2: an album's songs; Play all, then one song, change the player's queue and status. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Den.PHONE)
public class AlbumPlayTest {
    @Test
    public void albumPlaysAllThenOneSong() {
        AppHost host = Den.browse("LocalMusic");
        Den.tap(host, "Library");
        Den.tap(host, "Albums");
        Den.tap(host, "Copper Skies"); // the first album
        Den.waitUntil(host, "album songs", () -> Den.shows(host, "Iron Road"));
        Den.tap(host, "Play all");
        Den.waitUntil(host, "album plays", () -> "Iron Road".equals(Den.status("title1")) && "play".equals(Den.status("state")));
        Den.tap(host, "Wire and Thunder");
        Den.waitUntil(host, "song plays", () -> "Wire and Thunder".equals(Den.status("title1")));
    }
}
