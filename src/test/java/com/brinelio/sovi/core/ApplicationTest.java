/*
 * Checks what the app's start-up leaves for a new user: the launch counter, the disabled widget
 * provider and no selected player. It also checks that starting the player manager with a saved
 * host in preferences selects that player and moves its address into the list of last selected
 * hosts.
 */
package com.brinelio.sovi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import com.brinelio.sovi.SoviApplication;
import com.brinelio.sovi.analytics.CharacteristicService;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.widget.WidgetProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SoviApplication.onCreate, which Robolectric runs before each test as Android starts the app. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    /**
     * The application Robolectric created for the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onCreateSetsUpANewUsersApp() {
        assertTrue(app instanceof SoviApplication);
        // For a fresh install the start-up counts exactly one launch.
        assertEquals(1, CharacteristicService.getAppLaunchCount());
        // The widget provider component starts out disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, WidgetProvider.class)));
        assertSame(PlayerManager.NO_PLAYER, PlayerManager.getInstance().getSelectedMaster());
    }

    @Test
    public void startSelectsTheSavedPlayerAndRemembersItForTheNetwork() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit() writes synchronously, so init below reads the saved host and port.
        prefs.edit().putString("selected_master_host", Net.HOST).putInt("selected_master_port", 11000).commit();
        PlayerManager pm = PlayerManager.getInstance();
        pm.init(app); // as onCreate does at a start
        // Selection finishes asynchronously, so the test waits until the selected player reports
        // its name.
        Net.waitUntil("saved player selected", () -> "Living Room".equals(pm.getSelectedMaster().getName()));
        // The saved host key is removed once it has been used.
        assertFalse(prefs.contains("selected_master_host"));
        // The host's address has been added to the list of last selected hosts.
        assertTrue(prefs.getString(PlayerManager.LAST_SELECTED_HOSTS, "").contains(Net.HOST));
        assertEquals(Net.HOST, pm.getSelectedMaster().getHost().getIpAddress());
    }
}
