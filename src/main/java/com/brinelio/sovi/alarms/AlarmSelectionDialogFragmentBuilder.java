/*
 * Collects the arguments for an AlarmSelectionDialogFragment in a Bundle and later reads them back
 * into the fragment's fields. A caller fills the bundle through the constructor and the chained
 * setters, then build attaches it to a new or supplied fragment. After that, injectArguments
 * copies the values into the fragment.
 */
package com.brinelio.sovi.alarms;

import android.os.Bundle;

import com.brinelio.sovi.model.content.Alarm;

public final class AlarmSelectionDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public AlarmSelectionDialogFragmentBuilder(Alarm alarm, boolean topLevel) {
    mArguments.putParcelable("alarm", alarm);
    mArguments.putBoolean("topLevel", topLevel);
  }

  /**
   * Shortcut for when no title, service or url is needed.
   */
  public static AlarmSelectionDialogFragment newAlarmSelectionDialogFragment(Alarm alarm,
      boolean topLevel) {
    return new AlarmSelectionDialogFragmentBuilder(alarm, topLevel).build();
  }

  public AlarmSelectionDialogFragmentBuilder title(String title) {
    mArguments.putString("title", title);
    return this;
  }

  public AlarmSelectionDialogFragmentBuilder service(String service) {
    mArguments.putString("service", service);
    return this;
  }

  public AlarmSelectionDialogFragmentBuilder url(String url) {
    mArguments.putString("url", url);
    return this;
  }

  /**
   * Runs only after setArguments. A missing Bundle, alarm or topLevel throws
   * IllegalStateException, while absent optional keys leave their fields untouched.
   */
  static final void injectArguments(AlarmSelectionDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("alarm")) {
      throw new IllegalStateException("required argument alarm is not set");
    }
    fragment.alarm = args.getParcelable("alarm");
    if (args.containsKey("service")) {
      fragment.mService = args.getString("service");
    }
    if (args.containsKey("title")) {
      fragment.mTitle = args.getString("title");
    }
    if (!args.containsKey("topLevel")) {
      throw new IllegalStateException("required argument topLevel is not set");
    }
    fragment.mTopLevel = args.getBoolean("topLevel");
    if (args.containsKey("url")) {
      fragment.mUrl = args.getString("url");
    }
  }

  public AlarmSelectionDialogFragment build() {
    AlarmSelectionDialogFragment frag = new AlarmSelectionDialogFragment();
    frag.setArguments(mArguments);
    return frag;
  }

  /**
   * Lets a caller supply a subclass instance and get it back with its own static type, so no cast
   * is needed.
   */
  public <F extends AlarmSelectionDialogFragment> F build(F frag) {
    frag.setArguments(mArguments);
    return frag;
  }
}
