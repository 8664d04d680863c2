/*
 * Carries addMode, availableNumbers and a preset to an id picker fragment through its argument
 * bundle; injectArguments, called from IdPickerFragment.onCreate, copies the three values back
 * into the fragment's fields.
 */
package com.brinelio.sovi.fragments.dialogs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.brinelio.sovi.model.content.Preset;

public final class IdPickerFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public IdPickerFragmentBuilder(@NonNull boolean addMode,
      @NonNull String[] availableNumbers, @NonNull Preset preset) {
    mArguments.putBoolean("addMode", addMode);
    mArguments.putStringArray("availableNumbers", availableNumbers);
    mArguments.putParcelable("preset", preset);
  }

  public static IdPickerFragment newIdPickerFragment(@NonNull boolean addMode,
      @NonNull String[] availableNumbers, @NonNull Preset preset) {
    return new IdPickerFragmentBuilder(addMode, availableNumbers, preset)
        .build();
  }

  /**
   * Each key is checked and assigned in turn, throwing IllegalStateException at the first one
   * missing. A null availableNumbers still stores its key, so it passes here and arrives as null,
   * which the picker treats like an empty list by offering the full id range.
   */
  static final void injectArguments(IdPickerFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("addMode")) {
      throw new IllegalStateException("required argument addMode is not set");
    }
    fragment.addMode = (boolean) args.getBoolean("addMode");
    if (!args.containsKey("availableNumbers")) {
      throw new IllegalStateException("required argument availableNumbers is not set");
    }
    fragment.availableNumbers = (String[]) args.getStringArray("availableNumbers");
    if (!args.containsKey("preset")) {
      throw new IllegalStateException("required argument preset is not set");
    }
    fragment.preset = (Preset) args.getParcelable("preset");
  }

  public IdPickerFragment build() {
    IdPickerFragment fragment = new IdPickerFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches this builder's arguments to the caller's instance and returns it with its subclass
   * type kept.
   */
  public <F extends IdPickerFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
