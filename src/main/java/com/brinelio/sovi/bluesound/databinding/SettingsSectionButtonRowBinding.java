/*
 * Holds one settings_section_button_row row: a drop-down container, a switch and the selected
 * listening mode text, together with a bindable MenuGroup and a row click listener. Both setters
 * are abstract, so a concrete subclass decides how the group and the listener reach the views. The
 * getters return the stored fields, which are null until set. The static inflate and bind methods
 * create or attach the binding, each resolving R.layout.settings_section_button_row, and the
 * overloads without a component pass null.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.player.settings.MenuGroup;

public abstract class SettingsSectionButtonRowBinding extends ViewDataBinding {
  public final LinearLayout menuGroupDropDown;

  public final SwitchCompat menuGroupSwitch;

  public final TextView selectedListeningModeText;

  @Bindable
  protected MenuGroup mMenuGroup;

  @Bindable
  protected View.OnClickListener mRowClickListener;

  /**
   * The three views arrive already located and stay in final fields for the binding's whole
   * lifetime.
   */
  protected SettingsSectionButtonRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout menuGroupDropDown, SwitchCompat menuGroupSwitch,
      TextView selectedListeningModeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuGroupDropDown = menuGroupDropDown;
    this.menuGroupSwitch = menuGroupSwitch;
    this.selectedListeningModeText = selectedListeningModeText;
  }

  public abstract void setMenuGroup(@Nullable MenuGroup menuGroup);

  @Nullable
  public MenuGroup getMenuGroup() {
    return mMenuGroup;
  }

  /**
   * Takes a plain View.OnClickListener, and null is accepted; how it is attached to the row
   * depends on the concrete subclass.
   */
  public abstract void setRowClickListener(@Nullable View.OnClickListener rowClickListener);

  @Nullable
  public View.OnClickListener getRowClickListener() {
    return mRowClickListener;
  }

  @NonNull
  public static SettingsSectionButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * A non-null root with attachToRoot false gives the row parent layout parameters without adding
   * it to the parent.
   */
  @NonNull
  @Deprecated
  public static SettingsSectionButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsSectionButtonRowBinding>inflateInternal(inflater, R.layout.settings_section_button_row, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsSectionButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SettingsSectionButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsSectionButtonRowBinding>inflateInternal(inflater, R.layout.settings_section_button_row, null, false, component);
  }

  /**
   * Wraps a view already inflated from settings_section_button_row instead of inflating a new one;
   * the overload below casts the result to this type.
   */
  public static SettingsSectionButtonRowBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SettingsSectionButtonRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SettingsSectionButtonRowBinding)bind(component, view, R.layout.settings_section_button_row);
  }
}
