/*
 * Drives the Players tab with the living-room player selected and depends on the other players
 * that StandIn announces. choosePlayers checks that the tab has a single heading and legible rows,
 * then selects Kitchen and Den and watches which activity ends up in front. The grouping test adds
 * Kitchen with its row's button, ungroups it, and checks both players' /SyncStatus. The follow-me
 * test moves playback from Kitchen to Living Room and checks that the queue was replaced only
 * once.
 */
package com.brinelio.sovi.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.bluos4.ui.MainActivity;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.communication.PlayerManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 7 and 1 (need the stand-in's LSDP announcements): the players tab lists the players readably; choosing one switches to it, a player without UI configuration to the old UI; group and ungroup; follow me. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayersTabTest {
    @Test
    public void choosePlayers() throws Exception {
        User u = new User("living");
        String kitchen = User.address("kitchen");
        u.host.launch();
        u.tap("[Players]");
        u.see("Den");
        // Counting the shown texts that exactly match the heading catches a section header that
        // appears twice.
        assertEquals("one heading", 1, u.host.shown().stream().filter(s -> s.text.equals("MY PLAYERS")).count());
        Bitmap screen = StandIn.screen(u.host);
        for (String text : new String[]{"Manage zones", "Group all", "Pause all", "Den", "Kitchen", "Stand-in 100"}) {
            assertTrue(text + " readable on the screen", StandIn.readable(screen, u.host.find(text)));
        }
        u.tap("Kitchen");
        // Selection is checked on PlayerManager's selected master, compared by IP address with
        // Kitchen's address from StandIn.
        u.waitUntil("Kitchen selected", () -> kitchen.equals(PlayerManager.getInstance().getSelectedMaster().getHost().getIpAddress()));
        assertTrue(u.host.top() instanceof MainActivity);
        u.tap("Den");
        u.waitUntil("the old UI", () -> u.host.top() instanceof MusicBrowseActivity);
    }

    @Test
    public void groupAndUngroupFromTheGroupRow() throws Exception {
        User u = new User("living");
        String kitchen = User.address("kitchen");
        u.host.launch();
        u.tap("[Players]");
        u.see("Kitchen");
        AppHost.Shown name = u.host.find("Kitchen");
        // The Add to group button nearest Kitchen's name belongs to Kitchen's row, and it is
        // touched at its own x so that the touch lands on the button and not on the row.
        AppHost.Shown add = StandIn.nearest(u.host, "[Add to group]", name);
        StandIn.touch(u.host, add, add.x);
        u.waitUntil("Kitchen in Living Room's group", () -> u.get("/SyncStatus").contains("<slave id=\"" + kitchen + "\""));
        u.tap("[Ungroup]");
        u.waitUntil("Kitchen on its own again", () -> !u.get("/SyncStatus").contains("<slave ")
                && !StandIn.get(kitchen, "/SyncStatus").contains("<master"));
    }

    @Test
    public void followMeMovesPlaybackOnce() throws Exception {
        User u = new User("kitchen", "/Add?service=LocalMusic&albumid=1&playnow=1");
        String living = User.address("living");
        // The pid is read before the move, because replacing Living Room's queue is expected to
        // raise it by exactly one.
        int pid = StandIn.number(living, "/Status", "<pid>(\\d+)</pid>");
        u.host.launch();
        u.tap("[Players]");
        u.tap("[Move playback here]");
        AppHost.Shown target = StandIn.last(u.host, "Living Room");
        StandIn.touch(u.host, target, target.x);
        u.waitUntil("Living Room plays and is chosen", () -> "play".equals(StandIn.status(living, "state"))
                && living.equals(PlayerManager.getInstance().getSelectedMaster().getHost().getIpAddress()));
        // Settling gives a repeated MovePlayback request time to arrive before the pid is read
        // again.
        u.host.settle(10_000);
        assertEquals("one /MovePlayback: Living Room's queue replaced once", pid + 1, StandIn.number(living, "/Status", "<pid>(\\d+)</pid>"));
    }
}
