/*
 * Saves SetupSubActivity's pairing flag to a Bundle and restores it, skipping the restore when
 * there is no bundle.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

final class SetupSubActivityState {
	private SetupSubActivityState() {
	}

	static void saveInstanceState(SetupSubActivity target, Bundle state) {
		state.putBoolean("pairing", target.mPairing);
	}

	static void restoreInstanceState(SetupSubActivity target, Bundle state) {
		if (state == null) {
			return;
		}
		target.mPairing = state.getBoolean("pairing");
	}
}
