/*
 * Base binding of the player_row_missing_master layout, with the player as its only bindable
 * variable. Every static inflate and bind helper ends in ViewDataBinding's inflateInternal or bind
 * with this layout's id, then casts the result to this type. The helpers without a component
 * argument pass null for it.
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

/** Drawer row of a grouped player whose master is gone, while it reconnects. */
public abstract class PlayerRowMissingMasterBinding extends ViewDataBinding {
  /**
   * Returned by getPlayer; the subclass's setPlayer writes it before requesting a rebind.
   */
  @Bindable
  protected com.brinelio.sovi.model.content.PlayerInfo mPlayer;

  protected PlayerRowMissingMasterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPlayer(@Nullable com.brinelio.sovi.model.content.PlayerInfo player);

  @Nullable
  public com.brinelio.sovi.model.content.PlayerInfo getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static PlayerRowMissingMasterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PlayerRowMissingMasterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerRowMissingMasterBinding>inflateInternal(inflater, R.layout.player_row_missing_master, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerRowMissingMasterBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Goes through the two-argument overload with a null component, so the row is inflated with no
    // parent and is not attached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PlayerRowMissingMasterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PlayerRowMissingMasterBinding>inflateInternal(inflater, R.layout.player_row_missing_master, null, false, component);
  }

  /**
   * Wraps a view already inflated from player_row_missing_master instead of inflating a new one.
   * The cast assumes the binding returned is for that layout.
   */
  public static PlayerRowMissingMasterBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PlayerRowMissingMasterBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerRowMissingMasterBinding)bind(component, view, R.layout.player_row_missing_master);
  }
}
