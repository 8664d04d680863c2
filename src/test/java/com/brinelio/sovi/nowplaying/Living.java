package com.brinelio.sovi.nowplaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.provider.Settings;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;

/** The tests' user of the stand-in's new-UI player "Living Room" (address: -Dliving.address, else stubs/player/players.properties). */
final class Living {
    static final String ADD = "/Add?service=LocalMusic&";
    final String player;
    final AppHost host;

    /** A returning user whose player is Living Room, with the queue {@code adds} (paused) and animations off as in UI tests. */
    Living(String... adds) throws Exception {
        Properties p = new Properties();
        try (FileReader r = new FileReader("stubs/player/players.properties")) {
            p.load(r);
        }
        player = System.getProperty("living.address", p.getProperty("living.address"));
        for (String a : new String[]{"/Clear", "/Repeat?state=2", "/Shuffle?state=0"}) {
            get(a);
        }
        for (String a : adds) {
            get(a);
        }
        get("/Pause");
        for (String s : new String[]{StartupHelper.SHOW_EULA, StartupHelper.SHOW_INTRO, StartupHelper.SHOW_LETS_PLAY_SOME_MUSIC}) {
            TaskManager.INSTANCE.complete(s);
        }
        TaskManager.INSTANCE.completeForVersion(StartupHelper.SHOW_NEW_FEATURES, StartupHelper.NEW_FEATURES_VERSION);
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        host = new AppHost(new File("target/shots"));
        AtomicReference<SyncStatus> sync = new AtomicReference<>();
        PlayerManager.createForHost(new Host(player)).syncStatus().take(1).subscribe(sync::set);
        waitUntil("Living Room answers", () -> sync.get() != null);
        PlayerManager.getInstance().setSelectedMaster(new PlayerInfo(sync.get()));
        waitUntil("Living Room selected", () -> player.equals(PlayerManager.getInstance().getSelectedMaster().getHost().getIpAddress()));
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
        if (!host.top().getClass().getSimpleName().equals("NowPlayingActivity")) {
            tap("current_artwork");
        }
        tap("More options");
        tap(item);
        waitUntil(text, () -> shows(text));
    }

    String get(String path) {
        try (InputStream in = new URL("http://" + player + ":11000" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String status(String tag) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(get("/Status"));
        return m.find() ? m.group(1) : "";
    }

    int length() {
        Matcher m = Pattern.compile("length=\"(\\d+)\"").matcher(get("/Playlist?start=0&end=0"));
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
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

    /** Taps the last of the things that show {@code text} (AppHost taps the first), with a finger. */
    void tapLast(String text) {
        waitUntil(text, () -> shows(text));
        AppHost.Shown s = host.shown().stream().filter(x -> x.text.equals(text)).reduce((x, y) -> y).get();
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            s.window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, s.x, s.y, 0));
        }
        host.settle(10_000);
    }

    void waitUntil(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); host.waitFor(100)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "\n" + host.describe());
            }
        }
    }
}
