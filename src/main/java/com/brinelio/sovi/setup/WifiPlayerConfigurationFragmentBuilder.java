/*
 * Packs the hotspot BSSID and SSID, the player name and the home Wi-Fi credentials into a
 * fragment's arguments Bundle, and later copies them back onto the fragment's fields. The fragment
 * calls injectArguments from onCreate, so build must set the arguments before the fragment is
 * created. Because the values live in the arguments, they are available again when the system
 * recreates the fragment.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;
import androidx.annotation.NonNull;

public final class WifiPlayerConfigurationFragmentBuilder {

	private final Bundle mArguments;

	public WifiPlayerConfigurationFragmentBuilder(
		String hotspotBssid,
		String hotspotSsid,
		String playerName,
		WifiCredentials wifiCredentials) {
		mArguments = new Bundle();

		mArguments.putString("hotspotBssid", hotspotBssid);

		mArguments.putString("hotspotSsid", hotspotSsid);

		mArguments.putString("playerName", playerName);

		mArguments.putParcelable("wifiCredentials", wifiCredentials);
	}

	@NonNull
	public static WifiPlayerConfigurationFragment newWifiPlayerConfigurationFragment(
		String hotspotBssid,
		String hotspotSsid,
		String playerName,
		WifiCredentials wifiCredentials) {
		return new WifiPlayerConfigurationFragmentBuilder(
			hotspotBssid,
			hotspotSsid,
			playerName,
			wifiCredentials
		).build();
	}

	static final void injectArguments(
		WifiPlayerConfigurationFragment fragment) {
		Bundle args = fragment.getArguments();
		// Each key is checked with containsKey, so a key stored with a null value passes; only a
		// missing bundle or a missing key throws.
		if (args == null) {
			throw new IllegalStateException("No arguments set");
		}
		if (!args.containsKey("hotspotBssid")) {
			throw new IllegalStateException("required argument hotspotBssid is not set");
		}
		fragment.mHotspotBssid = args.getString("hotspotBssid");
		if (!args.containsKey("hotspotSsid")) {
			throw new IllegalStateException("required argument hotspotSsid is not set");
		}
		fragment.mHotspotSsid = args.getString("hotspotSsid");
		if (!args.containsKey("playerName")) {
			throw new IllegalStateException("required argument playerName is not set");
		}
		fragment.mPlayerName = args.getString("playerName");
		if (!args.containsKey("wifiCredentials")) {
			throw new IllegalStateException("required argument wifiCredentials is not set");
		}
		fragment.mWifiCredentials = args.getParcelable("wifiCredentials");
	}

	@NonNull
	public WifiPlayerConfigurationFragment build() {
		WifiPlayerConfigurationFragment fragment = new WifiPlayerConfigurationFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}

	@NonNull
	public <F extends WifiPlayerConfigurationFragment> F build(
		@NonNull F fragment) {
		fragment.setArguments(mArguments);
		return fragment;
	}
}
