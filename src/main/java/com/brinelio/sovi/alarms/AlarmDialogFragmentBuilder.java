/*
 * Packs the alarm, dialog title and original alarm into an argument Bundle for
 * AlarmDialogFragment, and on the fragment side reads them back into its fields, failing when any
 * key is missing.
 */
package com.brinelio.sovi.alarms;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Alarm;

public final class AlarmDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public AlarmDialogFragmentBuilder(Alarm alarm, int dialogTitle, Alarm originalAlarm) {
    mArguments.putParcelable("alarm", alarm);
    mArguments.putInt("dialogTitle", dialogTitle);
    // originalAlarm is stored even when null; the Bundle still records the key, so the containsKey
    // check in injectArguments passes for new alarms.
    mArguments.putParcelable("originalAlarm", originalAlarm);
  }

  public static AlarmDialogFragment newAlarmDialogFragment(Alarm alarm, int dialogTitle, Alarm originalAlarm) {
    return new AlarmDialogFragmentBuilder(alarm, dialogTitle, originalAlarm)
      .build();
  }

  /**
   * Called from the fragment's onCreate; each of the three keys must be present, and a missing one
   * throws IllegalStateException.
   */
  static final void injectArguments(AlarmDialogFragment target) {
    Bundle args = target.getArguments();
    if(args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if(!args.containsKey("alarm")) {
      throw new IllegalStateException("required argument alarm is not set");
    }
    target.alarm = (Alarm) args.getParcelable("alarm");
    if(!args.containsKey("dialogTitle")) {
      throw new IllegalStateException("required argument dialogTitle is not set");
    }
    target.dialogTitle = args.getInt("dialogTitle");
    if(!args.containsKey("originalAlarm")) {
      throw new IllegalStateException("required argument originalAlarm is not set");
    }
    target.originalAlarm = (Alarm) args.getParcelable("originalAlarm");
  }

  public AlarmDialogFragment build() {
    AlarmDialogFragment fragment = new AlarmDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Variant for a subclass instance; it receives the same Bundle object that build() uses.
   */
  public <F extends AlarmDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
