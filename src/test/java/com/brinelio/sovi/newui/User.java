/*
 * Combines AppHost and StandIn into one user of the app on a named test player. The constructor
 * resets that player, gives it a queue, pauses it, marks the user as returning with animations
 * off, and selects the player, so a User is built before host.launch(). The other methods find
 * things by their shown text and then tap them, wait for them, or send raw touch events, while get
 * reaches the player's own paths.
 */
package com.brinelio.sovi.newui;

import android.os.SystemClock;
import android.view.MotionEvent;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.model.player.Host;
import java.io.File;
import java.util.function.BooleanSupplier;

/** A returning user of the new UI on the stand-in's player {@code name} (living, kitchen; -D&lt;name&gt;.address). */
final class User {
    final String address;
    final AppHost host = new AppHost(new File("target/shots/newui"));

    static String address(String name) throws Exception {
        return StandIn.address(name);
    }

    /** Selects the player after giving it the paused queue {@code adds}. */
    User(String name, String... adds) throws Exception {
        address = address(name);
        get("/standin/set?reset=1");
        get("/Clear");
        // The adds are sent after /Clear and before /Pause, so the queue holds just them and is
        // left paused.
        for (String a : adds) {
            get(a);
        }
        get("/Pause");
        StandIn.returningUser();
        StandIn.noAnimations();
        StandIn.select(host, new Host(address));
    }

    String get(String path) {
        return StandIn.get(address, path);
    }

    boolean shows(String text) {
        return StandIn.shows(host, text);
    }

    /** Taps what shows {@code target}, once it shows. */
    void tap(String target) {
        StandIn.tap(host, target);
    }

    /** Drags the grab handle at the end of the row that shows {@code from} with a finger to where {@code to} shows. */
    void drag(String from, String to) {
        AppHost.Shown a = host.find(from), b = host.find(to);
        // x sits 44 dp in from the window's right edge, where the grab handle is; at density 2
        // that is 88 px in from the edge.
        float dy = b.y - a.y, x = a.window.getWidth() - 44 * a.window.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        a.window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, a.y, 0));
        float y = a.y;
        for (int i = 1; i <= 30; i++) {
            host.waitFor(50);
            // The finger moves in 30 steps, 50 ms apart, and ends at 1.5 times the gap between the
            // rows, carrying the row past its target; for dy = 100 the last y is a.y + 150.
            y = a.y + dy * 1.5f * i / 30;
            a.window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Pausing before ACTION_UP lets the list finish moving before the drop.
        host.waitFor(200);
        a.window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        host.settle(10_000);
    }

    /** Taps the end of the row that shows {@code text} (where an unlabelled icon sits). */
    void tapEnd(String text) {
        AppHost.Shown s = host.find(text);
        StandIn.touch(host, s, s.window.getWidth() - 28 * s.window.getResources().getDisplayMetrics().density);
    }

    /** Taps the {@code n}th (from 0) of the things that show {@code text}. */
    void tapNth(String text, int n) {
        see(text);
        // Filtering by exact text and then skipping n picks the nth match in shown order. get()
        // throws if fewer than n+1 match, although see has already waited for at least one.
        AppHost.Shown s = host.shown().stream().filter(x -> x.text.equals(text)).skip(n).findFirst().get();
        StandIn.touch(host, s, s.x);
    }

    void see(String text) {
        waitUntil(text, () -> shows(text));
    }

    void waitUntil(String what, BooleanSupplier condition) {
        StandIn.waitUntil(host, 20_000, what, condition);
    }
}
