package com.brinelio.sovi.alarms;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Alarm;

/**
 * Utility class for state operations (Saving state, restoring state) for fragment AlarmDialogFragment
 */
final class AlarmDialogFragmentState {
  private AlarmDialogFragmentState() {
  }

  /**
   * Save the state of the fragment instance
   *
   * @param target fragment instance to save state
   * @param state bundle used for saving state
   */
  static void saveInstanceState(AlarmDialogFragment target, Bundle state) {
    // Stores the edited alarm so changes survive recreation. restoreInstanceState then overrides
    // the values injected from arguments.
    state.putParcelable("originalAlarm", target.originalAlarm);
    state.putParcelable("alarm", target.alarm);
    state.putInt("dialogTitle", target.dialogTitle);
  }

  /**
   * Restore the state of the fragment instance
   *
   * @param target fragment instance to restore state
   * @param state bundle used for restoring state
   */
  static void restoreInstanceState(AlarmDialogFragment target, Bundle state) {
    // On first creation there is no saved state, so the argument values stay.
    if(state == null)
      return;
    target.originalAlarm = (Alarm) state.getParcelable("originalAlarm");
    target.alarm = (Alarm) state.getParcelable("alarm");
    target.dialogTitle = state.getInt("dialogTitle");
  }
}
