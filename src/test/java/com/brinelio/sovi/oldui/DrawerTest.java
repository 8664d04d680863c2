package com.brinelio.sovi.oldui;

import static org.junit.Assert.assertEquals;

import com.brinelio.sovi.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the player drawer's arrows switch the player's input. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Test
    public void arrowsSwitchInput() {
        AppHost host = Den.playing();
        Den.openDrawer(host, "Streaming");
        host.tap("Next source");
        Den.waitUntil(host, "optical", () -> "1".equals(Den.status("inputId")) && Den.shows(host, "Optical In"));
        host.tap("Previous source");
        Den.waitUntil(host, "streaming", () -> Den.status("inputId") == null && Den.shows(host, "Streaming"));
        host.tap("Previous source");
        Den.waitUntil(host, "analog", () -> "2".equals(Den.status("inputId")) && Den.shows(host, "Analog In"));
        assertEquals("Analog In", Den.status("title1"));
    }
}
