/*
 * Steps the den player's input with the drawer's arrows and checks each change in both the
 * player's inputId and the drawer's text.
 */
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
        Den.tapUntil(host, "Next source", "optical", () -> "1".equals(Den.status("inputId")));
        Den.waitUntil(host, "optical shown", () -> Den.shows(host, "Optical In"));
        // Streaming has no inputId tag, so status gives null; one more Previous lands on inputId
        // 2.
        Den.tapUntil(host, "Previous source", "streaming", () -> Den.status("inputId") == null);
        Den.waitUntil(host, "streaming shown", () -> Den.shows(host, "Streaming"));
        Den.tapUntil(host, "Previous source", "analog", () -> "2".equals(Den.status("inputId")));
        Den.waitUntil(host, "analog shown", () -> Den.shows(host, "Analog In"));
        // The player also reports the analog input as its title.
        assertEquals("Analog In", Den.status("title1"));
    }
}
