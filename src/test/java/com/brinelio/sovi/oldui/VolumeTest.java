package com.brinelio.sovi.oldui;

import android.view.KeyEvent;
import com.brinelio.sovi.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the mini player's volume slider, the hardware volume keys, the drawer's slider and mute. */
@RunWith(RobolectricTestRunner.class)
public class VolumeTest {
    @Test
    public void sliderKeysDrawerAndMute() {
        AppHost host = Den.playing();
        Den.waitUntil(host, "mini player", () -> Den.shows(host, "Volume"));
        host.tap("Volume");
        Den.slide(host, "volume_control", 0.6f);
        Den.waitUntil(host, "slider volume", () -> Math.abs(Den.statusInt("volume") - 60) <= 3);
        host.tap("Close");
        int slider = Den.statusInt("volume");
        Den.key(host, KeyEvent.KEYCODE_VOLUME_UP);
        Den.waitUntil(host, "volume key", () -> Den.statusInt("volume") > slider);
        int keyed = Den.statusInt("volume");
        Den.openDrawer(host, "Stand-in 50");
        Den.tapUntil(host, "Volume down", "drawer volume", () -> Den.statusInt("volume") < keyed);
        Den.tapUntil(host, "Mute", "muted", () -> Den.statusInt("mute") == 1);
    }
}
