/*
 * Serves as a base activity like the plain toolbar one, but it inflates the transparent-toolbar
 * layout. It locks phones to portrait, installs the binding's toolbar as the action bar with an up
 * arrow, and wraps the context with ViewPump. Subclasses reach the layout through binding after
 * onCreate.
 */
package com.brinelio.sovi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ActivityTransparentToolbarFragmentBinding;
import com.brinelio.sovi.helper.ViewPumpProvider;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

@SuppressLint("Registered")
public class BaseTransparentToolbarActivity extends AppCompatActivity {
    protected ActivityTransparentToolbarFragmentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lock orientation to portrait on phones
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Content must be set before setSupportActionBar, because that call takes the toolbar from
        // this binding.
        binding = ActivityTransparentToolbarFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void attachBaseContext (Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
}
