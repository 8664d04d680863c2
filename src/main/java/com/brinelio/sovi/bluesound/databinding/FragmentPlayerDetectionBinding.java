/*
 * Holds the player detection layout's list and troubleshooting button, along with seven bindable
 * values: three flags, two ints and two click listeners. Setters are abstract, so a subclass
 * decides how each value reaches the views, and the getters return whatever that subclass last
 * stored. Instances come from the static inflate and bind methods, which hand
 * R.layout.fragment_player_detection to ViewDataBinding.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;

public abstract class FragmentPlayerDetectionBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button openTroubleshootingButton;

  /**
   * Written by subclass setters; the getters below read these fields without taking any lock.
   */
  @Bindable
  protected boolean mShowHelpButton;

  @Bindable
  protected boolean mShowScanForWifiPlayer;

  @Bindable
  protected boolean mShowExplanation;

  @Bindable
  protected int mExplanation;

  @Bindable
  protected int mExplanationIndent;

  @Bindable
  protected View.OnClickListener mOnRequestLocationPermissionClick;

  @Bindable
  protected View.OnClickListener mOnOpenTroubleShootingClick;

  /**
   * Only the list and button are kept as view fields; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected FragmentPlayerDetectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, Button openTroubleshootingButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.openTroubleshootingButton = openTroubleshootingButton;
  }

  public abstract void setShowHelpButton(boolean showHelpButton);

  public boolean getShowHelpButton() {
    return mShowHelpButton;
  }

  public abstract void setShowScanForWifiPlayer(boolean showScanForWifiPlayer);

  public boolean getShowScanForWifiPlayer() {
    return mShowScanForWifiPlayer;
  }

  public abstract void setShowExplanation(boolean showExplanation);

  public boolean getShowExplanation() {
    return mShowExplanation;
  }

  public abstract void setExplanation(@Nullable int explanation);

  public int getExplanation() {
    return mExplanation;
  }

  public abstract void setExplanationIndent(int explanationIndent);

  public int getExplanationIndent() {
    return mExplanationIndent;
  }

  public abstract void setOnRequestLocationPermissionClick(
      @Nullable View.OnClickListener onRequestLocationPermissionClick);

  public View.OnClickListener getOnRequestLocationPermissionClick() {
    return mOnRequestLocationPermissionClick;
  }

  public abstract void setOnOpenTroubleShootingClick(
      @Nullable View.OnClickListener onOpenTroubleShootingClick);

  public View.OnClickListener getOnOpenTroubleShootingClick() {
    return mOnOpenTroubleShootingClick;
  }

  @NonNull
  public static FragmentPlayerDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but not kept, and null is forwarded as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root; component is passed
    // through unchanged.
    return ViewDataBinding.<FragmentPlayerDetectionBinding>inflateInternal(inflater, R.layout.fragment_player_detection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayerDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<FragmentPlayerDetectionBinding>inflateInternal(inflater, R.layout.fragment_player_detection, null, false, component);
  }

  @NonNull
  public static FragmentPlayerDetectionBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the default component is not kept and null is
    // forwarded.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerDetectionBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind receives the component, the view and this layout's id, in that order.
    return ViewDataBinding.<FragmentPlayerDetectionBinding>bind(component, view, R.layout.fragment_player_detection);
  }
}
