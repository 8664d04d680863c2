/*
 * Drives player setup through the app's activities on a Robolectric host, with fine location
 * granted and GPS enabled before each test. It sets up a new player from its hotspot during
 * onboarding and checks that the same path fails when the hotspot address is out of reach. It
 * configures an uninitialised player that pairs a second speaker and installs an update, and it
 * pairs a subwoofer from the audio settings. Control requests shape the players before each flow,
 * reset runs after each test, and results are read back from the players' answers.
 */
package com.brinelio.sovi.zones;

import static com.brinelio.sovi.zones.Players.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import com.brinelio.sovi.AppHost;
import com.brinelio.sovi.StandIn;
import com.brinelio.sovi.bluos4.ui.MainActivity;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.StartupHelper;
import com.brinelio.sovi.helper.TaskManager;
import com.brinelio.sovi.oldui.Den;
import com.brinelio.sovi.settings.SettingsActivity;
import com.brinelio.sovi.setup.PlayerDetectionActivity;
import com.brinelio.sovi.setup.PlayerSetupService;
import java.io.File;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 4-6: a new player set up through its hotspot, an uninitialised player configured, a subwoofer paired. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("target/shots/setup"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        reset();
    }

    private void detect() {
        start(PlayerDetectionActivity.newIntent(app, false, true));
        host.settle(5_000);
    }

    /** Sets up the new player through its hotspot (at the address, if not the stand-in's) from onboarding, up to the screen that shows the text. */
    private void setUpThroughHotspot(String hotspot, String result) {
        TaskManager.complete(StartupHelper.SHOW_EULA);
        host.launch();
        host.tap("Let's get started");
        host.act("hotspot");
        // A non-null address is written after act("hotspot") and before the hotspot row is tapped;
        // null leaves the stored value alone.
        if (hotspot != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(PlayerSetupService.HOTSPOT_ADDRESS_KEY, hotspot).commit();
        }
        seek(host, "HUB-5E70");
        // the list refreshes with each discovery round; a refresh between touch and click drops the click, and a user taps again
        Den.tapUntil(host, "HUB-5E70", "the Wi-Fi step", () -> host.describe().contains("Choose Wi-Fi network"));
        host.tap("Choose Wi-Fi network");
        host.tap("Home");
        host.tap("Password");
        host.type("secret");
        assertFalse("a missing or short password is refused", host.find("Continue").enabled);
        host.type("123");
        host.tap("Continue");
        host.tap("Kitchen");
        host.tap("Continue");
        // result is the text the flow must reach: Setup complete, or Setup failed when the hotspot
        // is out of reach.
        seek(host, result);
    }

    @Test
    public void setUpThroughHotspot() {
        setUpThroughHotspot(null, "Setup complete");
        // "15" is the player that joined the network from the hotspot, so its name and initialized
        // flag show what setup sent it.
        String player = get("15", "/SyncStatus");
        assertTrue(player, player.contains("name=\"Kitchen\"") && player.contains("initialized=\"true\""));
        host.tap("Done");
        StandIn.waitUntil(host, 20_000, "the new player's main screen", () -> host.top() instanceof MainActivity);
        assertEquals(host("15"), PlayerManager.getInstance().getSelectedMaster().getHost());
        // the scan still lists the hotspot: past the prompter's usual 5 s wait no "New player found" covers the new player
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        host.settle(5_000);
        assertFalse(host.describe(), host.describe().contains("New player found"));
    }

    @Test
    public void hotspotOutOfReachFails() {
        // The hotspot address points at .19 and not at the hotspot's .14, so setup must end at
        // Setup failed.
        setUpThroughHotspot(addr("19") + ":11000", "Setup failed");
    }

    @Test
    public void configureUninitialisedPlayer() {
        get("living", "/standin/hotspot?model=AM700&upgrade=1");
        // The hotspot request above makes the next joined player an AM700 with an update and a
        // second speaker, AM700S. Posting open-network settings to the hotspot then joins a player
        // named Fresh at .15, not yet initialised, before detection starts.
        post("14", "/wificfg", "ssid=Home&security=none&name=Fresh");
        detect();
        seek(host, "Fresh");
        Den.tapUntil(host, "Fresh", "the name step", () -> host.describe().contains("Continue")); // as for the hotspot's row
        host.tap("Kitchen");
        host.tap("Continue");
        seek(host, "Start pairing");
        host.tap("Start pairing");
        host.tap("Left speaker");
        host.tap("Next");
        seek(host, "Setup complete");
        String player = get("15", "/SyncStatus");
        // The paired second speaker must show as a zone slave of model AM700S in the left channel
        // mode chosen in the flow.
        assertTrue(player, player.contains("name=\"Kitchen\"") && player.contains("initialized=\"true\"")
                && player.contains("model=\"AM700S\" modelName=") && player.contains("channelMode=\"left\""));
        // Once the flow has started the update, the check reports no update available.
        assertTrue("the update was installed", get("15", "/upgrade?upgrade=check").contains("available=\"false\""));
    }

    @Test
    public void pairSubwooferFromSettings() {
        get("living", "/standin/set?reset=1");
        // The reset=1 above dropped living's settings and favourites, so the subwoofer starts as
        // not paired.
        select("living");
        SettingsActivity.showNewRootSettings(launcher(), host("living"));
        host.settle(5_000);
        host.tap("Audio");
        seek(host, "Pair subwoofer");
        host.tap("Pair subwoofer");
        host.tap("Pair");
        // Pair shows PAIRING for about 2 s and then CONNECTED, which this text waits for.
        seek(host, "Your subwoofer is paired.");
        assertTrue(get("living", "/Settings?id=audio").contains("value=\"CONNECTED\""));
    }
}
