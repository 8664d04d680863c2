/*
 * Gives typed access to the single LinearLayout of the fragment_dynamic_settings layout, and
 * offers static entry points that either inflate that layout or attach to a view already inflated
 * from it. Every overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_dynamic_settings. The returned object is whichever concrete binding the data
 * binding library maps to that layout.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/** Binding for R.layout.fragment_dynamic_settings. */
public abstract class FragmentDynamicSettingsBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the concrete subclass located, so it never changes
   * for the life of the binding.
   */
  @NonNull
  public final android.widget.LinearLayout settingsContent;

  protected FragmentDynamicSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout settingsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsContent = settingsContent;
  }

  @NonNull
  public static FragmentDynamicSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so that this overload and the deprecated
    // four-argument form share one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDynamicSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDynamicSettingsBinding>inflateInternal(inflater, R.layout.fragment_dynamic_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDynamicSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes no parent and passes attachToRoot false, so the inflated root comes back detached and
    // gets no layout parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDynamicSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDynamicSettingsBinding>inflateInternal(inflater, R.layout.fragment_dynamic_settings, null, false, component);
  }

  public static FragmentDynamicSettingsBinding bind(@NonNull View view) {
    // Use this for a view that was already inflated from fragment_dynamic_settings, when no new
    // view should be created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDynamicSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDynamicSettingsBinding)bind(component, view, R.layout.fragment_dynamic_settings);
  }
}
