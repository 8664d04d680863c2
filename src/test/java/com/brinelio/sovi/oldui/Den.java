package com.brinelio.sovi.oldui;

import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.provider.Settings;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Host;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;

/** The stand-in's old-UI player "Den" (-Dden.address, else stubs/player/players.properties) and the old UI's main screen on it. */
final class Den {
    static final String HOST;

    static {
        Properties p = new Properties();
        try (FileReader r = new FileReader("stubs/player/players.properties")) {
            p.load(r);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        HOST = System.getProperty("den.address", p.getProperty("den.address"));
    }

    static String get(String path) {
        try (InputStream in = new URL("http://" + HOST + ":11000" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String status(String tag) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(get("/Status"));
        return m.find() ? m.group(1) : null;
    }

    /** Selects Den as the drawer does, then opens the old UI's main screen on the library, as the drawer's service rows do. */
    static AppHost open() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        AppHost host = new AppHost(new File("target/shots/oldui"));
        PlayerManager pm = PlayerManager.getInstance();
        AtomicReference<SyncStatus> den = new AtomicReference<>();
        PlayerManager.createForHost(new Host(HOST)).syncStatus().take(1).subscribe(den::set);
        waitUntil(host, "Den's sync status", () -> den.get() != null);
        pm.setSelectedMaster(new PlayerInfo(den.get()));
        waitUntil(host, "Den selected", () -> pm.getSelectedMaster() != null && HOST.equals(pm.getSelectedMaster().getHost().getIpAddress()));
        RuntimeEnvironment.getApplication().startActivity(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.brinelio.sovi.browse.MusicBrowseActivity").putExtra("service", "LocalMusic").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle(15_000);
        return host;
    }

    /** Empties Den's queue, queues an album's songs and plays the first; then opens the main screen. */
    static AppHost playing(String... extra) {
        get("/Clear");
        get("/Add?service=LocalMusic&albumid=1&playnow=1");
        for (String path : "/Volume?level=30&mute=0 /Shuffle?state=0 /Repeat?state=2".split(" ")) get(path);
        for (String path : extra) get(path);
        return open();
    }

    /** Drags a slider by its thumb (or taps it where the bar jumps) to a fraction of its length. */
    static void slide(AppHost host, String id, float to) {
        AppHost.Shown s = host.find(id);
        SeekBar bar = (SeekBar) s.view;
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float from = at[0] + bar.getPaddingLeft() + bar.getThumb().getBounds().centerX() - bar.getThumbOffset();
        float x = at[0] + bar.getPaddingLeft() + to * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        drag(host, s, from, s.y, x, s.y);
    }

    /** A finger down at (x0, y0), moved in steps to (x1, y1), and lifted. */
    static void drag(AppHost host, AppHost.Shown s, float x0, float y0, float x1, float y1) {
        drag(host, s, x0, y0, x1, y1, false);
    }

    private static void drag(AppHost host, AppHost.Shown s, float x0, float y0, float x1, float y1, boolean tap) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i += tap ? 11 : 1) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 10) / 10f;
            MotionEvent e = MotionEvent.obtain(t, t + 20L * i, action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0);
            s.window.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        host.settle(10_000);
    }

    /** Taps the topmost text that shows {@code text} (a dialog's button over the same text below it). */
    static void tapTop(AppHost host, String text) {
        AppHost.Shown top = null;
        for (AppHost.Shown s : host.shown()) {
            if (s.text.equals(text)) {
                top = s;
            }
        }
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
        return Integer.parseInt(status(tag));
    }

    static void waitUntil(AppHost host, String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); host.waitFor(100)) {
            // Robolectric draws no frames: a drawer slides open only as it is drawn (computeScroll)
            for (android.view.View w : host.windows()) {
                w.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, w.getWidth()), Math.max(1, w.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "\n" + host.describe() + get("/Status"));
            }
        }
    }

    static boolean shows(AppHost host, String text) {
        return host.shown().stream().anyMatch(s -> s.text.equals(text) || s.text.equals("[" + text + "]"));
    }
}
