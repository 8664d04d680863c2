/*
 * Shared steps for the old-UI tests on the den player. Each test starts from playing() or
 * browse(), which reset the player over HTTP and open MusicBrowseActivity in a new AppHost. Tests
 * then drive the screens with taps, drags and keys, and wait on screen text or the player's
 * /Status. Touches are built as MotionEvents and fed straight to a window, with the main looper
 * idled between them. Every step ends with settle or a bounded waitUntil, so the next step sees a
 * still screen.
 */
package com.brinelio.sovi.oldui;

import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.model.player.Host;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** The stand-in's old-UI player "Den" and the old UI's screens on it (oldui and browse tests). */
public class Den {
    /** A phone's screen: the album grid gets two columns, so a row shows whole albums. */
    public static final String PHONE = "w411dp-h891dp";
    /**
     * Every request in this class goes to this address, which is read once when the class loads.
     */
    static final String HOST = StandIn.address("den");

    public static String get(String path) {
        return StandIn.get(HOST, path);
    }

    /** The number that {@code regex}'s first group finds in the answer to {@code path}. */
    public static int number(String path, String regex) {
        return StandIn.number(HOST, path, regex);
    }

    public static String status(String tag) {
        return StandIn.status(HOST, tag);
    }

    /** Selects Den as the drawer does, then opens the old UI's browse screen of a service (the drawer's service rows). */
    public static AppHost browse(String service) {
        get("/Clear"); // an empty queue: no song of an earlier test shows in the player bar
        return open(service);
    }

    private static AppHost open(String service) {
        StandIn.noAnimations();
        AppHost host = new AppHost(new File("target/shots/oldui"));
        StandIn.select(host, new Host(HOST));
        // The intent is started from the application rather than from an activity, which Android
        // allows only with FLAG_ACTIVITY_NEW_TASK.
        RuntimeEnvironment.getApplication().startActivity(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.brinelio.sovi.browse.MusicBrowseActivity").putExtra("service", service).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle(15_000);
        return host;
    }

    /** Empties Den's queue, queues an album's songs and plays the first; then opens the main screen. */
    static AppHost playing(String... extra) {
        get("/Clear");
        get("/Add?service=LocalMusic&albumid=1&playnow=1");
        // Volume 30 unmuted, shuffle off and repeat state 2 are set each time, so earlier tests
        // leave no trace; the extra paths run afterwards and can override them.
        for (String path : "/Volume?level=30&mute=0 /Shuffle?state=0 /Repeat?state=2".split(" ")) get(path);
        for (String path : extra) get(path);
        return open("LocalMusic");
    }

    /** Drags a slider by its thumb (or taps it where the bar jumps) to a fraction of its length. */
    static void slide(AppHost host, String id, float to) {
        AppHost.Shown s = host.find(id);
        SeekBar bar = (SeekBar) s.view;
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The thumb's centre in window pixels: the thumb is drawn shifted by the left padding less
        // the thumb offset.
        float from = at[0] + bar.getPaddingLeft() + bar.getThumb().getBounds().centerX() - bar.getThumbOffset();
        // The track spans the width less both paddings; to=0.5 on a 400 px bar with 16 px paddings
        // lands 16 + 184 = 200 px from its left edge.
        float x = at[0] + bar.getPaddingLeft() + to * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        drag(host, s, from, s.y, x, s.y);
    }

    /** A finger down at (x0, y0), moved in steps to (x1, y1), and lifted. */
    static void drag(AppHost host, AppHost.Shown s, float x0, float y0, float x1, float y1) {
        drag(host, s, x0, y0, x1, y1, false);
    }

    private static void drag(AppHost host, AppHost.Shown s, float x0, float y0, float x1, float y1, boolean tap) {
        long t = SystemClock.uptimeMillis();
        // A drag sends DOWN at i=0, MOVEs at 1 to 10 and UP at 11; a tap steps by 11, so it sends
        // only DOWN and UP at the same point.
        for (int i = 0; i <= 11; i += tap ? 11 : 1) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // i=5 gives f=0.5, the midpoint; UP at i=11 is clamped to f=1, the end point.
            float f = Math.min(i, 10) / 10f;
            MotionEvent e = MotionEvent.obtain(t, t + 20L * i, action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0);
            s.window.dispatchTouchEvent(e);
            e.recycle();
            // 16 ms of looper time between events, about one frame, lets the view handle each move
            // before the next one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        host.settle(10_000);
    }

    /** Taps the topmost text that shows {@code text} (a dialog's button over the same text below it). */
    static void tapTop(AppHost host, String text) {
        AppHost.Shown top = StandIn.last(host, text);
        drag(host, top, top.x, top.y, top.x, top.y, true);
    }

    /** Presses a hardware key for a tenth of a second. */
    static void key(AppHost host, int code) {
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        host.settle(10_000);
    }

    static String text(AppHost host, String id) {
        return ((android.widget.TextView) host.find(id).view).getText().toString();
    }

    static int statusInt(String tag) {
        // A missing tag comes back as null, which makes parseInt throw NumberFormatException.
        return Integer.parseInt(status(tag));
    }

    /** Runs the app until the condition holds (20 s at most), drawing its windows as it waits. */
    public static void waitUntil(AppHost host, String what, BooleanSupplier condition) {
        if (!host.waitUntil(() -> {
            if (condition.getAsBoolean()) {
                return true;
            }
            host.draw(); // then a step: a drawer's settling ends on the looper, else it takes the next tap as a drag
            return false;
        }, 20_000)) {
            // The message adds the screen and the player's /Status to show what was reached.
            fail("timed out waiting for " + what + "\n" + host.describe() + get("/Status"));
        }
    }

    /** Opens the player drawer until {@code text} shows in it at rest (a touch while it settles would catch the drawer). */
    public static void openDrawer(AppHost host, String text) {
        host.tap("MY PLAYERS");
        // A one-slot array, because the lambda cannot assign a local; it keeps the last seen
        // position as "x,y", or "" when the text is absent.
        String[] at = {""};
        waitUntil(host, "the drawer at rest", () -> {
            String was = at[0];
            at[0] = host.describe().contains(text) ? host.find(text).x + "," + host.find(text).y : "";
            // True only when the text sits at the same position on two checks in a row: 120,640
            // then 120,640 passes, but 80,640 then 120,640 waits.
            return !at[0].isEmpty() && at[0].equals(was);
        });
    }

    /** Taps {@code target} until the player's state shows {@code done}, three times at most: a tap while the list rebinds its rows is lost. */
    public static void tapUntil(AppHost host, String target, String what, BooleanSupplier done) {
        // Each try waits up to 5 s; after three tries, the 20 s waitUntil fails with the screen if
        // the state never came.
        for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
            host.tap(target);
            host.waitUntil(done, 5_000);
        }
        waitUntil(host, what, done);
    }

    /** Taps what shows {@code text}, once it shows. */
    public static void tap(AppHost host, String text) {
        waitUntil(host, text, () -> shows(host, text));
        host.tap(text);
        host.settle(10_000);
    }

    /** Scrolls on until {@code text} shows (12 swipes at most). */
    public static boolean seek(AppHost host, String text) {
        for (int i = 0; i < 12 && !shows(host, text); i++) {
            host.scroll();
            host.settle(3_000);
        }
        return shows(host, text);
    }

    public static boolean shows(AppHost host, String text) {
        // Matches a shown text exactly or wrapped in square brackets, the form PlayersDrawerTest
        // counts for "[Volume up]".
        return host.shown().stream().anyMatch(s -> s.text.equals(text) || s.text.equals("[" + text + "]"));
    }
}
