/*
 * Packs an Alarm into a Bundle under the key "alarm" and attaches it to a TimePickerFragment.
 * injectArguments reads the same key back during the fragment's onCreate.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Alarm;

public final class TimePickerFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public TimePickerFragmentBuilder(Alarm alarm) {
    mArguments.putParcelable("alarm", alarm);
  }

  public static TimePickerFragment newTimePickerFragment(Alarm alarm) {
    return new TimePickerFragmentBuilder(alarm).build();
  }

  static final void injectArguments(TimePickerFragment fragment) {
    Bundle args = fragment.getArguments();
    // Both checks throw IllegalStateException, so a fragment built without these arguments fails
    // in onCreate.
    if (args == null) throw new IllegalStateException("No arguments set");
    if (!args.containsKey("alarm")) {
      throw new IllegalStateException("required argument alarm is not set");
    }
    fragment.alarm = 
      (com.brinelio.sovi.model.content.Alarm) args.getParcelable("alarm");
  }

  public TimePickerFragment build() {
    TimePickerFragment fragment = new TimePickerFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a subclass instance receive the same arguments, which are the one Bundle this builder
   * holds.
   */
  public <F extends TimePickerFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
