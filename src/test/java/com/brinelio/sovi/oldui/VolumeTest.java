/*
 * Changes Den's volume four ways in sequence: the mini player's slider, the hardware volume-up
 * key, the drawer's Volume down button, and Mute and unmute. Each step records the level it
 * reached so the next can check movement relative to it rather than against a fixed number.
 */
package com.brinelio.sovi.oldui;

import android.view.KeyEvent;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the mini player's volume slider, the hardware volume keys, the drawer's slider, mute (the drawer shows it) and unmute. */
@RunWith(RobolectricTestRunner.class)
public class VolumeTest {
    @Test
    public void sliderKeysDrawerAndMute() {
        AppHost host = Den.playing();
        Den.waitUntil(host, "mini player", () -> Den.shows(host, "Volume"));
        host.tap("Volume");
        Den.slide(host, "volume_control", 0.6f);
        // Sliding to 0.6 aims at volume 60; the check allows 57 to 63.
        Den.waitUntil(host, "slider volume", () -> Math.abs(Den.statusInt("volume") - 60) <= 3);
        host.tap("Close");
        int slider = Den.statusInt("volume");
        Den.key(host, KeyEvent.KEYCODE_VOLUME_UP);
        Den.waitUntil(host, "volume key", () -> Den.statusInt("volume") > slider);
        int keyed = Den.statusInt("volume");
        Den.openDrawer(host, "Stand-in 50");
        // The condition only asks for a volume below the keyed level, so any size of step down
        // passes.
        Den.tapUntil(host, "Volume down", "drawer volume", () -> Den.statusInt("volume") < keyed);
        int level = Den.statusInt("volume");
        Den.tapUntil(host, "Mute", "muted", () -> Den.statusInt("mute") == 1);
        Den.waitUntil(host, "the drawer shows Den muted", () -> StandIn.showsMuted(host, "Mute"));
        Den.tapUntil(host, "Mute", "unmuted", () -> Den.statusInt("mute") == 0);
        // Unmuting must bring back exactly the level recorded before Mute, so muting must not have
        // changed the stored volume.
        Den.waitUntil(host, "the drawer shows Den's level again", () -> Den.statusInt("volume") == level && !StandIn.showsMuted(host, "Mute"));
    }
}
