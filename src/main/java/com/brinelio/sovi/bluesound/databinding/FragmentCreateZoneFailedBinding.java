/*
 * Declares the single bindable value of the zone-creation-failed layout, a callbacks contract,
 * along with the static methods that inflate R.layout.fragment_create_zone_failed or bind a view
 * tree already built from it. setCallbacks is abstract, so storing the value and requesting a
 * rebind belong to the concrete binding. getCallbacks only returns the stored field.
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

/** Binding for R.layout.fragment_create_zone_failed. */
public abstract class FragmentCreateZoneFailedBinding extends ViewDataBinding {
  /**
   * Null is allowed; the concrete bindings read this field at click time and ignore clicks while
   * it is null.
   */
  @Bindable
  protected com.brinelio.sovi.zones.ZoneCreationFailedFragment.Contract mCallbacks;

  protected FragmentCreateZoneFailedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCallbacks(@Nullable com.brinelio.sovi.zones.ZoneCreationFailedFragment.Contract callbacks);

  @Nullable
  public com.brinelio.sovi.zones.ZoneCreationFailedFragment.Contract getCallbacks() {
    return mCallbacks;
  }

  @NonNull
  public static FragmentCreateZoneFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateZoneFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateZoneFailedBinding>inflateInternal(inflater, R.layout.fragment_create_zone_failed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreateZoneFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateZoneFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and its layout
    // params are not resolved.
    return ViewDataBinding.<FragmentCreateZoneFailedBinding>inflateInternal(inflater, R.layout.fragment_create_zone_failed, null, false, component);
  }

  public static FragmentCreateZoneFailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateZoneFailedBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding registered for this layout id over an existing view tree and casts the
    // result to this type.
    return (FragmentCreateZoneFailedBinding)bind(component, view, R.layout.fragment_create_zone_failed);
  }
}
