/*
 * Declares the binding for one row of the distance list. It exposes the minus button, slider and
 * plus button as public views and holds three bindable values: the player, the distance text and a
 * string resource id for the channel mode. The implementing class turns those values into view
 * updates. Setters are abstract so that class can track its own changes, and getters just return
 * the stored fields. Every static inflate and bind method ends in the data binding library with
 * the item_zone_player_distance layout.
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

/** Distance of one home theater player from the listener, set with a slider or minus/plus. */
public abstract class ItemZonePlayerDistanceBinding extends ViewDataBinding {
  /**
   * Public and final so callers can attach slider and click listeners directly; they are fixed
   * once the constructor has run.
   */
  @NonNull
  public final android.widget.ImageButton decreaseDistance;
  @NonNull
  public final com.google.android.material.slider.Slider distanceSlider;
  @NonNull
  public final android.widget.ImageButton increaseDistance;
  @Bindable
  protected com.brinelio.sovi.zones.ZonePlayerInfo mPlayer;
  @Bindable
  protected java.lang.String mDistanceText;
  /**
   * An int resource id where 0 means no description; the implementing class only looks the text up
   * when the value is nonzero.
   */
  @Bindable
  protected int mChannelModeDescription;

  /**
   * The views arrive already found in the inflated layout, and _localFieldCount is handed straight
   * to the library.
   */
  protected ItemZonePlayerDistanceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageButton decreaseDistance, com.google.android.material.slider.Slider distanceSlider, android.widget.ImageButton increaseDistance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decreaseDistance = decreaseDistance;
    this.distanceSlider = distanceSlider;
    this.increaseDistance = increaseDistance;
  }

  public abstract void setPlayer(@Nullable com.brinelio.sovi.zones.ZonePlayerInfo player);

  @Nullable
  public com.brinelio.sovi.zones.ZonePlayerInfo getPlayer() {
    return mPlayer;
  }

  public abstract void setDistanceText(@Nullable java.lang.String distanceText);

  @Nullable
  public java.lang.String getDistanceText() {
    return mDistanceText;
  }

  public abstract void setChannelModeDescription(int channelModeDescription);

  public int getChannelModeDescription() {
    return mChannelModeDescription;
  }

  /**
   * Usual entry point: passes a null component to the deprecated overload, which inflates
   * item_zone_player_distance under root and attaches it only if attachToRoot is true.
   */
  @NonNull
  public static ItemZonePlayerDistanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemZonePlayerDistanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemZonePlayerDistanceBinding>inflateInternal(inflater, R.layout.item_zone_player_distance, root, attachToRoot, component);
  }

  @NonNull
  public static ItemZonePlayerDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemZonePlayerDistanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemZonePlayerDistanceBinding>inflateInternal(inflater, R.layout.item_zone_player_distance, null, false, component);
  }

  /**
   * Use on a view already inflated from item_zone_player_distance; the cast in the overload relies
   * on that layout.
   */
  public static ItemZonePlayerDistanceBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemZonePlayerDistanceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemZonePlayerDistanceBinding)bind(component, view, R.layout.item_zone_player_distance);
  }
}
