/*
 * Packs a setting into an argument Bundle under the key "setting" and attaches that bundle to a
 * new or caller-supplied text dialog fragment. injectArguments, called from the fragment's
 * onCreate, reads the setting back and throws IllegalStateException if the arguments or the key
 * are missing.
 */
package com.brinelio.sovi.settings;

import android.os.Bundle;

import com.brinelio.sovi.model.player.settings.Setting;

public final class SettingTextDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public SettingTextDialogFragmentBuilder(Setting setting) {
    mArguments.putParcelable("setting", setting);
  }

  public static SettingTextDialogFragment newSettingTextDialogFragment(Setting setting) {
    return new SettingTextDialogFragmentBuilder(setting).build();
  }

  /**
   * A fragment created without these arguments fails on this check during onCreate.
   */
  static final void injectArguments(SettingTextDialogFragment mFragment) {
    Bundle args = mFragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("setting")) {
      throw new IllegalStateException("required argument setting is not set");
    }
    mFragment.setting = (Setting) args.getParcelable("setting");
  }

  public SettingTextDialogFragment build() {
    SettingTextDialogFragment mFragment = new SettingTextDialogFragment();
    mFragment.setArguments(mArguments);
    return mFragment;
  }

  /**
   * Lets a subclass instance receive the arguments and returns it with its own type; the Bundle
   * instance is shared across build calls.
   */
  public <F extends SettingTextDialogFragment> F build(F mFragment) {
    mFragment.setArguments(mArguments);
    return mFragment;
  }
}
