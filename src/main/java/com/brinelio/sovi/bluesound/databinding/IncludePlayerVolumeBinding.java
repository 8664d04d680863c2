/*
 * Declares the view handles of the volume row and its two bindable inputs, a PlayerInfo and a
 * progress tint colour, along with the static ways to create the binding for the
 * include_player_volume layout. Every inflate and bind overload ends in a ViewDataBinding call
 * with that layout id, and the result is cast to this type. Callers then pass values through the
 * abstract setters, which the subclass implements by storing each value and asking for a rebind.
 * The getters only read the stored fields, so they return what was last set, not what the views
 * show.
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

/** Volume controls of a player or group row: mute indicator, minus, slider, plus. */
public abstract class IncludePlayerVolumeBinding extends ViewDataBinding {
  /**
   * The four view fields are assigned once in the constructor from views found in the inflated
   * layout, and they are never reassigned.
   */
  @NonNull
  public final com.brinelio.sovi.view.NoSkipSeekBar volumeControl;
  @NonNull
  public final android.widget.ImageView volumeDown;
  @NonNull
  public final android.widget.ImageView volumeIndicator;
  @NonNull
  public final android.widget.ImageView volumeUp;
  @Bindable
  protected com.brinelio.sovi.model.content.PlayerInfo mPlayer;
  /**
   * Stays 0 until setProgressTintColor runs.
   */
  @Bindable
  protected int mProgressTintColor;

  protected IncludePlayerVolumeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.brinelio.sovi.view.NoSkipSeekBar volumeControl, android.widget.ImageView volumeDown, android.widget.ImageView volumeIndicator, android.widget.ImageView volumeUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.volumeControl = volumeControl;
    this.volumeDown = volumeDown;
    this.volumeIndicator = volumeIndicator;
    this.volumeUp = volumeUp;
  }

  /**
   * Implementations store the player and schedule a rebind, and null is accepted.
   */
  public abstract void setPlayer(@Nullable com.brinelio.sovi.model.content.PlayerInfo player);

  @Nullable
  public com.brinelio.sovi.model.content.PlayerInfo getPlayer() {
    return mPlayer;
  }

  public abstract void setProgressTintColor(int progressTintColor);

  public int getProgressTintColor() {
    return mProgressTintColor;
  }

  @NonNull
  public static IncludePlayerVolumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and its result dropped. The call then delegates with a null
    // component, so every overload without a component ends in the deprecated one below with null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static IncludePlayerVolumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludePlayerVolumeBinding>inflateInternal(inflater, R.layout.include_player_volume, root, attachToRoot, component);
  }

  @NonNull
  public static IncludePlayerVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static IncludePlayerVolumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludePlayerVolumeBinding>inflateInternal(inflater, R.layout.include_player_volume, null, false, component);
  }

  /**
   * Casts whatever binding the framework maps to the view for this layout. Unlike inflate, the
   * result carries no non-null annotation.
   */
  public static IncludePlayerVolumeBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static IncludePlayerVolumeBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludePlayerVolumeBinding)bind(component, view, R.layout.include_player_volume);
  }
}
