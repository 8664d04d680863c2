/*
 * Screen for editing an existing zone. editZone starts it with the zone master's Host and the zone
 * name as extras. onCreate requires the Host, shows the name as the toolbar title and hosts a
 * ZonePlayersFragment for that master. The screen closes through the home button, or when the
 * fragment reports through its contract that player volumes were adjusted.
 */
package com.brinelio.sovi.zones;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.content.IntentCompat;

import com.brinelio.sovi.BaseToolbarActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.ViewPumpProvider;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.player.Host;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ZonePlayersActivity extends BaseToolbarActivity implements ZonePlayersFragment.Contract {

    private static final String EXTRA_ZONE_NAME = "name";
    private static final String EXTRA_ZONE_MASTER = "master";

    public static void editZone(Context context, PlayerInfo zonePlayer) {
        Intent i = new Intent(context, ZonePlayersActivity.class);
        i.putExtra(EXTRA_ZONE_MASTER, zonePlayer.getHost());
        i.putExtra(EXTRA_ZONE_NAME, zonePlayer.getName());
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Host master = IntentCompat.getParcelableExtra(getIntent(), EXTRA_ZONE_MASTER, Host.class);
        // Without a master Host no fragment can be built, so a launch without editZone's extra
        // fails at once.
        if (master == null) {
            throw new IllegalArgumentException("No zone master");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_ZONE_NAME));
        }

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, ZonePlayersFragmentBuilder.newZonePlayersFragment(false, master))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPlayerVolumesAdjusted() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
