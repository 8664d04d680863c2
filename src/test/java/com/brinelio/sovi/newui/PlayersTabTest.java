package com.brinelio.sovi.newui;

import static org.junit.Assert.assertTrue;

import com.brinelio.sovi.bluos4.ui.MainActivity;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.communication.PlayerManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 7 (needs the stand-in's LSDP announcements): the players tab lists the players; choosing one switches to it, a player without UI configuration to the old UI. */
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
        u.tap("Kitchen");
        u.waitUntil("Kitchen selected", () -> kitchen.equals(PlayerManager.getInstance().getSelectedMaster().getHost().getIpAddress()));
        assertTrue(u.host.top() instanceof MainActivity);
        u.tap("Den");
        u.waitUntil("the old UI", () -> u.host.top() instanceof MusicBrowseActivity);
    }
}
