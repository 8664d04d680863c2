/*
 * Holds the views and the bound view model for one row of the settings_default_row layout: an
 * image, the selected listening mode text, a drop-down container and a switch. setViewModel is
 * abstract, so a concrete subclass decides how the model reaches these views, while getViewModel
 * returns the stored field. Rows are created by the static inflate methods or wrapped around an
 * existing view with bind. Every path resolves R.layout.settings_default_row, and the overloads
 * without a component pass null.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.settings.SettingsDefaultRowViewModel;

public abstract class SettingsDefaultRowBinding extends ViewDataBinding {
  public final ImageView imageView2;

  public final TextView selectedListeningModeText;

  public final LinearLayout settingDropDown;

  public final SwitchCompat settingSwitch;

  @Bindable
  protected SettingsDefaultRowViewModel mViewModel;

  /**
   * The views arrive already located and stay in final fields, so callers can reach the switch and
   * drop-down directly.
   */
  protected SettingsDefaultRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView2, TextView selectedListeningModeText, LinearLayout settingDropDown,
      SwitchCompat settingSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView2 = imageView2;
    this.selectedListeningModeText = selectedListeningModeText;
    this.settingDropDown = settingDropDown;
    this.settingSwitch = settingSwitch;
  }

  public abstract void setViewModel(@Nullable SettingsDefaultRowViewModel viewModel);

  @Nullable
  public SettingsDefaultRowViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SettingsDefaultRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static SettingsDefaultRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false gives the row parent layout parameters without
    // adding it to the parent.
    return ViewDataBinding.<SettingsDefaultRowBinding>inflateInternal(inflater, R.layout.settings_default_row, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsDefaultRowBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SettingsDefaultRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsDefaultRowBinding>inflateInternal(inflater, R.layout.settings_default_row, null, false, component);
  }

  /**
   * Wraps a view already inflated from settings_default_row; the overload below casts the result
   * to this binding type.
   */
  public static SettingsDefaultRowBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SettingsDefaultRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsDefaultRowBinding)bind(component, view, R.layout.settings_default_row);
  }
}
