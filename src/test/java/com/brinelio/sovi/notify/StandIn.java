package com.brinelio.sovi.notify;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.player.Host;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The tests' line to the stand-in player "living" (address: -Dliving.address, else stubs/player/players.properties). */
final class StandIn {
    static final String HOST;

    static {
        Properties p = new Properties();
        try (FileReader r = new FileReader("stubs/player/players.properties")) {
            p.load(r);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        HOST = System.getProperty("living.address", p.getProperty("living.address"));
    }

    static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + HOST + ":11000" + path).openConnection();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field of the player's /Status, e.g. "state", "volume", "title1". */
    static String status(String tag) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(get("/Status"));
        return m.find() ? m.group(1) : null;
    }

    /** Queue: the first album, playing its first song, volume 30. */
    static void playAlbum() {
        get("/Clear");
        get("/Add?service=LocalMusic&albumid=1&playnow=1");
        get("/Volume?level=30");
    }

    /** Runs the main looper beside the app's threads until the condition holds (20 s at most). */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Selects the player as the app does when the user picks it in the drawer. */
    static void select() {
        PlayerManager pm = PlayerManager.getInstance();
        PlayerManager.createForHost(new Host(HOST)).syncStatus().take(1).subscribe(s -> pm.setSelectedMaster(new PlayerInfo(s)));
        waitUntil("selected player", () -> HOST.equals(pm.getSelectedMaster().getHost().getIpAddress()));
    }
}
