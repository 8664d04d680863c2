/*
 * Shows an about screen built from preferences: app version and build, the player's software
 * version fetched over the network, and the Android release and API level. Taps on rows open the
 * bundled licenses page, the EULA screen or the privacy page. Rapid repeated taps on the version
 * row turn on the "maintenance" preference flag. The version lookup subscription is kept in a
 * field and disposed in onDestroy.
 */
package com.brinelio.sovi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.ContextUtil;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.onboarding.EulaActivity;

import io.reactivex.rxjava3.disposables.Disposable;

public class AboutActivity
extends BasePreferenceActivity {
    /**
     * Subscription for the player version lookup; it stays null when the screen has no
     * bluos_version row.
     */
    Disposable disposable;
    private int validTapsCount = 0;
    private boolean isCountDownRunning = false;
    /**
     * One-second window between taps on the version row; each tap restarts it, and if it runs out
     * the tap count drops back to zero.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(1000L, 1000L){

        public void onTick(long l) {
        }

        public void onFinish() {
            isCountDownRunning = false;
            validTapsCount = 0;
        }
    };

    public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {
        if ("licenses".equals(preference.getKey())) {
            this.webview("file:///android_asset/licenses.html", preferenceScreen, preference, false);
        } else if ("app_version".equals(preference.getKey())) {
            final SharedPreferences instance = PreferenceManager.getDefaultSharedPreferences(this);
            // Cancelling before starting restarts the one-second window, so an earlier countdown
            // cannot finish and reset the count in the middle of a tap sequence.
            if (!this.isCountDownRunning) {
                this.isCountDownRunning = true;
            } else {
                this.countDownTimer.cancel();
            }
            this.countDownTimer.start();
            final int validTapsCount = this.validTapsCount;
            // Taps one to five raise the count from 0 to 5; the sixth tap, each one within a
            // second of the last, sees 5, writes the flag and resets the count to 0.
            if (validTapsCount < 5) {
                this.validTapsCount = validTapsCount + 1;
            } else {
                instance.edit().putBoolean("maintenance", true).apply();
                this.validTapsCount = 0;
            }
        } else {
            if ("eula".equals(preference.getKey())) {
                this.startActivity(new Intent(this, EulaActivity.class));
                return true;
            }
            if ("privacy_policy".equals(preference.getKey())) {
                ContextUtil.openUrl(this, "https://www.company.example/privacy-policy/");
                return true;
            }
            // Keys not handled here fall through to the base class, whose result is returned as
            // is.
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
        return true;
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Non-tablets are locked to portrait, which is what 1 (SCREEN_ORIENTATION_PORTRAIT)
        // selects.
        if (!this.getResources().getBoolean(R.bool.is_tablet)) {
            this.setRequestedOrientation(1);
        }
        this.addPreferencesFromResource(R.xml.about);
        final Preference preference = this.findPreference("app_version");
        if (preference != null) {
            preference.setTitle(this.getAppVersionString());
            preference.setSummary(this.getAppBuildNumberString());
        }
        final Preference preference2 = this.findPreference("bluos_version");
        if (preference2 != null) {
            // A loading placeholder shows until the lookup emits; an error replaces it with the
            // unknown text so loading is not left on screen.
            preference2.setTitle(this.getString(R.string.sliding_menu_help_bluOS_version, this.getString(R.string.loading)));
            this.disposable = NetworkHelper.getInstance().retryWhenNetworkAvailable(PlayerManager.getInstance().bluOSVersion()).subscribe(
                    version -> preference2.setTitle(getString(R.string.sliding_menu_help_bluOS_version, (String) version)),
                    error -> preference2.setTitle(getString(R.string.sliding_menu_help_bluOS_version, getString(R.string.unknown))));
        }
        final Preference preference3 = this.findPreference("android_version");
        if (preference3 != null) {
            preference3.setTitle(this.getString(R.string.sliding_menu_help_android_version, Build.VERSION.RELEASE));
            preference3.setSummary(this.getString(R.string.sliding_menu_help_android_api, Build.VERSION.SDK_INT));
        }
    }

    /**
     * Build number and version are fixed literals formatted into resource strings, not read from
     * the installed package.
     */
    public String getAppBuildNumberString() {
        return this.getString(R.string.sliding_menu_help_app_build_number, "3111");
    }

    public String getAppVersionString() {
        return this.getString(R.string.sliding_menu_help_app_version, "4.12.0");
    }

    /**
     * Disposing stops a pending lookup from setting a title on the preference of a screen that is
     * already destroyed.
     */
    protected void onDestroy() {
        final Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
