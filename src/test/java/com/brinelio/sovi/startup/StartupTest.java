/*
 * Drives a returning user's launch against the StandIn players and checks which activity
 * StartupActivity hands over to. The @Before marks the EULA, intro, player-detection and
 * new-features tasks done, so launch goes straight to discovery. host.started records started
 * intents, and handOver takes the one started right after StartupActivity. The first test stops
 * the players with an external command to reach the no-player screen, restarts them in finally,
 * then retries. The second saves each player through PlayerManager before launching.
 */
package com.brinelio.sovi.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.bluos4.ui.MainActivity;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.StartupHelper;
import com.brinelio.sovi.helper.TaskManager;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.player.Host;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A returning user's launch: discovery, then the main screen of the player found (stand-in players). */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private final AppHost host = new AppHost(new File("target/shots"));

    @Before
    public void returningUser() {
        TaskManager.complete(StartupHelper.SHOW_EULA);
        TaskManager.complete(StartupHelper.SHOW_INTRO);
        TaskManager.complete(StartupHelper.SHOW_PLAYER_DETECTION);
        TaskManager.completeForVersion(StartupHelper.SHOW_NEW_FEATURES, StartupHelper.NEW_FEATURES_VERSION);
    }

    /** The intent StartupActivity handed over with, or null. */
    private Intent handOver() {
        // The scan starts at the second-to-last intent, so i + 1 stays in range and the latest
        // StartupActivity start wins. With [Startup, Main], i is 0 and Main is returned. With
        // fewer than two entries, or Startup last, the result is null.
        for (int i = host.started.size() - 2; i >= 0; i--) {
            if (host.started.get(i).getComponent().getClassName().equals(StartupActivity.class.getName())) {
                return host.started.get(i + 1);
            }
        }
        return null;
    }

    private String handedTo(long maxMs) {
        host.waitUntil(() -> handOver() != null, maxMs);
        // On timeout the screen description is returned instead of a class name, so an
        // assertEquals on the result fails while showing what is on screen.
        return handOver() == null ? host.describe() : handOver().getComponent().getClassName();
    }

    private static String mainScreenOf(PlayerInfo player) {
        // MainActivity is expected when the player's UI configuration is valid,
        // MusicBrowseActivity otherwise.
        return (player.hasValidUiConfiguration() ? MainActivity.class : MusicBrowseActivity.class).getName();
    }

    /** Without a saved player, then with the one found saved (a returning user whose player is off). */
    @Test
    public void noPlayerScreenAfterTwentySecondsThenRetryDiscoversOneAfterFiveAndOpensItsMainScreen() throws Exception {
        // With the players stopped, discovery finds nothing. The finally restarts them even when
        // an assertion fails, so later steps and tests see them running.
        standIn("stop");
        try {
            long start = System.currentTimeMillis();
            host.launch();
            assertEquals(StartupActivity.class, host.top().getClass());
            host.find("Looking for players…");
            assertTrue(host.waitUntil(() -> host.describe().contains("Try again"), 25_000));
            // The no-player screen must take at least 20 s from launch to appear; the wait above
            // allows 25 s.
            assertTrue(System.currentTimeMillis() - start >= 20_000);
        } finally {
            standIn("start");
        }
        long retry = System.currentTimeMillis();
        host.tap("Try again");
        host.find("Looking for players…");
        String to = handedTo(15_000);
        // The retry must search for at least 5 s before handing over, within handedTo's 15 s.
        assertTrue(System.currentTimeMillis() - retry >= 5_000);
        // Discovery saved the player it found, so that player is both the expected main screen's
        // source and the expected selection after relaunch.
        PlayerInfo saved = PlayerManager.getInstance().getSelectedMaster();
        assertEquals(mainScreenOf(saved), to);

        standIn("stop");
        try {
            // Cleared so handOver sees only this launch's StartupActivity intent.
            host.started.clear();
            host.relaunch();
            assertTrue(host.describe(), host.waitUntil(() -> host.describe().contains("Try again"), 25_000));
        } finally {
            standIn("start");
        }
        host.tap("Try again");
        assertEquals(mainScreenOf(saved), handedTo(15_000));
        // A retry with a saved player reachable again keeps that same player selected.
        assertEquals(saved, PlayerManager.getInstance().getSelectedMaster());
    }

    @Test
    public void savedPlayerOpensTheNewUiForANewUiPlayerAndOldUiBrowseForTheOther() throws Exception {
        select("den");
        host.launch();
        Intent den = host.waitUntil(() -> handOver() != null, 10_000) ? handOver() : null;
        assertEquals(MusicBrowseActivity.class.getName(), den.getComponent().getClassName());
        // den, the old-UI player, opens MusicBrowseActivity on the LocalMusic service.
        assertEquals("LocalMusic", den.getStringExtra("service"));

        select("living");
        host.started.clear();
        host.relaunch();
        assertEquals(MainActivity.class.getName(), handedTo(10_000));
    }

    private void select(String player) throws Exception {
        Host h = new Host(StandIn.address(player));
        PlayerManager pm = PlayerManager.getInstance();
        // The first syncStatus emission becomes the selected master. subscribe returns at once, so
        // the next step polls for up to 10 s until the selected master's host equals h.
        PlayerManager.createForHost(h).syncStatus().take(1).subscribe(s -> pm.setSelectedMaster(new PlayerInfo(s)));
        assertTrue(host.waitUntil(() -> h.equals(pm.getSelectedMaster().getHost()), 10_000));
    }

    /** Stops or starts the stand-in players (-Dstandin.run: the command, %s the action; else stubs/player/run.sh). */
    private static void standIn(String action) throws Exception {
        // By default this runs bash stubs/player/run.sh with the action; -Dstandin.run replaces
        // the command, with %s taking the action. The command is split on single spaces, so no
        // argument can contain one.
        String run = System.getProperty("standin.run", "bash stubs/player/run.sh %s");
        // inheritIO puts the script's output in the test log; a non-zero exit fails the test.
        assertEquals(0, new ProcessBuilder(String.format(run, action).split(" ")).inheritIO().start().waitFor());
    }
}
