/*
 * Checks the main screen's drawers with the den player playing. It looks first at the navigation
 * drawer's services, then at the player drawer once Kitchen rests in it. Last, it checks through
 * PlayerManager that a tap selects a player.
 */
package com.brinelio.sovi.oldui;

import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.communication.PlayerManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1 (needs the stand-in's LSDP announcements): the main screen's drawers; the player drawer lists the players found and a tap selects one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PlayersDrawerTest {
    @Test
    public void drawerListsPlayersAndTapSelects() {
        AppHost host = Den.playing();
        Den.waitUntil(host, "services in the navigation drawer", () -> Den.shows(host, "Library") && Den.shows(host, "Favourites"));
        Den.openDrawer(host, "Kitchen");
        Den.waitUntil(host, "players found, each with its volume", () -> Den.shows(host, "Living Room")
                && host.shown().stream().filter(s -> s.text.equals("[Volume up]")).count() >= 3);
        host.tap("Kitchen");
        // Checked in the app's PlayerManager, since the selection is held by the app.
        Den.waitUntil(host, "kitchen selected", () -> "Kitchen".equals(PlayerManager.getInstance().getSelectedMaster().getName()));
    }
}
