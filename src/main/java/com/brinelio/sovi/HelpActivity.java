/*
 * Builds the help menu from the help preference XML and routes each tapped entry by its key to the
 * support website, an in-app web view, player setup or another screen. The maintenance entry
 * appears only while the stored "maintenance" flag is true, and this is checked again on each
 * resume.
 */
package com.brinelio.sovi;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.brinelio.sovi.analytics.CharacteristicService;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.ActivityUtil;
import com.brinelio.sovi.setup.PlayerDetectionActivity;

public class HelpActivity extends BasePreferenceActivity {

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if ("online".equals(preference.getKey())) {
            ActivityUtil.openSupportWebsite(this);
        } else if ("support_request".equals(preference.getKey())) {
            // The tap is counted before the web view opens.
            CharacteristicService.countSupportRequestClick();
            webview("/redirectToCp?href=%2Fdiag%3Fnoheader%3D1", preferenceScreen, preference);
        } else if ("upgrade".equals(preference.getKey())) {
            // Unlike the other web view entries, this one passes two extra flags to webview.
            webview("/redirectToCp?href=%2Fupgrade%3Fnoheader%3D1", preferenceScreen, preference, true, false);
        } else if ("add_a_player".equals(preference.getKey())) {
            PlayerDetectionActivity.startSetup(this, false, false);
        } else if ("diagnostics".equals(preference.getKey())) {
            webview("/redirectToCp?href=%2Fdiagnostics%3Fnoheader%3D1", preferenceScreen, preference);
        } else if ("about".equals(preference.getKey())) {
            Intent activity = new Intent(this, AboutActivity.class);
            startActivity(activity);
        } else if ("maintenance".equals(preference.getKey())) {
             startActivity(new Intent(this, MaintenanceActivity.class));
        } else {
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while tablets may rotate.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        addPreferencesFromResource(R.xml.help);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Read on every resume with a default of false, so a flag changed elsewhere takes effect
        // on return to this screen.
        boolean showMaintenance = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("maintenance", false);
        if (!showMaintenance) {
            // The null check skips removal when the entry is already gone from an earlier resume.
            if (findPreference("maintenance") != null) {
                getPreferenceScreen().removePreference(findPreference("maintenance"));
            }
        } else {
            // Reload the preferences so the maintenance entry is shown.
            getPreferenceScreen().removeAll();
            // removeAll runs first so reloading the XML does not add every entry a second time.
            addPreferencesFromResource(R.xml.help);
        }
    }
}
