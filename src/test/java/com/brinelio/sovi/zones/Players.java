/*
 * Helpers shared by the zones tests, addressing the StandIn players living, kitchen and den by id
 * through StandIn. get and post speak HTTP to a player on port 11000. until polls a condition for
 * up to 30 s through StandIn.waitUntil, and seek does the same while scrolling. reset, run by each
 * test's @After, ungroups and pauses all three players and resets the hotspot player. launcher and
 * start add FLAG_ACTIVITY_NEW_TASK because they start activities from the application context.
 */
package com.brinelio.sovi.zones;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.model.player.Host;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** The stand-in players living, kitchen, den (-Dliving.address, -Dliving.name … override stubs/player/players.properties). */
final class Players {
    static String cfg(String key) {
        return StandIn.cfg(key);
    }

    /** Address of a player, or of another stand-in address on its net (see {@link StandIn#address}). */
    static String addr(String id) {
        return StandIn.address(id);
    }

    static Host host(String id) {
        // Two-argument Host, where Stage.host also passes a version string.
        return new Host(addr(id), 11000);
    }

    static String get(String id, String path) {
        try {
            return StandIn.get(addr(id), path);
        } catch (IllegalStateException e) {
            // A failed reply reads as empty, so until conditions built on contains read false and
            // keep polling, and reset goes on to the next player.
            return "";
        }
    }

    static String post(String id, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + addr(id) + ":11000" + path).openConnection();
            // With output enabled, HttpURLConnection sends a POST whose body is the form.
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                // The whole reply is read as UTF-8. An error status makes getInputStream throw,
                // which surfaces as IllegalStateException.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back to three ungrouped players and no new player. */
    static void reset() {
        // Each player gets ZoneUngroup, a RemoveSlave naming its own address with force=1, and
        // Pause.
        for (String id : new String[]{"living", "kitchen", "den"}) {
            get(id, "/ZoneUngroup");
            get(id, "/RemoveSlave?slaves=" + addr(id) + "&ports=11000&force=1");
            get(id, "/Pause");
        }
        get("living", "/standin/hotspot?reset=1&model=SI-NEW");
    }

    /** Selects the player as the drawer does when the user picks it. */
    static void select(String id) {
        // Passes no AppHost, unlike Stage.open, which passes its own.
        StandIn.select(null, host(id));
    }

    /** The app's context as a launcher uses it: activities it starts begin a new task. */
    static Context launcher() {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
    }

    static void start(Class<?> activity) {
        start(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    static void start(Intent intent) {
        // The application context is not an activity, so the flag is needed to start one from it.
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Waits for the text to show, scrolling down the screen meanwhile (other stand-ins' players may come first). */
    static void seek(com.brinelio.sovi.AppHost host, String text) {
        until(text, () -> {
            // The check comes before the scroll: text already shown ends the wait without moving
            // the screen, and each miss scrolls once before the next poll.
            boolean shown = host.describe().contains(text);
            if (!shown) {
                host.scroll();
            }
            return shown;
        });
    }

    /** Runs the main looper beside the app's threads until the condition holds (30 s at most). */
    static void until(String what, BooleanSupplier condition) {
        // No host, a 30 s limit, and what naming the awaited condition.
        StandIn.waitUntil(null, 30_000, what, condition);
    }
}
