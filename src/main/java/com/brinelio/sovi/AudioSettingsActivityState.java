/*
 * Saves and restores the activity's resolved settings URL under the "settingsUrl" key.
 */
package com.brinelio.sovi;

import android.os.Bundle;

final class AudioSettingsActivityState {
    private AudioSettingsActivityState() {
    }

    static void saveInstanceState(AudioSettingsActivity activity, Bundle state) {
        state.putString("settingsUrl", activity.mSettingsUrl);
    }

    static void restoreInstanceState(AudioSettingsActivity activity, Bundle state) {
        // A null bundle means a first launch, so the field keeps its default of null.
        if (state == null) {
            return;
        }
        activity.mSettingsUrl = state.getString("settingsUrl");
    }
}
