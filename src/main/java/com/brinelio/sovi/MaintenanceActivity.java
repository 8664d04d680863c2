/*
 * Builds the maintenance screen in code, adding two switches whose on/off state is stored under
 * their keys through the activity's preference manager.
 */
package com.brinelio.sovi;

import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import com.brinelio.sovi.bluesound.R;

/** Maintenance (shown in Help after six taps on the app version in About): the developer switches. */
public class MaintenanceActivity extends BasePreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_maintenance);
        // The screen is created programmatically, so there is no XML preference resource behind
        // it.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        screen.addPreference(switchPreference("disable_initialize_check", getString(R.string.maintenance_disable_initialize_check)));
        screen.addPreference(switchPreference("maintenance", getString(R.string.help_maintenance)));
        setPreferenceScreen(screen);
    }

    private SwitchPreference switchPreference(String key, String title) {
        SwitchPreference preference = new SwitchPreference(this);
        preference.setKey(key);
        preference.setTitle(title);
        // A switch reads as off until the user first changes it, because nothing is stored before
        // then.
        preference.setDefaultValue(false);
        // Each toggle is written to the preference manager's shared preferences under the given
        // key, so its state survives restarts.
        preference.setPersistent(true);
        return preference;
    }
}
