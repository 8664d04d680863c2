/*
 * Declares the binding for the full-screen search state. It exposes the troubleshooting button
 * directly and holds two values: a click listener for that button and a flag for showing the help
 * button. The subclass implements both setters, and the getters return what was stored. The static
 * inflate and bind helpers all resolve the same layout resource, and the versions without a
 * component pass null to the deprecated overloads.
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

/** Full-screen "looking for players" state, with a troubleshooting button when help is offered. */
public abstract class PlayerDetectionScreenLookingForPlayersBinding extends ViewDataBinding {
  /**
   * Assigned once from the mapped views, so callers can reach the button without going through the
   * bound values.
   */
  @NonNull
  public final android.widget.Button openTroubleshootingButton;
  /**
   * May be null; getOnOpenTroubleShootingClick returns whatever the subclass setter last stored.
   */
  @Bindable
  protected android.view.View.OnClickListener mOnOpenTroubleShootingClick;
  /**
   * A primitive that starts false until setShowHelpButton stores a value.
   */
  @Bindable
  protected boolean mShowHelpButton;

  protected PlayerDetectionScreenLookingForPlayersBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button openTroubleshootingButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openTroubleshootingButton = openTroubleshootingButton;
  }

  public abstract void setOnOpenTroubleShootingClick(@Nullable android.view.View.OnClickListener onOpenTroubleShootingClick);

  @Nullable
  public android.view.View.OnClickListener getOnOpenTroubleShootingClick() {
    return mOnOpenTroubleShootingClick;
  }

  public abstract void setShowHelpButton(boolean showHelpButton);

  public boolean getShowHelpButton() {
    return mShowHelpButton;
  }

  @NonNull
  public static PlayerDetectionScreenLookingForPlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component's value is discarded, and null is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PlayerDetectionScreenLookingForPlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<PlayerDetectionScreenLookingForPlayersBinding>inflateInternal(inflater, R.layout.player_detection_screen_looking_for_players, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerDetectionScreenLookingForPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PlayerDetectionScreenLookingForPlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PlayerDetectionScreenLookingForPlayersBinding>inflateInternal(inflater, R.layout.player_detection_screen_looking_for_players, null, false, component);
  }

  public static PlayerDetectionScreenLookingForPlayersBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PlayerDetectionScreenLookingForPlayersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (PlayerDetectionScreenLookingForPlayersBinding)bind(component, view, R.layout.player_detection_screen_looking_for_players);
  }
}
