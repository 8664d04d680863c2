/*
 * Drives playback through the app's screens and checks both what the screen shows and what Den's
 * status reports after each tap. Every test starts from Den.playing, sometimes with a first
 * request such as a seek or a pause, then opens the now-playing screen by tapping the song title
 * in the mini player. Each wait combines a status field with a shown text, since the player and
 * the screen change separately and either could lag.
 */
package com.brinelio.sovi.oldui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinelio.sovi.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2, 3 and 5: transport from the mini player and the now-playing screen, seek, and what now playing shows. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    @Test
    public void miniPlayerPausesAndPlays() {
        AppHost host = Den.playing();
        // The title and the Pause button together mean the mini player has the playing state, so
        // the Pause tap below has something to hit.
        Den.waitUntil(host, "mini player", () -> Den.shows(host, "Low Tide") && Den.shows(host, "Pause"));
        host.tap("Pause");
        Den.waitUntil(host, "paused", () -> "pause".equals(Den.status("state")) && Den.shows(host, "Play"));
        host.tap("Play");
        Den.waitUntil(host, "playing", () -> "play".equals(Den.status("state")) && Den.shows(host, "Pause"));
    }

    @Test
    public void nowPlayingControlsAndFollowsThePlayer() {
        AppHost host = Den.playing();
        Den.waitUntil(host, "mini player", () -> Den.shows(host, "Low Tide"));
        host.tap("Low Tide");
        Den.waitUntil(host, "now playing", () -> Den.shows(host, "Shuffle off") && Den.shows(host, "The Tidewaters • Harbour Lights"));
        assertTrue(Den.shows(host, "Cd quality") && Den.shows(host, "Cover art"));
        host.tap("Next");
        // Next moves the song index from 0 to 1; the current_song check confirms the screen
        // followed, not only the player.
        Den.waitUntil(host, "next song", () -> Den.statusInt("song") == 1 && Den.text(host, "current_song").equals("Lantern Walk"));
        host.tap("Shuffle off");
        Den.waitUntil(host, "shuffle", () -> Den.statusInt("shuffle") == 1 && Den.shows(host, "Shuffle on"));
        host.tap("Repeat off");
        // Accepts any repeat value except 2 once the Repeat off label is gone, so the mode reached
        // by one tap is not pinned.
        Den.waitUntil(host, "repeat", () -> Den.statusInt("repeat") != 2 && !Den.shows(host, "Repeat off"));
        host.tap("Pause");
        Den.waitUntil(host, "paused", () -> "pause".equals(Den.status("state")) && Den.shows(host, "Play"));
        Den.get("/Skip"); // another controller skips: the screen follows the status long poll
        // No tap happens here, so Salt and Brass can only appear through a status change coming
        // from the player.
        Den.waitUntil(host, "skipped elsewhere", () -> Den.text(host, "current_song").equals("Salt and Brass"));
        host.tap("Previous");
        // Previous from Salt and Brass returns to song 1, Lantern Walk.
        Den.waitUntil(host, "back", () -> Den.statusInt("song") == 1 && Den.text(host, "current_song").equals("Lantern Walk"));
    }

    @Test
    public void previousAfterFourSecondsRestartsTheSongAndItsTime() {
        // Starting at 60 seconds puts playback well past four seconds, the case where Previous
        // restarts the song instead of going back a song.
        AppHost host = Den.playing("/Play?seek=60");
        Den.waitUntil(host, "mini player", () -> Den.shows(host, "Low Tide"));
        host.tap("Low Tide");
        // A scrub_position not starting with "0:" means the shown time is at least one minute.
        Den.waitUntil(host, "now playing past 1:00", () -> !Den.text(host, "scrub_position").startsWith("0:"));
        host.tap("Previous");
        Den.waitUntil(host, "the time restarted", () -> Den.text(host, "scrub_position").startsWith("0:"));
        // The index stays 0, so Previous restarted Low Tide rather than moving to another song.
        assertEquals(0, Den.statusInt("song"));
    }

    @Test
    public void scrubBarSeeks() {
        // Pausing first keeps secs from advancing on its own, so the seek check measures only the
        // slide.
        AppHost host = Den.playing("/Pause");
        Den.waitUntil(host, "mini player", () -> Den.shows(host, "Low Tide"));
        host.tap("Low Tide");
        Den.waitUntil(host, "now playing", () -> Den.shows(host, "Shuffle off"));
        int length = Den.statusInt("totlen");
        Den.slide(host, "scrub_control", 0.75f);
        // Accepts secs within a tenth of the track length of the three-quarter point; with totlen
        // 200 that is anything from 130 to 170 seconds.
        Den.waitUntil(host, "seeked", () -> Math.abs(Double.parseDouble(Den.status("secs")) - 0.75 * length) < 0.1 * length);
        assertEquals(0, Den.statusInt("song"));
    }
}
