/*
 * Hosts the fixed-group intro screen and turns each choice made on it into a launch of the
 * zone-creation flow. The intro fragment calls back through its Contract. Each create callback
 * passes a type code (0, 1 or 2) to CreateZoneActivity.createZone, and the help callback hands a
 * support URL to ContextUtil.openUrl.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

import com.brinelio.sovi.BaseTransparentToolbarActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.ContextUtil;

public class CreateZoneIntroActivity extends BaseTransparentToolbarActivity implements CreateZoneIntroFragment.Contract {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_screen_close);
        }

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and a second copy would stack on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment, new CreateZoneIntroFragment(), null)
                    .commit();
        }
    }

    @Override
    public void onCreateStereoPair() {
        CreateZoneActivity.createZone(this, 0);
        // Passing zero for both animations turns off the transition into the next screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreateMultiDeviceGroup() {
        CreateZoneActivity.createZone(this, 1);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreateHomeTheaterGroup() {
        CreateZoneActivity.createZone(this, 2);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onHelpClick() {
        ContextUtil.openUrl(this, "https://support.vendor.example/hc/en-us/articles/360000220107-How-to-create-Fixed-Groups");
    }
}
