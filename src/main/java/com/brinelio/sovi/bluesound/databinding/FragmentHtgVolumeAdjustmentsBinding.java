/*
 * Holds typed references to the views of the fragment_htg_volume_adjustments layout, together with
 * two bindable variables: a HomeTheaterGroupPlayersFragment.Callback and an
 * HtgZoneControllerModel. The static inflate and bind methods build an instance for that layout
 * through ViewDataBinding. A concrete subclass supplies the two setters, which store a variable
 * and schedule the views to be refreshed. The getters only return what was last stored.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.zones.HomeTheaterGroupPlayersFragment;
import com.brinelio.sovi.zones.HtgZoneControllerModel;

public abstract class FragmentHtgVolumeAdjustmentsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView decreaseMasterVolume;

  @NonNull
  public final ImageView increaseMasterVolume;

  @NonNull
  public final Slider masterSlider;

  @NonNull
  public final Button next;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ImageButton playPauseSideLeftButton;

  @NonNull
  public final ImageButton playPauseSideRightButton;

  @NonNull
  public final LinearLayout sideLeftPlayer;

  @NonNull
  public final LinearLayout sideRightPlayer;

  @NonNull
  public final Slider trimSliderSideLeft;

  @NonNull
  public final Slider trimSliderSideRight;

  /**
   * Receives the click actions of the layout. It stays null until setCallback is called, so
   * getCallback returns null before that.
   */
  @Bindable
  protected HomeTheaterGroupPlayersFragment.Callback mCallback;

  /**
   * Source of the player names, icons, channel descriptions and trim ranges shown in the layout.
   * It is null until setZoneController is called.
   */
  @Bindable
  protected HtgZoneControllerModel mZoneController;

  /**
   * Every view reference arrives already located, so these final fields are set once here and do
   * not change for the life of the binding.
   */
  protected FragmentHtgVolumeAdjustmentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentContainer, ImageView decreaseMasterVolume,
      ImageView increaseMasterVolume, Slider masterSlider, Button next,
      ImageButton playPauseButton, ImageButton playPauseSideLeftButton,
      ImageButton playPauseSideRightButton, LinearLayout sideLeftPlayer,
      LinearLayout sideRightPlayer, Slider trimSliderSideLeft, Slider trimSliderSideRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.decreaseMasterVolume = decreaseMasterVolume;
    this.increaseMasterVolume = increaseMasterVolume;
    this.masterSlider = masterSlider;
    this.next = next;
    this.playPauseButton = playPauseButton;
    this.playPauseSideLeftButton = playPauseSideLeftButton;
    this.playPauseSideRightButton = playPauseSideRightButton;
    this.sideLeftPlayer = sideLeftPlayer;
    this.sideRightPlayer = sideRightPlayer;
    this.trimSliderSideLeft = trimSliderSideLeft;
    this.trimSliderSideRight = trimSliderSideRight;
  }

  /**
   * FragmentHtgVolumeAdjustmentsBindingImpl stores the value in mCallback, marks it dirty and
   * requests a rebind. getCallback does no work of its own.
   */
  public abstract void setCallback(@Nullable HomeTheaterGroupPlayersFragment.Callback callback);

  @Nullable
  public HomeTheaterGroupPlayersFragment.Callback getCallback() {
    return mCallback;
  }

  /**
   * Same contract as setCallback, but for mZoneController. In the subclass this is the setter
   * whose change makes every model-derived view be rewritten.
   */
  public abstract void setZoneController(@Nullable HtgZoneControllerModel zoneController);

  @Nullable
  public HtgZoneControllerModel getZoneController() {
    return mZoneController;
  }

  /**
   * Inflates with no parent and without attaching, and passes a null component to the deprecated
   * overload.
   */
  @NonNull
  public static FragmentHtgVolumeAdjustmentsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentHtgVolumeAdjustmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHtgVolumeAdjustmentsBinding>inflateInternal(inflater, R.layout.fragment_htg_volume_adjustments, null, false, component);
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
   * layout parameters, which is the usual LayoutInflater behaviour.
   */
  @NonNull
  public static FragmentHtgVolumeAdjustmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentHtgVolumeAdjustmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHtgVolumeAdjustmentsBinding>inflateInternal(inflater, R.layout.fragment_htg_volume_adjustments, root, attachToRoot, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one. The cast relies on the
   * view having come from fragment_htg_volume_adjustments.
   */
  @NonNull
  public static FragmentHtgVolumeAdjustmentsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentHtgVolumeAdjustmentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentHtgVolumeAdjustmentsBinding)bind(component, view, R.layout.fragment_htg_volume_adjustments);
  }
}
