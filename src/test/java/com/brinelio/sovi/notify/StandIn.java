/*
 * Binds the shared StandIn helpers to the player that address("living") gives, so the widget tests
 * never name a host. Each method passes HOST on. waitUntil and select pass null where an AppHost
 * would go, because these tests drive the widget and services without one.
 */
package com.brinelio.sovi.notify;

import com.brinelio.sovi.model.player.Host;
import java.util.function.BooleanSupplier;

/** The tests' line to the stand-in player "living" (address: -Dliving.address, else stubs/player/players.properties). */
final class StandIn extends com.brinelio.sovi.StandIn {
    /**
     * Read once, when the class loads; every request of this class goes to it.
     */
    static final String HOST = address("living");

    static String get(String path) {
        return get(HOST, path);
    }

    /** A field of the player's /Status, e.g. "state", "volume", "title1". */
    static String status(String tag) {
        return status(HOST, tag);
    }

    /** Queue: the first album, playing its first song, volume 30. */
    static void playAlbum() {
        get("/Clear");
        get("/Add?service=LocalMusic&albumid=1&playnow=1");
        get("/Volume?level=30");
    }

    /** Runs the main looper beside the app's threads until the condition holds (20 s at most). */
    static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(null, 20_000, what, condition);
    }

    /** Selects the player as the app does when the user picks it in the drawer. */
    static void select() {
        select(null, new Host(HOST));
    }
}
