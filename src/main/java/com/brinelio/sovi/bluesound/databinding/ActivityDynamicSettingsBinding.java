/*
 * Holds the three views of the dynamic settings layout, two frame layouts and a toolbar, as final
 * fields. Instances come from inflating R.layout.activity_dynamic_settings or from binding an
 * existing view. The layout has no variables, so this type adds only view fields to
 * ViewDataBinding. The non-deprecated factories reach ViewDataBinding through their deprecated
 * twins, passing a null component.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class ActivityDynamicSettingsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * In the concrete subclass this field is the layout's root view, taken from slot 0 of the
   * bindings array, not a child view.
   */
  @NonNull
  public final FrameLayout snackbarContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order is fragment container, snackbar container, toolbar. The subclass passes
   * array slots 2, 0 and 1 in that order.
   */
  protected ActivityDynamicSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentContainer, FrameLayout snackbarContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.snackbarContainer = snackbarContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDynamicSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // attachToRoot is passed through unchanged, and the component is null.
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDynamicSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDynamicSettingsBinding>inflateInternal(inflater, R.layout.activity_dynamic_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDynamicSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the Object-component overload, so the result has no parent and is not attached.
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDynamicSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDynamicSettingsBinding>inflateInternal(inflater, R.layout.activity_dynamic_settings, null, false, component);
  }

  public static ActivityDynamicSettingsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // The view must come from activity_dynamic_settings; the component is null.
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityDynamicSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base binding to this layout's type.
    return (ActivityDynamicSettingsBinding)bind(component, view, R.layout.activity_dynamic_settings);
  }
}
