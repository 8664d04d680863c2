package com.brinelio.sovi.settings;

import android.os.Bundle;

import com.brinelio.sovi.model.player.settings.Setting;

/**
 * Builds the argument bundle for SettingIconDialogFragment. The key must match the one read in
 * injectArguments.
 */
@SuppressWarnings("ALL")
public final class SettingIconDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public SettingIconDialogFragmentBuilder(Setting setting) {
    mArguments.putParcelable("setting", setting);
  }

  /**
   * Create a new instance of a {@code SettingIconDialogFragment}. Each parameter is stored as an
   * argument of the {@link com.brinelio.sovi.settings.SettingIconDialogFragment} and injected
   * into the fragment when it is created.
   */
  public static SettingIconDialogFragment newSettingIconDialogFragment(Setting setting) {
    return new SettingIconDialogFragmentBuilder(setting).build();
  }

  /**
   * Inject the supplied {@code fragment} with any arguments that were supplied to the
   * builder that generated it.
   */
  static final void injectArguments(SettingIconDialogFragment fragment) {
    // Fails fast when the fragment was created without arguments, so the setting is never left
    // null.
    Bundle args = fragment.getArguments();
    if(args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if(!args.containsKey("setting")) {
      throw new IllegalStateException("required argument setting is not set");
    }
    fragment.setting = (Setting) args.getParcelable("setting");
  }

  public SettingIconDialogFragment build() {
    SettingIconDialogFragment fragment = new SettingIconDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a subclass instance receive the arguments. Every build call hands over this same bundle
   * object.
   */
  public <F extends SettingIconDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
