/*
 * Declares the typed binding for the TV-connected player row. It holds the player and enabled
 * values that its subclass turns into view updates, and it offers static inflate and bind helpers
 * that all resolve the same layout resource. The forms without a component argument pass null to
 * their deprecated overloads.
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

/** A player to choose as the one the TV is connected to; dimmed when it cannot be. */
public abstract class ItemZoneSelectTvConnectedPlayerBinding extends ViewDataBinding {
  /**
   * Set by the subclass setter before it flags a rebind; getPlayer returns it as is, so it may be
   * null.
   */
  @Bindable
  protected com.brinelio.sovi.zones.ZonePlayerInfo mPlayer;
  @Bindable
  protected boolean mEnabled;

  protected ItemZoneSelectTvConnectedPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPlayer(@Nullable com.brinelio.sovi.zones.ZonePlayerInfo player);

  @Nullable
  public com.brinelio.sovi.zones.ZonePlayerInfo getPlayer() {
    return mPlayer;
  }

  public abstract void setEnabled(boolean enabled);

  public boolean getEnabled() {
    return mEnabled;
  }

  @NonNull
  public static ItemZoneSelectTvConnectedPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and its value dropped; null goes on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemZoneSelectTvConnectedPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is the parent, and the view is attached to it only when attachToRoot is true.
    return ViewDataBinding.<ItemZoneSelectTvConnectedPlayerBinding>inflateInternal(inflater, R.layout.item_zone_select_tv_connected_player, root, attachToRoot, component);
  }

  @NonNull
  public static ItemZoneSelectTvConnectedPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemZoneSelectTvConnectedPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemZoneSelectTvConnectedPlayerBinding>inflateInternal(inflater, R.layout.item_zone_select_tv_connected_player, null, false, component);
  }

  public static ItemZoneSelectTvConnectedPlayerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemZoneSelectTvConnectedPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (ItemZoneSelectTvConnectedPlayerBinding)bind(component, view, R.layout.item_zone_select_tv_connected_player);
  }
}
