/*
 * Declares the typed handle for fragment_my_zones: the RecyclerView plus three bindable values, a
 * MyZonesFragment.Contract callback and the hasZones and loading flags. Values are set through
 * abstract setters that a concrete subclass implements, and the getters return the protected
 * fields those setters write. The static inflate and bind overloads all reach
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_my_zones, and use
 * DataBindingUtil's default component unless one is given.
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

/** Binding for R.layout.fragment_my_zones. */
public abstract class FragmentMyZonesBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Null until setCallback is called, so getCallback can return null on a fresh binding.
   */
  @Bindable
  protected com.brinelio.sovi.zones.MyZonesFragment.Contract mCallback;

  /**
   * Both flags start as false, so getHasZones and getLoading report false until their setters run.
   */
  @Bindable
  protected boolean mHasZones;

  @Bindable
  protected boolean mLoading;

  protected FragmentMyZonesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * The getters below read these fields directly, so they return whatever the subclass setter last
   * stored.
   */
  public abstract void setCallback(@Nullable com.brinelio.sovi.zones.MyZonesFragment.Contract callback);

  @Nullable
  public com.brinelio.sovi.zones.MyZonesFragment.Contract getCallback() {
    return mCallback;
  }

  public abstract void setHasZones(boolean hasZones);

  public boolean getHasZones() {
    return mHasZones;
  }

  public abstract void setLoading(boolean loading);

  public boolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static FragmentMyZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyZonesBinding>inflateInternal(inflater, R.layout.fragment_my_zones, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyZonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyZonesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root's layout attributes are not turned into parameters
    // for any container.
    return ViewDataBinding.<FragmentMyZonesBinding>inflateInternal(inflater, R.layout.fragment_my_zones, null, false, component);
  }

  public static FragmentMyZonesBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_my_zones; like the inflate overloads, it uses the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyZonesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyZonesBinding)bind(component, view, R.layout.fragment_my_zones);
  }
}
