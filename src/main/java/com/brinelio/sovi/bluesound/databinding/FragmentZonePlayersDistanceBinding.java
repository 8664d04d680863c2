/*
 * Declares the binding for R.layout.fragment_zone_players_distance: the public views distanceType,
 * list and next, plus two variables, an int distanceTypeInt and a
 * ZonePlayersDistanceFragment.Callback. The protected constructor stores the views a subclass
 * locates, the abstract setters leave change tracking to that subclass, and the getters return the
 * protected fields those setters write. Static inflate and bind factories hand the layout id to
 * ViewDataBinding and return the binding built for it.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.zones.ZonePlayersDistanceFragment;

public abstract class FragmentZonePlayersDistanceBinding extends ViewDataBinding {
  @NonNull
  public final Button distanceType;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button next;

  /**
   * Both variables hold their defaults, 0 and null, until a subclass setter stores a value.
   */
  protected int mDistanceTypeInt;

  protected ZonePlayersDistanceFragment.Callback mCallback;

  /**
   * Views arrive in the order distanceType, list, next, and each is assigned to the field of the
   * same name.
   */
  protected FragmentZonePlayersDistanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button distanceType, RecyclerView list, Button next) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distanceType = distanceType;
    this.list = list;
    this.next = next;
  }

  /**
   * Implementations store the value in mDistanceTypeInt so that getDistanceTypeInt can return it.
   */
  public abstract void setDistanceTypeInt(int distanceTypeInt);

  public int getDistanceTypeInt() {
    return mDistanceTypeInt;
  }

  public abstract void setCallback(ZonePlayersDistanceFragment.Callback callback);

  public ZonePlayersDistanceFragment.Callback getCallback() {
    return mCallback;
  }

  @NonNull
  public static FragmentZonePlayersDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component after discarding DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentZonePlayersDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZonePlayersDistanceBinding>inflateInternal(inflater, R.layout.fragment_zone_players_distance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZonePlayersDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates without a parent, so the caller attaches the returned root.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentZonePlayersDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentZonePlayersDistanceBinding>inflateInternal(inflater, R.layout.fragment_zone_players_distance, null, false, component);
  }

  @NonNull
  public static FragmentZonePlayersDistanceBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentZonePlayersDistanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentZonePlayersDistanceBinding) ViewDataBinding.bind(component, view, R.layout.fragment_zone_players_distance);
  }
}
