/*
 * Saves the fragment's zoneController into an instance-state Bundle and reads it back, under the
 * same "zoneController" key that the argument builder uses.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

final class HomeTheaterGroupPlayersFragmentState {

	private HomeTheaterGroupPlayersFragmentState() { }

	static void saveInstanceState(HomeTheaterGroupPlayersFragment target, Bundle state) {
		state.putParcelable("zoneController", target.zoneController);
	}

	static void restoreInstanceState(HomeTheaterGroupPlayersFragment target, Bundle state) {
		// A null state means the fragment is being created fresh, so the value already injected
		// from the arguments is kept.
		if (state == null) {
			return;
		}
		target.zoneController = (HtgZoneControllerModel) state.getParcelable("zoneController");
	}
}
