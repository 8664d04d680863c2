/*
 * Gives the tests a way to reach the configured players and to drive and inspect the app around
 * them. Settings come from system properties first, then from players.properties, which is loaded
 * once when the class initialises. address and get build on those settings to query a player over
 * HTTP, and find, number and status pull values out of the answers with regular expressions. The
 * waiting helpers run the app until a condition holds, and tap, touch and select use them so each
 * step finishes before the next. The screenshot checks judge contrast and clutter by a per-pixel
 * luma.
 */
package com.brinelio.sovi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.StartupHelper;
import com.brinelio.sovi.helper.TaskManager;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Host;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Comparator;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;

/** The tests' line to the stand-in players (-D&lt;key&gt;, else stubs/player/players.properties) and the app's state around them. */
public class StandIn {
    private static final Properties P = new Properties();

    static {
        // A missing or unreadable file fails class initialisation, so every test that touches
        // StandIn fails rather than running without settings.
        try (FileReader r = new FileReader("stubs/player/players.properties")) {
            P.load(r);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stand-in setting, e.g. "kitchen.name". */
    public static String cfg(String key) {
        // A system property with the same key overrides the file; the result is null when neither
        // has the key.
        return System.getProperty(key, P.getProperty(key));
    }

    /** A player's address (living, kitchen, den), or another stand-in address on their net ("14": the new player's hotspot, "15": the new player). */
    public static String address(String name) {
        String living = cfg("living.address");
        // An all-digit name keeps living's address up to and including its last dot and appends
        // the digits; any other name is looked up as the setting name.address.
        return name.matches("\\d+") ? living.substring(0, living.lastIndexOf('.') + 1) + name : cfg(name + ".address");
    }

    /** A request to the stand-in at {@code address}, as a user's other controller would send it. */
    public static String get(String address, String path) {
        // The whole body is read as UTF-8; any connection or HTTP error becomes an
        // IllegalStateException.
        try (InputStream in = new URL("http://" + address + ":11000" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What {@code regex}'s first group finds in the answer to {@code path}, or null. */
    private static String find(String address, String path, String regex) {
        Matcher m = Pattern.compile(regex).matcher(get(address, path));
        // Only the first match counts, and the regex must have a group 1, or group(1) throws.
        return m.find() ? m.group(1) : null;
    }

    /** The number {@code regex}'s first group finds in the answer to {@code path}, or -1. */
    public static int number(String address, String path, String regex) {
        String n = find(address, path, regex);
        // A match that is not a plain int makes parseInt throw rather than return -1.
        return n == null ? -1 : Integer.parseInt(n);
    }

    /** A field of the player's /Status, e.g. "state", "volume", "title1"; null if absent. */
    public static String status(String address, String tag) {
        // Takes the first element with that tag name; an empty element gives an empty string, not
        // null.
        return find(address, "/Status", "<" + tag + ">([^<]*)</" + tag + ">");
    }

    /** Whether the volume button that shows {@code target} (e.g. "Mute") shows the app's muted icon. */
    public static boolean showsMuted(AppHost host, String target) {
        android.widget.ImageView v = (android.widget.ImageView) host.find(target).view;
        android.graphics.drawable.Drawable muted = androidx.core.content.ContextCompat.getDrawable(v.getContext(),
                com.brinelio.sovi.bluesound.R.drawable.ic_volume_muted);
        // Each getDrawable call gives its own instance, so the check compares their shared
        // constant state; a view with no drawable counts as not muted.
        return v.getDrawable() != null && v.getDrawable().getConstantState() == muted.getConstantState();
    }

    /** Selects the player as the app does when the user picks it, and waits for it. */
    public static void select(AppHost host, Host player) {
        AtomicReference<SyncStatus> sync = new AtomicReference<>();
        // Builds a manager for this host and keeps its first sync status, which both proves the
        // player answers and supplies the PlayerInfo to select.
        PlayerManager.createForHost(player).syncStatus().take(1).subscribe(sync::set);
        waitUntil(host, 20_000, player + " answers", () -> sync.get() != null);
        PlayerManager pm = PlayerManager.getInstance();
        pm.setSelectedMaster(new PlayerInfo(sync.get()));
        // Done once the selected master's host equals the player, polled the same way as the
        // answer above.
        waitUntil(host, 20_000, player + " selected", () -> pm.getSelectedMaster() != null && player.equals(pm.getSelectedMaster().getHost()));
    }

    /** A returning user: the onboarding tasks done. */
    public static void returningUser() {
        // Marks the one-time onboarding tasks complete, and the new-features task for the current
        // NEW_FEATURES_VERSION, so the app treats the user as returning.
        for (String s : new String[]{StartupHelper.SHOW_EULA, StartupHelper.SHOW_INTRO, StartupHelper.SHOW_LETS_PLAY_SOME_MUSIC}) {
            TaskManager.INSTANCE.complete(s);
        }
        TaskManager.INSTANCE.completeForVersion(StartupHelper.SHOW_NEW_FEATURES, StartupHelper.NEW_FEATURES_VERSION);
    }

    /** No animations, as with the developer option: endless ones (a loading shimmer) would keep the looper busy. */
    public static void noAnimations() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
    }

    /** Runs the app on {@code host} (or, without one, the main looper beside the app's threads) until {@code done} holds; fails after {@code ms}. */
    public static void waitUntil(AppHost host, long ms, String what, BooleanSupplier done) {
        // With a host, AppHost's own wait is used, and a timeout also prints the screen's
        // description.
        if (host != null) {
            if (!host.waitUntil(done, ms)) {
                fail("timed out waiting for " + what + "\n" + host.describe());
            }
            return;
        }
        // Each pass checks done, then checks the real-time deadline, then sleeps 50 ms so the
        // app's own threads can run, and then lets the main looper run 100 ms of its clock.
        for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps what shows {@code target}, once it shows. */
    public static void tap(AppHost host, String target) {
        // find signals absence with an AssertionError, so the error is caught and polled until the
        // target shows or 20 s pass.
        waitUntil(host, 20_000, target, () -> {
            try {
                host.find(target);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        host.tap(target);
    }

    /** A finger's tap at {@code x} on the row of {@code s}. */
    public static void touch(AppHost host, AppHost.Shown s, float x) {
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t and the event time t + 60, at the row's y, and go
        // straight to the row's window.
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            s.window.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, a, x, s.y, 0));
        }
        // Lets the app handle the tap, for up to 10 s, before returning.
        host.settle(10_000);
    }

    /** The last of the things that show {@code text}: the topmost (a dialog's, over the same text below it). */
    public static AppHost.Shown last(AppHost host, String text) {
        // Keeps the last match in shown() order; with no match, get throws NoSuchElementException.
        return host.shown().stream().filter(x -> x.text.equals(text)).reduce((x, y) -> y).get();
    }

    public static boolean shows(AppHost host, String text) {
        return host.shown().stream().anyMatch(s -> s.text.equals(text));
    }

    /** A screenshot of the host's screen (tests with native graphics). */
    public static Bitmap screen(AppHost host) {
        try {
            byte[] png = Files.readAllBytes(host.screenshot().toPath());
            // Reads back the PNG the host has just written, so each call takes a new screenshot.
            return BitmapFactory.decodeByteArray(png, 0, png.length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Whether what shows {@code s} has both light pixels (its ground) and dark ones (its letters) in its part of the screen:
     * a view's bounds, or for a Compose text (its view is the whole Compose screen) that screen's 16 px line through the text.
     */
    public static boolean readable(Bitmap screen, AppHost.Shown s) {
        View v = s.view;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // For a Compose root the span is cut to y − 8 up to y + 8 around the text's line, within
        // the view; for example, y 300 scans rows 292 to 307.
        int top = at[1], bottom = at[1] + v.getHeight();
        if (v instanceof ViewRootForTest) {
            top = Math.max(top, (int) s.y - 8);
            bottom = Math.min(bottom, (int) s.y + 8);
        }
        boolean light = false, dark = false;
        for (int x = at[0]; x < at[0] + v.getWidth(); x++) {
            for (int y = top; y < bottom; y++) {
                // A luma above 200 counts as light and one below 130 as dark; a single pixel of
                // each is enough.
                int l = luma(screen.getPixel(x, y));
                light |= l > 200;
                dark |= l < 130;
            }
        }
        return light && dark;
    }

    /** Whether nothing else is drawn on the line of the text view {@code s} before its text: the screen there is one shade. */
    public static boolean alone(Bitmap screen, AppHost.Shown s) {
        TextView t = (TextView) s.view;
        int[] at = new int[2];
        t.getLocationInWindow(at);
        // The view's top-left pixel sets the ground shade; every pixel in the strip left of the
        // first line's text, less 2 px, must lie within 40 luma of it.
        int ground = luma(screen.getPixel(at[0], at[1]));
        for (int x = at[0]; x < at[0] + t.getLayout().getLineLeft(0) - 2; x++) {
            for (int y = at[1]; y < at[1] + t.getHeight(); y++) {
                if (Math.abs(luma(screen.getPixel(x, y)) - ground) > 40) {
                    return false;
                }
            }
        }
        return true;
    }

    private static int luma(int c) {
        // Weights red, green and blue 3:6:1 in integer tenths: white gives 255, pure red 76 and
        // pure green 153.
        return (Color.red(c) * 3 + Color.green(c) * 6 + Color.blue(c)) / 10;
    }

    /** Of the things that show {@code text}, the one nearest the line of {@code row} (a row's own button). */
    public static AppHost.Shown nearest(AppHost host, String text, AppHost.Shown row) {
        // Compares only vertical distance to the row; on a tie, min keeps the first one found, and
        // with no match get throws.
        return host.shown().stream().filter(s -> s.text.equals(text)).min(Comparator.comparing(s -> Math.abs(s.y - row.y))).get();
    }
}
