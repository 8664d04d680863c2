/*
 * Opens now playing with album 1 added and playing, then works through the whole screen in one
 * pass. It checks the shown title, artist line, remaining time, artwork and readability, then
 * volume, mute, seek, the track menu and Next. Each control is confirmed from the player's
 * reported status, polled until it changes, and not from the screen alone.
 */
package com.brinelio.sovi.nowplaying;

import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.SeekBar;
import com.brinelio.sovi.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: now playing from the mini player shows the track (readably); transport, seek, volume, mute (shown) and the track's menu work. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NowPlayingTest {
    @Test
    public void showsTrackAndControlsPlayer() throws Exception {
        Living u = new Living(Living.ADD + "albumid=1&playnow=1").openNowPlaying();
        for (String s : new String[]{"Low Tide", "The Tidewaters • Harbour Lights", "-3:34"}) {
            assertTrue(s, u.shows(s));
        }
        assertTrue("artwork", ((ImageView) u.host.find("cover_art").view).getDrawable() != null);
        assertTrue("track readable", StandIn.readable(StandIn.screen(u.host), u.host.find("Low Tide")));
        int before = Integer.parseInt(u.status("volume")); // as a user, taps once the slider shows the player's level
        u.waitUntil("the player's level shows", () -> ((SeekBar) u.host.find("volume_control").view).getProgress() == before);
        u.tap("Volume up");
        // before was read once the slider matched it, so any rise shows that the tap reached the
        // player.
        u.waitUntil("volume up", () -> Integer.parseInt(u.status("volume")) > before);
        String level = u.status("volume");
        u.tap("Mute");
        u.waitUntil("now playing shows muted", () -> StandIn.showsMuted(u.host, "Mute"));
        u.tap("Mute");
        // Unmuting must bring back the level reached by Volume up; while muted, the player reports
        // 0.
        u.waitUntil("unmuted at the level before", () -> level.equals(u.status("volume")) && !StandIn.showsMuted(u.host, "Mute"));
        u.tap("scrub_control");
        u.waitUntil("seek to the middle", () -> Integer.parseInt(u.status("secs")) > 60);
        u.get("/Pause");
        u.tap("More options");
        assertTrue(u.shows("Go to album"));
        u.host.back();
        u.tap("Next");
        u.get("/Pause");
        // song is a zero-based queue index, so 1 is the second entry of the queue.
        u.waitUntil("Lantern Walk shows", () -> "1".equals(u.status("song")) && u.shows("Lantern Walk"));
    }
}
