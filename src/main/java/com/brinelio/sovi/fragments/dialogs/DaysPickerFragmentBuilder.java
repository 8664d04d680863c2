/*
 * Carries an alarm to a days picker fragment through its argument bundle: the builder stores it
 * under "alarm" and attaches the bundle, and injectArguments reads it back into the fragment's
 * alarm field.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Alarm;

public final class DaysPickerFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public DaysPickerFragmentBuilder(Alarm alarm) {
    mArguments.putParcelable("alarm", alarm);
  }

  public static DaysPickerFragment newDaysPickerFragment(Alarm alarm) {
    return new DaysPickerFragmentBuilder(alarm)
        .build();
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or lacks the "alarm" key; a
   * key stored with a null alarm still passes the check.
   */
  static final void injectArguments(DaysPickerFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("alarm")) {
      throw new IllegalStateException("required argument alarm is not set");
    }
    fragment.alarm = (Alarm) args.getParcelable("alarm");
  }

  public DaysPickerFragment build() {
    DaysPickerFragment fragment = new DaysPickerFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends DaysPickerFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
