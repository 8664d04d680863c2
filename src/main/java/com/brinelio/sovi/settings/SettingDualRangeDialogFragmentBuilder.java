package com.brinelio.sovi.settings;

import android.os.Bundle;

import com.brinelio.sovi.model.player.settings.Setting;

/**
 * Builds the argument bundle for SettingDualRangeDialogFragment. The key must match the one read
 * in injectArguments.
 */
@SuppressWarnings("ALL")
public final class SettingDualRangeDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public SettingDualRangeDialogFragmentBuilder(Setting setting) {
    mArguments.putParcelable("setting", setting);
  }

  /**
   * Create a new instance of a {@code SettingDualRangeDialogFragment}. Each parameter is stored as an
   * argument of the {@link com.brinelio.sovi.settings.SettingDualRangeDialogFragment} and injected
   * into the fragment when it is created.
   */
  public static SettingDualRangeDialogFragment newSettingDualRangeDialogFragment(Setting setting) {
    return new SettingDualRangeDialogFragmentBuilder(setting).build();
  }

  /**
   * Inject the supplied {@code fragment} with any arguments that were supplied to the
   * builder that generated it.
   */
  static final void injectArguments(SettingDualRangeDialogFragment fragment) {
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

  public SettingDualRangeDialogFragment build() {
    SettingDualRangeDialogFragment fragment = new SettingDualRangeDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a subclass instance receive the arguments. Every build call hands over this same bundle
   * object.
   */
  public <F extends SettingDualRangeDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
