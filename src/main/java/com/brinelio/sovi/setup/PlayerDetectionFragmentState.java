/*
 * Saves the fragment's userDeniedPermission flag into its state Bundle and reads it back when the
 * fragment is recreated.
 */
package com.brinelio.sovi.setup;

import android.os.Bundle;

/**
 * Keeps whether the user chose "Don't ask again" for the scan permission across recreation.
 */
final class PlayerDetectionFragmentState {
  private PlayerDetectionFragmentState() {
  }

  static void saveInstanceState(PlayerDetectionFragment _target, Bundle _state) {
    _state.putBoolean("userDeniedPermission", _target.userDeniedPermission);
  }

  static void restoreInstanceState(PlayerDetectionFragment _target, Bundle _state) {
    // A null state means there is nothing to restore, so the field keeps its value. A Bundle
    // lacking the key restores false.
    if (_state == null) {
      return;
    }
    _target.userDeniedPermission = _state.getBoolean("userDeniedPermission");
  }
}
