/*
 * Sets up each now-playing test. The constructor resets the living player's queue and modes over
 * HTTP, marks the user as returning, turns animations off and selects the player in a fresh
 * AppHost, in that order. The app therefore starts pointed at a known, paused queue. The other
 * methods pass player or host to the shared StandIn helpers, and every wait lasts at most 20 s.
 */
package com.brinelio.sovi.nowplaying;

import static org.junit.Assert.assertEquals;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.model.player.Host;
import java.io.File;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/** The tests' user of the stand-in's new-UI player "Living Room" (address: -Dliving.address, else stubs/player/players.properties). */
final class Living {
    static final String ADD = "/Add?service=LocalMusic&";
    final String player;
    final AppHost host;

    /** A returning user whose player is Living Room, with the queue {@code adds} (paused) and animations off as in UI tests. */
    Living(String... adds) throws Exception {
        player = StandIn.address("living");
        // Repeat state 2 and shuffle off are set on every run, so a test never depends on modes an
        // earlier test left.
        for (String a : new String[]{"/Clear", "/Repeat?state=2", "/Shuffle?state=0"}) {
            get(a);
        }
        for (String a : adds) {
            get(a);
        }
        get("/Pause");
        StandIn.returningUser();
        StandIn.noAnimations();
        host = new AppHost(new File("target/shots"));
        StandIn.select(host, new Host(player));
    }

    /** Launches the app, then taps the main screen's mini player. */
    Living openNowPlaying() {
        host.launch();
        tap("current_artwork");
        assertEquals("NowPlayingActivity", host.top().getClass().getSimpleName());
        return this;
    }

    /** From the main screen's mini player or now playing: the playing track's menu item, until the screen shows {@code text}. */
    void browse(String item, String text) {
        // From the main screen, the mini player is tapped first to reach now playing.
        if (!host.top().getClass().getSimpleName().equals("NowPlayingActivity")) {
            tap("current_artwork");
        }
        tap("More options");
        tap(item);
        waitUntil(text, () -> shows(text));
    }

    String get(String path) {
        return StandIn.get(player, path);
    }

    String status(String tag) {
        // A missing tag reads as "", so callers can call equals on the result safely.
        return Objects.toString(StandIn.status(player, tag), "");
    }

    int length() {
        // Asks for the first row only; the regex takes the queue's total from its length
        // attribute.
        return StandIn.number(player, "/Playlist?start=0&end=0", "length=\"(\\d+)\"");
    }

    boolean shows(String text) {
        return StandIn.shows(host, text);
    }

    /** Taps what shows {@code target}, once it shows. */
    void tap(String target) {
        StandIn.tap(host, target);
    }

    /** Taps the last of the things that show {@code text} (AppHost taps the first), with a finger. */
    void tapLast(String text) {
        waitUntil(text, () -> shows(text));
        AppHost.Shown s = StandIn.last(host, text);
        StandIn.touch(host, s, s.x);
    }

    void waitUntil(String what, BooleanSupplier condition) {
        StandIn.waitUntil(host, 20_000, what, condition);
    }
}
