/*
 * Holds one settings_preset_row row: the presetContainer layout and a bindable title string.
 * setTitle is abstract and leaves a subclass to push the value into the views. getTitle returns
 * the last stored value, which is null until one is set. The static inflate and bind methods
 * create or attach the binding, and each resolves R.layout.settings_preset_row.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class SettingsPresetRowBinding extends ViewDataBinding {
  public final LinearLayout presetContainer;

  @Bindable
  protected String mTitle;

  /**
   * presetContainer is kept as a public final field, giving callers direct access to the
   * container.
   */
  protected SettingsPresetRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout presetContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.presetContainer = presetContainer;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static SettingsPresetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static SettingsPresetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsPresetRowBinding>inflateInternal(inflater, R.layout.settings_preset_row, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row starts detached and has no parent layout parameters.
   */
  @NonNull
  public static SettingsPresetRowBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SettingsPresetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsPresetRowBinding>inflateInternal(inflater, R.layout.settings_preset_row, null, false, component);
  }

  /**
   * Attaches to an existing view of this layout instead of inflating a new one.
   */
  public static SettingsPresetRowBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SettingsPresetRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsPresetRowBinding)bind(component, view, R.layout.settings_preset_row);
  }
}
