package com.brinelio.sovi.newui;

import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.StartupHelper;
import com.brinelio.sovi.helper.TaskManager;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.player.Host;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** A returning user of the new UI on the stand-in's player {@code name} (living, kitchen; -D&lt;name&gt;.address). */
final class User {
    final String address;
    final AppHost host = new AppHost(new File("target/shots/newui"));

    static String address(String name) throws Exception {
        Properties p = new Properties();
        try (FileReader r = new FileReader("stubs/player/players.properties")) {
            p.load(r);
        }
        return System.getProperty(name + ".address", p.getProperty(name + ".address"));
    }

    /** Selects the player after giving it the paused queue {@code adds}. */
    User(String name, String... adds) throws Exception {
        address = address(name);
        get("/standin/set?reset=1");
        get("/Clear");
        for (String a : adds) {
            get(a);
        }
        get("/Pause");
        for (String s : new String[]{StartupHelper.SHOW_EULA, StartupHelper.SHOW_INTRO, StartupHelper.SHOW_LETS_PLAY_SOME_MUSIC}) {
            TaskManager.INSTANCE.complete(s);
        }
        TaskManager.INSTANCE.completeForVersion(StartupHelper.SHOW_NEW_FEATURES, StartupHelper.NEW_FEATURES_VERSION);
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        AtomicReference<SyncStatus> sync = new AtomicReference<>();
        PlayerManager.createForHost(new Host(address)).syncStatus().take(1).subscribe(sync::set);
        waitUntil("the player answers", () -> sync.get() != null);
        PlayerManager.getInstance().setSelectedMaster(new PlayerInfo(sync.get()));
        waitUntil("the player selected", () -> address.equals(PlayerManager.getInstance().getSelectedMaster().getHost().getIpAddress()));
    }

    String get(String path) {
        try (InputStream in = new URL("http://" + address + ":11000" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    boolean shows(String text) {
        return host.shown().stream().anyMatch(s -> s.text.equals(text));
    }

    /** Taps what shows {@code target}, once it shows. */
    void tap(String target) {
        waitUntil(target, () -> {
            try {
                host.find(target);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        host.tap(target);
    }

    /** Drags the grab handle at the end of the row that shows {@code from} with a finger to where {@code to} shows. */
    void drag(String from, String to) {
        AppHost.Shown a = host.find(from), b = host.find(to);
        float dy = b.y - a.y, x = a.window.getWidth() - 44 * a.window.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        a.window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, a.y, 0));
        float y = a.y;
        for (int i = 1; i <= 30; i++) {
            host.waitFor(50);
            y = a.y + dy * 1.5f * i / 30;
            a.window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        host.waitFor(200);
        a.window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        host.settle(10_000);
    }

    /** Taps the end of the row that shows {@code text} (where an unlabelled icon sits). */
    void tapEnd(String text) {
        AppHost.Shown s = host.find(text);
        touch(s, s.window.getWidth() - 28 * s.window.getResources().getDisplayMetrics().density);
    }

    /** Taps the {@code n}th (from 0) of the things that show {@code text}. */
    void tapNth(String text, int n) {
        see(text);
        AppHost.Shown s = host.shown().stream().filter(x -> x.text.equals(text)).skip(n).findFirst().get();
        touch(s, s.x);
    }

    private void touch(AppHost.Shown s, float x) {
        long t = SystemClock.uptimeMillis();
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            s.window.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, a, x, s.y, 0));
        }
        host.settle(10_000);
    }

    void see(String text) {
        waitUntil(text, () -> shows(text));
    }

    void waitUntil(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); host.waitFor(100)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "\n" + host.describe());
            }
        }
    }
}
