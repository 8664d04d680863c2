/*
 * Serves as a base activity for screens shown under a toolbar. It locks phones to portrait,
 * inflates the toolbar layout through view binding, installs its toolbar as the action bar with an
 * up arrow, and wraps the context with ViewPump. Subclasses reach the layout through
 * activityToolbarFragmentBinding once onCreate has run.
 */
package com.brinelio.sovi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ActivityToolbarFragmentBinding;
import com.brinelio.sovi.helper.ViewPumpProvider;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

@SuppressLint("Registered")
public class BaseToolbarActivity extends AppCompatActivity {
    protected ActivityToolbarFragmentBinding activityToolbarFragmentBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lock orientation to portrait on phones
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The binding must be inflated and set as content before setSupportActionBar, which needs
        // its toolbar view.
        activityToolbarFragmentBinding = ActivityToolbarFragmentBinding.inflate(getLayoutInflater());
        setContentView(activityToolbarFragmentBinding.getRoot());

        // Once a toolbar is installed, getSupportActionBar returns non-null, so the up-arrow call
        // below does not need a null check.
        setSupportActionBar(activityToolbarFragmentBinding.toolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void attachBaseContext (Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
}
