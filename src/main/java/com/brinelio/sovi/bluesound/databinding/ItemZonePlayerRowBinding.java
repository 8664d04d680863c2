/*
 * Declares the binding for one player in a fixed-group editor. It exposes the balance and master
 * sliders, the master volume minus and plus buttons and the play/pause button. It also holds five
 * bindable values: the click callback, a create-mode flag, channel-mode text, the player and a
 * stereo flag. Setters are abstract and leave change tracking to the implementing class, while
 * getters return the stored fields. The static inflate and bind overloads all resolve to the
 * item_zone_player_row layout.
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

/** A player of a fixed group being set up or edited: test sound, settings, and its volume or balance slider. */
public abstract class ItemZonePlayerRowBinding extends ViewDataBinding {
  /**
   * Public so the owner can attach value and click listeners to these views.
   */
  @NonNull
  public final com.google.android.material.slider.Slider balanceSlider;
  @NonNull
  public final android.widget.ImageButton decreaseMasterVolume;
  @NonNull
  public final android.widget.ImageButton increaseMasterVolume;
  @NonNull
  public final com.google.android.material.slider.Slider masterSlider;
  @NonNull
  public final android.widget.ImageButton playPauseButton;
  /**
   * Receives the play/pause and settings clicks; while it is null, those clicks do nothing.
   */
  @Bindable
  protected com.brinelio.sovi.zones.ZonePlayerAdapter.ZoneAdapterListener mCallback;
  /**
   * The settings button's visibility flag is set from the inverse of this value.
   */
  @Bindable
  protected boolean mCreateZoneMode;
  @Bindable
  protected java.lang.String mChannelMode;
  @Bindable
  protected com.brinelio.sovi.model.content.PlayerInfo mPlayer;
  /**
   * Together with whether the player is a zone master or controller, this decides whether the
   * balance slider is flagged visible.
   */
  @Bindable
  protected boolean mStereo;

  /**
   * The views arrive in the order of the fields above, already found in the inflated layout.
   */
  protected ItemZonePlayerRowBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.slider.Slider balanceSlider, android.widget.ImageButton decreaseMasterVolume, android.widget.ImageButton increaseMasterVolume, com.google.android.material.slider.Slider masterSlider, android.widget.ImageButton playPauseButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceSlider = balanceSlider;
    this.decreaseMasterVolume = decreaseMasterVolume;
    this.increaseMasterVolume = increaseMasterVolume;
    this.masterSlider = masterSlider;
    this.playPauseButton = playPauseButton;
  }

  public abstract void setCallback(@Nullable com.brinelio.sovi.zones.ZonePlayerAdapter.ZoneAdapterListener callback);

  @Nullable
  public com.brinelio.sovi.zones.ZonePlayerAdapter.ZoneAdapterListener getCallback() {
    return mCallback;
  }

  public abstract void setCreateZoneMode(boolean createZoneMode);

  public boolean getCreateZoneMode() {
    return mCreateZoneMode;
  }

  public abstract void setChannelMode(@Nullable java.lang.String channelMode);

  @Nullable
  public java.lang.String getChannelMode() {
    return mChannelMode;
  }

  public abstract void setPlayer(@Nullable com.brinelio.sovi.model.content.PlayerInfo player);

  @Nullable
  public com.brinelio.sovi.model.content.PlayerInfo getPlayer() {
    return mPlayer;
  }

  public abstract void setStereo(boolean stereo);

  public boolean getStereo() {
    return mStereo;
  }

  /**
   * Usual entry point: forwards a null component to the deprecated overload, which inflates
   * item_zone_player_row under root and attaches it only if attachToRoot is true.
   */
  @NonNull
  public static ItemZonePlayerRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemZonePlayerRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemZonePlayerRowBinding>inflateInternal(inflater, R.layout.item_zone_player_row, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row comes back detached and no parent layout params are
   * applied.
   */
  @NonNull
  public static ItemZonePlayerRowBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemZonePlayerRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemZonePlayerRowBinding>inflateInternal(inflater, R.layout.item_zone_player_row, null, false, component);
  }

  /**
   * Use on a view already inflated from item_zone_player_row; the cast in the overload relies on
   * that layout.
   */
  public static ItemZonePlayerRowBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemZonePlayerRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemZonePlayerRowBinding)bind(component, view, R.layout.item_zone_player_row);
  }
}
