/*
 * Drives the phone UI through an album's More options menu to add it first to the existing
 * playlist Morning Coffee and then to a newly named one. Each step is confirmed by raw requests to
 * the player rather than by what the screen shows.
 */
package com.brinelio.sovi.browse;

import static org.junit.Assert.assertFalse;

import com.brinelio.sovi.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6: an item is added to an existing playlist and to a new one (an empty name is refused). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Den.PHONE)
public class AddToPlaylistTest {
    /**
     * The playlist's page on the player; the song count is read from its reply.
     */
    private static final String MORNING_COFFEE = "/Playlists?service=LocalMusic&playlistid=1";

    @Test
    public void addToExistingAndNewPlaylist() {
        AppHost host = Den.browse("LocalMusic");
        Den.tap(host, "Library");
        Den.tap(host, "Albums");
        Den.waitUntil(host, "albums", () -> Den.shows(host, "Copper Skies"));
        Den.tap(host, "More options");
        Den.tap(host, "Add to playlist");
        // The count is taken before the add, so the check below does not depend on earlier runs
        // having already grown the playlist.
        int songs = Den.number(MORNING_COFFEE, "(\\d+) songs");
        Den.tap(host, "Morning Coffee");
        // The album adds four songs, so the count must reach exactly the earlier count plus four.
        Den.waitUntil(host, "added to Morning Coffee", () -> Den.number(MORNING_COFFEE, "(\\d+) songs") == songs + 4);
        Den.tap(host, "More options");
        Den.tap(host, "Add to playlist");
        Den.tap(host, "Create new playlist");
        // The Create button stays disabled until a name is typed.
        assertFalse("empty name refused", host.find("Create").enabled);
        String name = "Mix " + System.currentTimeMillis(); // new on every run against the same stand-in
        host.type(name);
        Den.tap(host, "Create");
        // The name has to appear as the full text between '>' and '<' in the playlists reply,
        // which stops a partial match.
        Den.waitUntil(host, "new playlist", () -> Den.get("/Playlists?service=LocalMusic").contains(">" + name + "<"));
    }
}
