/*
 * Declares the binding for the row that ends the detected-player list while the search runs. It
 * has no variables and no exposed views, only static inflate and bind helpers for one layout
 * resource. The helpers without a component argument pass null to the deprecated overloads.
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

/** Last row of the detected players while the search goes on. */
public abstract class PlayerDetectionLookingForPlayersBinding extends ViewDataBinding {

  /**
   * The row observes no fields, and the subclass passes 0 here.
   */
  protected PlayerDetectionLookingForPlayersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PlayerDetectionLookingForPlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component's value is discarded, and null is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PlayerDetectionLookingForPlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<PlayerDetectionLookingForPlayersBinding>inflateInternal(inflater, R.layout.player_detection_looking_for_players, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerDetectionLookingForPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PlayerDetectionLookingForPlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PlayerDetectionLookingForPlayersBinding>inflateInternal(inflater, R.layout.player_detection_looking_for_players, null, false, component);
  }

  public static PlayerDetectionLookingForPlayersBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PlayerDetectionLookingForPlayersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (PlayerDetectionLookingForPlayersBinding)bind(component, view, R.layout.player_detection_looking_for_players);
  }
}
