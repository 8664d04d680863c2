/*
 * Checks on a rendered capture that the drawer button can be read, then opens Radio from the
 * navigation drawer. It plays a station from a category, then adds a custom stream, checking that
 * OK stays disabled until a URL is typed, and plays it. Playback is confirmed through the player's
 * status fields.
 */
package com.brinelio.sovi.browse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 1 and 3: a service opened from the navigation drawer (its toolbar button readable); radio categories and stations; a station plays; a custom stream URL (an empty one refused) is added and plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Den.PHONE)
public class RadioTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stationAndCustomUrlPlay() {
        AppHost host = Den.browse("LocalMusic"); // the old UI's start screen
        assertTrue("the drawer button readable on the screen", StandIn.readable(StandIn.screen(host), host.find("Open menu")));
        Den.tap(host, "Open menu");
        Den.tap(host, "Radio"); // the navigation drawer's service row
        Den.tap(host, "Jazz");
        Den.tap(host, "Blue Note Night");
        Den.waitUntil(host, "station plays", () -> "Blue Note Night".equals(Den.status("title1")));
        host.back();
        Den.tap(host, "Add a station");
        // The name is typed first, so the OK check below covers the case of a filled name with an
        // empty URL.
        host.tap("Name");
        host.type("Test Stream");
        assertFalse("an empty URL is refused", host.find("OK").enabled);
        host.tap("URL");
        host.type("http://stream.example/live");
        Den.tap(host, "OK");
        Den.tap(host, "My stations");
        Den.tap(host, "Test Stream");
        // The custom station is confirmed by the stream URL the player reports, not by its name.
        Den.waitUntil(host, "custom station plays", () -> "http://stream.example/live".equals(Den.status("streamUrl")));
    }
}
