/*
 * Walks one user through item actions on the living-room player: playing a station, queuing and
 * favouriting a song from its context menu, confirming a removal, filling in the add-station form,
 * and opening the presets, settings, about and help screens. Each change on the player is checked
 * by polling its paths through User.get until the expected text appears or goes away.
 */
package com.brinelio.sovi.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 3: an item plays, opens its screen and its context menu; confirmation, form (empty field refused), web page, deep links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemActionsTest {
    @Test
    public void playOpenMenuConfirmFormPageAndLinks() throws Exception {
        User u = new User("living");
        u.host.launch();
        u.tap("[Favorites]");
        u.tap("Harbour Jazz FM");
        // The tap only sends a request, so the test polls /Status until the station's name is the
        // player's title.
        u.waitUntil("the station plays", () -> u.get("/Status").contains("<title1>Harbour Jazz FM<"));
        u.tap("Harbour Lights");
        u.tap("More options");
        u.tap("Play next");
        u.waitUntil("queued", () -> u.get("/Playlist").contains("Low Tide"));
        u.tap("More options");
        u.tap("Add to favourites");
        u.waitUntil("a favourite", () -> u.get("/ui/Favourites").contains("Low Tide"));
        u.tap("More options");
        u.tap("Remove from favourites");
        u.see("Remove Low Tide from favourites?");
        u.tap("OK");
        u.waitUntil("no favourite", () -> !u.get("/ui/Favourites").contains("Low Tide"));
        u.host.back();
        u.tap("Add a radio station");
        u.tap("Enter Name");
        u.host.type("My Station");
        // The URL field is still empty, so Submit is refused and the form stays on screen with its
        // URL field showing.
        u.tap("[Submit]");
        assertTrue(u.shows("Enter Stream URL"));
        u.tap("Enter Stream URL");
        u.host.type("http://example.invalid/my.mp3");
        // Submit takes a tap again a second (of the app's clock) after the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        u.tap("[Submit]");
        u.see("My Station");
        u.tap("Presets");
        assertEquals("PresetsActivity", u.host.top().getClass().getSimpleName());
        u.host.back();
        // Player settings lies below the rows that are visible at first, so the list is scrolled
        // before the tap.
        u.host.scroll();
        u.tap("Player settings");
        assertEquals("SettingsActivity", u.host.top().getClass().getSimpleName());
        u.host.back();
        u.tap("About this player");
        u.see("Stand-in 200, version 4.2.0. 23 songs in the library.");
        u.tap("OK");
        u.tap("Help");
        assertEquals("WebviewActivity", u.host.top().getClass().getSimpleName());
    }
}
