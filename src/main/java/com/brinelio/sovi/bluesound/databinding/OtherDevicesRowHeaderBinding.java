/*
 * Declares the binding for the drawer header row, which has no variables and exposes no views. It
 * only supplies static inflate and bind helpers for one layout resource. The helpers without a
 * component argument pass null to the deprecated overloads.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/** Header above the hubs and subwoofers in the player drawer. */
public abstract class OtherDevicesRowHeaderBinding extends ViewDataBinding {

  /**
   * No fields are observed in this row, and the subclass passes 0 here.
   */
  protected OtherDevicesRowHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static OtherDevicesRowHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and dropped, and inflation goes ahead with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static OtherDevicesRowHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<OtherDevicesRowHeaderBinding>inflateInternal(inflater, R.layout.other_devices_row_header, root, attachToRoot, component);
  }

  @NonNull
  public static OtherDevicesRowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static OtherDevicesRowHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<OtherDevicesRowHeaderBinding>inflateInternal(inflater, R.layout.other_devices_row_header, null, false, component);
  }

  public static OtherDevicesRowHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static OtherDevicesRowHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (OtherDevicesRowHeaderBinding)bind(component, view, R.layout.other_devices_row_header);
  }
}
