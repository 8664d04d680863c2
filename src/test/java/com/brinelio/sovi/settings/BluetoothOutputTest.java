/*
 * Connects, disconnects and forgets Bluetooth devices on den's Bluetooth screen, checking each
 * result in den's /BTDevices response rather than on the screen. device picks out one device's
 * opening tag by its name attribute so its connected and paired flags can be matched as text.
 */
package com.brinelio.sovi.settings;

import static org.junit.Assert.assertTrue;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.bluetooth.BluetoothOutputActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 6: the player's Bluetooth devices: connect one, disconnect it, forget a paired one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BluetoothOutputTest {
    @Test
    public void connectsDisconnectsAndForgets() throws Exception {
        AppHost h = Stage.open("den", "", c -> BluetoothOutputActivity.showBluetoothDevices(c, Stage.host("den")));
        h.tap("Speaker");
        // Tapping the Speaker row must lead to connected="true" on the player within 20 seconds.
        assertTrue(h.waitUntil(() -> device("Speaker").contains("connected=\"true\""), 20_000));
        h.tap("More options");
        h.tap("Disconnect");
        // Disconnecting must keep Speaker paired: both flags are checked in the same tag.
        assertTrue(h.waitUntil(() -> device("Speaker").contains("connected=\"false\"") && device("Speaker").contains("paired=\"true\""), 20_000));
        h.tap("More options");
        h.tap("Forget");
        // Forget is checked on Headphones, not on Speaker.
        assertTrue(h.waitUntil(() -> device("Headphones").contains("paired=\"false\""), 20_000));
    }

    /** The device as the stand-in player keeps it. */
    private static String device(String name) {
        // The name goes into the regex as it is, so it must hold no regex characters (Speaker and
        // Headphones have none); [^>]* keeps the match inside one device tag.
        Matcher m = Pattern.compile("<device[^>]*name=\"" + name + "\"[^>]*>").matcher(Stage.get("den", "/BTDevices"));
        // An empty string when no tag matches makes every contains check false, so a wait keeps
        // polling until its time runs out.
        return m.find() ? m.group() : "";
    }
}
