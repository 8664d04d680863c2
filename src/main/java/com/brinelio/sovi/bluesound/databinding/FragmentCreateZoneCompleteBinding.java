/*
 * Declares the two bindable values of the zone-created layout, a callbacks contract and a subtitle
 * string, plus the static methods that inflate R.layout.fragment_create_zone_complete or bind a
 * view tree already built from it. The setters are abstract, so storing a value and scheduling the
 * view update happen in the concrete binding. The getters here only read the protected fields
 * back.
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

/** Binding for R.layout.fragment_create_zone_complete. */
public abstract class FragmentCreateZoneCompleteBinding extends ViewDataBinding {
  /**
   * Null is allowed; the concrete binding reads this field only when a click arrives, and it drops
   * the click while the field is null.
   */
  @Bindable
  protected com.brinelio.sovi.zones.ZoneCreatedFragment.Contract mCallbacks;

  /**
   * Passed unchanged to the layout's text view, including null.
   */
  @Bindable
  protected String mSubtitle;

  protected FragmentCreateZoneCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCallbacks(@Nullable com.brinelio.sovi.zones.ZoneCreatedFragment.Contract callbacks);

  @Nullable
  public com.brinelio.sovi.zones.ZoneCreatedFragment.Contract getCallbacks() {
    return mCallbacks;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @NonNull
  public static FragmentCreateZoneCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateZoneCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateZoneCompleteBinding>inflateInternal(inflater, R.layout.fragment_create_zone_complete, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreateZoneCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateZoneCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached and its layout params
    // are not resolved against a container.
    return ViewDataBinding.<FragmentCreateZoneCompleteBinding>inflateInternal(inflater, R.layout.fragment_create_zone_complete, null, false, component);
  }

  public static FragmentCreateZoneCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateZoneCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding registered for this layout id over the given view and casts the result
    // to this type.
    return (FragmentCreateZoneCompleteBinding)bind(component, view, R.layout.fragment_create_zone_complete);
  }
}
