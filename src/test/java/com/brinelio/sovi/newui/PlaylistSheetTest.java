/*
 * Adds a song to the Road Trip playlist from the song's bottom sheet, then saves the queue as a
 * new playlist from Favorites, checking each result through the player's paths.
 */
package com.brinelio.sovi.newui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 6: add a song to a playlist, and save the queue as a new playlist, from the bottom sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaylistSheetTest {
    @Test
    public void addToPlaylistAndSaveQueue() throws Exception {
        User u = new User("living", "/Add?service=LocalMusic&albumid=3");
        u.host.launch();
        // Splitting on the song title gives roughly its number of occurrences plus one, so the
        // later check only needs this count to grow, whatever Road Trip already held.
        int before = u.get("/ui/Playlist?playlistid=2").split("Low Tide").length;
        u.tap("Harbour Lights");
        u.tap("More options");
        u.tap("Add to playlist");
        u.tap("Road Trip");
        u.waitUntil("added", () -> u.get("/ui/Playlist?playlistid=2").split("Low Tide").length > before);
        u.waitUntil("the note gone", () -> !u.shows("Added to Road Trip"));
        u.tap("[Favorites]");
        u.tap("Save the queue as a playlist");
        u.tap("Save as new playlist");
        u.tap("Playlist name");
        // nanoTime makes the name unique, so a playlist left by an earlier run cannot satisfy the
        // final check.
        String name = "Evening " + System.nanoTime();
        u.host.type(name);
        u.tap("Save");
        u.waitUntil("the queue saved", () -> u.get("/Playlists").contains(">" + name + "<"));
    }
}
