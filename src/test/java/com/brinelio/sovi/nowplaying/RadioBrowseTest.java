/*
 * Starts a radio station through /Play and opens the radio browser from now playing's menu. It
 * then plays another station from the Jazz category, confirmed by its name and the stream state.
 */
package com.brinelio.sovi.nowplaying;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: radio categories and stations; a station plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioBrowseTest {
    @Test
    public void browsesCategoriesAndPlaysStation() throws Exception {
        Living u = new Living("/Play?url=Radio%3Astation%2F3").openNowPlaying();
        u.browse("Browse radio", "City News 24");
        // "Radio" shows more than once here, so the last one is tapped.
        u.tapLast("Radio");
        u.tap("Jazz");
        u.tap("Blue Note Night");
        u.waitUntil("the station plays", () -> u.status("name").equals("Blue Note Night") && u.status("state").equals("stream"));
    }
}
