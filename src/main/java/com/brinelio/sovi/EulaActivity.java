/*
 * Shows the licence text as HTML with tappable links and titles the action bar with the app name
 * and installed version. On start it reports an onboarding funnel event when checkAndMarkDone
 * allows it. Agreeing marks the "showEula" task done, starts the screen StartupHelper chooses
 * after this one and finishes; cancelling only finishes.
 */
package com.brinelio.sovi;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;

import androidx.appcompat.app.AppCompatActivity;

import com.brinelio.sovi.analytics.FirebaseAnalytics;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ActivityEulaBinding;
import com.brinelio.sovi.helper.Logger;
import com.brinelio.sovi.helper.StartupHelper;
import com.brinelio.sovi.helper.TaskManager;

public class EulaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityEulaBinding binding = ActivityEulaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String eulaBody = getString(R.string.eula);
        PackageInfo packageInfo = getPackageInfo();

        String activityTitle;

        // Without LinkMovementMethod, links in the HTML would be drawn but would not respond to
        // taps.
        binding.eulaText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.eulaText.setText(Html.fromHtml(eulaBody));
        if (getSupportActionBar() != null) {
            // The title is the app name, then " v", then versionName from getPackageInfo.
            activityTitle = getString(R.string.app_name) + " v" + packageInfo.versionName;
            getSupportActionBar().setIcon(R.drawable.app_icon);
            getSupportActionBar().setTitle(activityTitle);
        }

        binding.agreeButton.setOnClickListener(v -> {
            // mark the EULA as accepted
            TaskManager.getInstance().markDone("showEula");
            // get the appropriate next screen
            Intent intent = StartupHelper.getNextFirstInstallScreen(this, EulaActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from the next screen does
            // not return to the agreement.
            finish();
        });
        binding.cancelButton.setOnClickListener(v -> finish());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The funnel event fires only when checkAndMarkDone returns false for "onboarding_eula".
        if (!TaskManager.getInstance().checkAndMarkDone("onboarding_eula")) {
            FirebaseAnalytics.trackFunnelEvent("onboarding_eula");
        }
    }

    /**
     * Reads this app's own PackageInfo; if the lookup throws NameNotFoundException it logs and
     * returns null.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(EulaActivity.this.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(this, e.getMessage(), e);
        }
        return pInfo;
    }

}
