/*
 * Hosts the zone list screen and answers MyZonesFragment's Contract. The static launcher gathers
 * the hosts of zone leaders into an Intent extra, and onCreate hands that list to a new
 * MyZonesFragment. Edit requests go to settings or to the zone players editor, and create requests
 * open the zone creation intro. The screen closes itself if it resumes without a Wi-Fi or Ethernet
 * connection.
 */
package com.brinelio.sovi.zones;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.brinelio.sovi.BaseTransparentToolbarActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.NetworkHelper;
import com.brinelio.sovi.model.content.PlayerInfo;
import com.brinelio.sovi.model.player.Host;
import com.brinelio.sovi.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.Collection;

public class MyZonesActivity extends BaseTransparentToolbarActivity implements MyZonesFragment.Contract {

	public static void showZones(Context context, Collection<PlayerInfo> playerInfo) {
		// Only players that lead a zone, as zone master or zone controller, are passed on; for
		// example, four players of which one is a master give a one-element list.
		ArrayList<Host> hosts = new ArrayList<>(playerInfo.size());
		for (PlayerInfo player : playerInfo) {
			if (player.isZoneMaster() || player.isZoneController()) {
				hosts.add(player.getHost());
			}
		}

		Intent intent = new Intent(context, MyZonesActivity.class);
		intent.putExtra(EXTRA_ZONE_MASTER_HOSTS, hosts);
		context.startActivity(intent);
	}

	private final static String EXTRA_ZONE_MASTER_HOSTS = "hosts";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_screen_close);
		}

		// A missing extra becomes an empty list, so the fragment always receives a non-null list;
		// MyZonesFragment calls isEmpty on it without checking.
		ArrayList<Host> hosts = getIntent().getParcelableArrayListExtra(EXTRA_ZONE_MASTER_HOSTS);
		if (hosts == null) {
			hosts = new ArrayList<>(0);
		}

		// The fragment is added only on first creation, because after recreation the fragment
		// manager restores the existing fragment and adding again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment, MyZonesFragmentBuilder.newMyZonesFragment(hosts), null)
					.commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Zone discovery needs the local network, so the screen closes instead of showing a list
		// it cannot refresh.
		if (!NetworkHelper.getInstance().hasWifiOrEthernetConnection()) {
			finish();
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

	/** {@link com.brinelio.sovi.zones.MyZonesFragment.Contract} */
	@Override
	public void onEditZone(PlayerInfo player) {
		// Zone controllers are edited on the settings screen in its "zone" section, and every
		// other zone leader goes to ZonePlayersActivity.
		if (player.getSyncStatus().getZoneController()) {
			SettingsActivity.showNewSettings(this, player.getHost(), "zone");
		} else {
			ZonePlayersActivity.editZone(this, player);
		}
	}

	@Override
	public void onCreateZone() {
		startActivity(new Intent(MyZonesActivity.this, CreateZoneIntroActivity.class));
	}
}
