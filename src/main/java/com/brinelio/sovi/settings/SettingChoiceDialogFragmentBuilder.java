package com.brinelio.sovi.settings;

import android.os.Bundle;

import com.brinelio.sovi.model.player.settings.Setting;

/**
 * Builds the argument bundle for SettingChoiceDialogFragment. Keys must match the ones read in
 * injectArguments.
 */
@SuppressWarnings("ALL")
public final class SettingChoiceDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public SettingChoiceDialogFragmentBuilder(Boolean autoClose, Setting setting) {
    // autoClose is unboxed here, so a null value throws a NullPointerException.
    mArguments.putBoolean("autoClose", autoClose);
    mArguments.putParcelable("setting", setting);
  }

  /**
   * Create a new instance of a {@code SettingChoiceDialogFragment}. Each parameter is stored as an
   * argument of the {@link com.brinelio.sovi.settings.SettingChoiceDialogFragment} and injected
   * into the fragment when it is created.
   */
  public static SettingChoiceDialogFragment newSettingChoiceDialogFragment(Boolean autoClose,
      Setting setting) {
    return new SettingChoiceDialogFragmentBuilder(autoClose, setting).build();
  }

  /**
   * Inject the supplied {@code fragment} with any arguments that were supplied to the
   * builder that generated it.
   */
  static final void injectArguments(SettingChoiceDialogFragment fragment) {
    // Fails fast when the fragment was created without these arguments, instead of leaving its
    // fields null.
    Bundle args = fragment.getArguments();
    if(args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if(!args.containsKey("autoClose")) {
      throw new IllegalStateException("required argument autoClose is not set");
    }
    // The stored value is always a primitive boolean, so the field is never null after injection.
    fragment.autoClose = args.getBoolean("autoClose");
    if(!args.containsKey("setting")) {
      throw new IllegalStateException("required argument setting is not set");
    }
    fragment.setting = (Setting) args.getParcelable("setting");
  }

  public SettingChoiceDialogFragment build() {
    SettingChoiceDialogFragment fragment = new SettingChoiceDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a subclass instance receive the arguments. Every build call hands over this same bundle
   * object.
   */
  public <F extends SettingChoiceDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
