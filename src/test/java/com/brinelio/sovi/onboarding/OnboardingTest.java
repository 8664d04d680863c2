/*
 * Runs the app's startup flows on a Robolectric host and checks which activity is on top at each
 * step. A new user goes from the EULA through the welcome screen and player detection to the main
 * screen, and a relaunch then goes straight to the main screen. A password-protected player
 * refuses a wrong password and is chosen with the right one. An upgrading user sees the
 * new-feature intro. Tests skip earlier screens by marking their TaskManager tasks complete before
 * launch.
 */
package com.brinelio.sovi.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.bluos4.ui.webview.WebviewActivity;
import com.brinelio.sovi.bluos4.ui.MainActivity;
import com.brinelio.sovi.browse.MusicBrowseActivity;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.StartupHelper;
import com.brinelio.sovi.helper.TaskManager;
import com.brinelio.sovi.intro.NewFeatureIntroActivity;
import com.brinelio.sovi.oldui.Den;
import com.brinelio.sovi.setup.PlayerDetectionActivity;
import com.brinelio.sovi.startup.StartupActivity;
import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private final AppHost host = new AppHost(new File("target/shots"));

    private List<String> started() {
        // Component class names of the intents the host recorded, kept in list order so a test can
        // see which activity followed which.
        return host.started.stream().map(i -> i.getComponent().getClassName()).toList();
    }

    @Test
    public void newUserGoesFromTheEulaThroughPlayerDetectionToThePlayersMainScreen() {
        host.launch();
        assertEquals(EulaActivity.class, host.top().getClass());
        // Accept starts disabled, and a tap on it must leave the EULA up. Only scrolling, tried at
        // most 20 times, enables it before the second tap.
        assertFalse(host.find("Accept").enabled);
        host.tap("Accept");
        assertEquals(EulaActivity.class, host.top().getClass());
        for (int i = 0; i < 20 && !host.find("Accept").enabled; i++) {
            host.scroll();
        }
        host.tap("Accept");
        // Accepting records the showEula task as done; the later tests set this task directly to
        // start past the EULA.
        assertTrue(TaskManager.completed("showEula"));
        assertEquals(WelcomeActivity.class, host.top().getClass());
        host.tap("Learn more");
        assertEquals(WebviewActivity.class, host.top().getClass());
        assertEquals("http://vendor.example/", host.top().getIntent().getDataString());
        host.back();

        host.tap("Let's get started");
        assertEquals(PlayerDetectionActivity.class, host.top().getClass());
        assertTrue(host.waitUntil(() -> host.describe().contains("Living Room"), 15_000));
        Activity detection = host.top();
        AtomicBoolean endedFirst = new AtomicBoolean();
        // skip(1) drops the first value the observable gives, and take(1) keeps the next one: the
        // master chosen by the tap. The flag records whether detection was already finishing at
        // that moment.
        PlayerManager.getInstance().selectedMasterObservable().skip(1).take(1).subscribe(m -> endedFirst.set(detection.isFinishing()));
        host.tap("Living Room");
        assertFalse("player detection ended before the player was the selected master", endedFirst.get());
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof MainActivity, 15_000));
        assertEquals("Living Room", PlayerManager.getInstance().getSelectedMaster().getName());
        assertTrue(StartupHelper.allFirstInstallScreensShown());

        host.started.clear();
        // The list is cleared first, so the relaunch's own starts come first: a returning user
        // must pass splash and startup straight to the main screen.
        host.relaunch();
        host.waitUntil(() -> started().size() > 2, 10_000);
        assertEquals(List.of(com.brinelio.sovi.SplashActivity.class.getName(), StartupActivity.class.getName(),
                MainActivity.class.getName()), started().subList(0, 3));
    }

    @Test
    public void playerThatAsksForAPasswordRefusesAWrongOneAndIsChosenWithTheRightOne() {
        String den = StandIn.address("den");
        // A password makes den ask for digest sign-in; the finally block clears it, so later tests
        // see den open.
        StandIn.get(den, "/standin/set?password=secret");
        try {
            // With the EULA done, launch opens at the welcome screen and its Let's get started
            // button.
            TaskManager.complete(StartupHelper.SHOW_EULA);
            host.launch();
            host.tap("Let's get started");
            // the player with the password shows by its address
            assertTrue(host.describe(), host.waitUntil(() -> host.describe().contains(den + "\n  Needs sign-in"), 15_000));
            host.settle(5_000);
            for (String password : new String[]{"wrong", "secret"}) {
                // the list refreshes with each discovery round; a refresh between touch and click drops the
                // click (AbsListView), and a user taps again
                Den.tapUntil(host, "Needs sign-in", "the sign-in dialog", () -> host.describe().contains("User name"));
                host.tap("User name");
                host.type("admin");
                host.tap("Password");
                host.type(password);
                host.tap("OK");
                // After the wrong password the app must still be on player detection, so the next
                // round taps the den row again.
                if (password.equals("wrong")) {
                    assertEquals(host.describe(), PlayerDetectionActivity.class, host.top().getClass());
                }
            }
            assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof MusicBrowseActivity, 15_000));
            assertEquals("Den", PlayerManager.getInstance().getSelectedMaster().getName());
        } finally {
            StandIn.get(den, "/standin/set?password=");
        }
    }

    @Test
    public void upgradingUserSeesTheNewFeaturesThenGoesOn() {
        // With all three first-install tasks done, launch must go to the new-feature intro and not
        // to onboarding.
        TaskManager.complete(StartupHelper.SHOW_EULA);
        TaskManager.complete(StartupHelper.SHOW_INTRO);
        TaskManager.complete(StartupHelper.SHOW_PLAYER_DETECTION);
        host.launch();
        assertEquals(NewFeatureIntroActivity.class, host.top().getClass());
        // Learn more is only looked up here, not tapped.
        host.find("Learn more");
        host.tap("Close");
        assertTrue(StartupHelper.allNewFeatureScreensShown());
        List<String> started = started();
        assertEquals(MusicBrowseActivity.class.getName(), started.get(started.indexOf(NewFeatureIntroActivity.class.getName()) + 1));
    }
}
