/*
 * Copies ConfigurePlayerActivity's player MAC address, player host and its two failure flags into
 * a Bundle and back, so they survive the activity being recreated. Both methods must use the same
 * keys.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

import com.brinelio.sovi.model.player.Host;

final class ConfigurePlayerActivityState {
	private ConfigurePlayerActivityState() {
	}

	static void saveInstanceState(ConfigurePlayerActivity target, Bundle state) {
		state.putString("playerMacAddress", target.mPlayerMacAddress);
		state.putParcelable("playerHost", target.mPlayerHost);
		state.putBoolean("configurationFailed", target.mConfigurationFailed);
		state.putBoolean("upgradeCheckFailed", target.upgradeCheckFailed);
	}

	static void restoreInstanceState(ConfigurePlayerActivity target, Bundle state) {
		// A null bundle means a fresh start, so the activity keeps its current values; a missing
		// boolean key reads as false.
		if (state == null) {
			return;
		}
		target.mPlayerMacAddress = state.getString("playerMacAddress");
		target.mPlayerHost = (Host) state.getParcelable("playerHost");
		target.mConfigurationFailed = state.getBoolean("configurationFailed");
		target.upgradeCheckFailed = state.getBoolean("upgradeCheckFailed");
	}
}
