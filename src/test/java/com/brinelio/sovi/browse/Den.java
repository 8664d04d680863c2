package com.brinelio.sovi.browse;

import static org.junit.Assert.fail;

import android.content.Intent;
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
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;

/** The tests' line to the stand-in's old-UI player "Den" (address: -Dden.address, else stubs/player/players.properties). */
final class Den {
    /** A phone's screen: the album grid gets two columns, so a row shows whole albums. */
    static final String PHONE = "w411dp-h891dp";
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

    /** The number that {@code regex}'s first group finds in the answer to {@code path}. */
    static int number(String path, String regex) {
        Matcher m = Pattern.compile(regex).matcher(get(path));
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    static String status(String tag) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(get("/Status"));
        return m.find() ? m.group(1) : null;
    }

    /** Selects Den as the drawer does, then opens the old UI's browse screen of a service (the drawer's service rows). */
    static AppHost browse(String service) {
        // no animations, as with the developer option: the player bar's endless loading shimmer would keep Robolectric's looper busy
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        AppHost host = new AppHost(new File("target/shots"));
        PlayerManager pm = PlayerManager.getInstance();
        get("/Clear"); // an empty queue: no song of an earlier test shows in the player bar
        AtomicReference<SyncStatus> den = new AtomicReference<>();
        PlayerManager.createForHost(new Host(HOST)).syncStatus().take(1).subscribe(den::set);
        waitUntil(host, "Den's sync status", () -> den.get() != null);
        pm.setSelectedMaster(new PlayerInfo(den.get()));
        waitUntil(host, "Den selected", () -> pm.getSelectedMaster() != null && HOST.equals(pm.getSelectedMaster().getHost().getIpAddress()));
        RuntimeEnvironment.getApplication().startActivity(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.brinelio.sovi.browse.MusicBrowseActivity").putExtra("service", service).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle(15_000);
        return host;
    }

    /** Runs the app until the condition holds (20 s at most). */
    static void waitUntil(AppHost host, String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); host.waitFor(100)) {
            for (android.view.View w : host.windows()) { // Robolectric draws no frames: a drawer slides open only as it is drawn
                w.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, w.getWidth()), Math.max(1, w.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "\n" + host.describe());
            }
        }
    }

    /** Taps what shows {@code text}, once it shows. */
    static void tap(AppHost host, String text) {
        waitUntil(host, text, () -> shows(host, text));
        host.tap(text);
        host.settle(10_000);
    }

    /** Scrolls on until {@code text} shows (12 swipes at most). */
    static boolean seek(AppHost host, String text) {
        for (int i = 0; i < 12 && !shows(host, text); i++) {
            host.scroll();
            host.settle(3_000);
        }
        return shows(host, text);
    }

    static boolean shows(AppHost host, String text) {
        return host.shown().stream().anyMatch(s -> s.text.equals(text) || s.text.equals("[" + text + "]"));
    }
}
