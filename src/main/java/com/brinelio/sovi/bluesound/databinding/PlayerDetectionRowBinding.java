/*
 * Declares the binding for a row that shows a detected player together with a status string. The
 * subclass implements setPlayer and setStatus, while the getters return the stored values
 * unchanged. The static inflate and bind helpers all resolve the same layout resource, and the
 * shorter forms pass a null component to the deprecated ones.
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

/** A player or player hotspot found during setup, with its status line. */
public abstract class PlayerDetectionRowBinding extends ViewDataBinding {
  /**
   * Both values are nullable and hold whatever the subclass setters last stored.
   */
  @Bindable
  protected com.brinelio.sovi.setup.PlayerDetectionFragment.DetectedPlayer mPlayer;
  @Bindable
  protected java.lang.String mStatus;

  protected PlayerDetectionRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementing subclass is expected to store the player and schedule a rebind.
   */
  public abstract void setPlayer(@Nullable com.brinelio.sovi.setup.PlayerDetectionFragment.DetectedPlayer player);

  @Nullable
  public com.brinelio.sovi.setup.PlayerDetectionFragment.DetectedPlayer getPlayer() {
    return mPlayer;
  }

  public abstract void setStatus(@Nullable java.lang.String status);

  @Nullable
  public java.lang.String getStatus() {
    return mStatus;
  }

  @NonNull
  public static PlayerDetectionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and dropped; null goes on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PlayerDetectionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<PlayerDetectionRowBinding>inflateInternal(inflater, R.layout.player_detection_row, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerDetectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PlayerDetectionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PlayerDetectionRowBinding>inflateInternal(inflater, R.layout.player_detection_row, null, false, component);
  }

  public static PlayerDetectionRowBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PlayerDetectionRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (PlayerDetectionRowBinding)bind(component, view, R.layout.player_detection_row);
  }
}
