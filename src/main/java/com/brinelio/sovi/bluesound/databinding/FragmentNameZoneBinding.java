/*
 * Exposes the next button and zone name field of the zone naming screen and holds the bindable
 * callback that the next button forwards to. setCallback is left to the subclass, which marks the
 * value dirty and schedules a rebind. getCallback returns whatever was last set, null before that.
 * The inflate and bind factories all resolve through the library with R.layout.fragment_name_zone.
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

/** Binding for R.layout.fragment_name_zone. */
public abstract class FragmentNameZoneBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button nextButton;

  @NonNull
  public final android.widget.EditText zoneGroupName;

  /**
   * Written by the subclass setter and read by its click handler only when a click arrives; null
   * until set.
   */
  @Bindable
  protected com.brinelio.sovi.zones.NameZoneFragment.ViewCallbacks mCallback;

  /**
   * Views arrive already located by the subclass from its bindings array.
   */
  protected FragmentNameZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button nextButton,
      android.widget.EditText zoneGroupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.zoneGroupName = zoneGroupName;
  }

  /**
   * The concrete setter also calls notifyPropertyChanged and requests a rebind.
   */
  public abstract void setCallback(@Nullable com.brinelio.sovi.zones.NameZoneFragment.ViewCallbacks callback);

  @Nullable
  public com.brinelio.sovi.zones.NameZoneFragment.ViewCallbacks getCallback() {
    return mCallback;
  }

  @NonNull
  public static FragmentNameZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNameZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters to the inflated view.
    return ViewDataBinding.<FragmentNameZoneBinding>inflateInternal(inflater, R.layout.fragment_name_zone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNameZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNameZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentNameZoneBinding>inflateInternal(inflater, R.layout.fragment_name_zone, null, false, component);
  }

  public static FragmentNameZoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNameZoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_name_zone layout.
    return (FragmentNameZoneBinding)bind(component, view, R.layout.fragment_name_zone);
  }
}
