/*
 * Saves CreateZoneActivity's ZoneState into the instance-state Bundle as a Parcelable under
 * "zoneState", and restores it when recreation supplies a Bundle.
 */
package com.brinelio.sovi.zones;

import android.os.Bundle;

final class CreateZoneActivityState {

    private CreateZoneActivityState() {

    }

    static void saveInstanceState(CreateZoneActivity activity, Bundle outState) {
        outState.putParcelable("zoneState", activity.zoneState);
    }

    static void restoreInstanceState(CreateZoneActivity activity, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        activity.zoneState = (ZoneState) savedInstanceState.getParcelable("zoneState");
    }
}
