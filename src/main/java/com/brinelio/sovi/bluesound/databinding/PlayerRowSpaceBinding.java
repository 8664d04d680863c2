/*
 * Base binding of the player_row_space layout. The layout declares no variables, so the class
 * carries only the inflate and bind entry points. Each helper ends in ViewDataBinding's
 * inflateInternal or bind with the player_row_space layout id and casts the result to this type.
 * Overloads without a component pass null, and the single-argument inflate builds a row with no
 * parent that is not attached.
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

/** Empty gap between rows of the player drawer. */
public abstract class PlayerRowSpaceBinding extends ViewDataBinding {

  protected PlayerRowSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PlayerRowSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PlayerRowSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerRowSpaceBinding>inflateInternal(inflater, R.layout.player_row_space, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerRowSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PlayerRowSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PlayerRowSpaceBinding>inflateInternal(inflater, R.layout.player_row_space, null, false, component);
  }

  /**
   * Wraps a view already inflated from player_row_space instead of inflating a new one.
   */
  public static PlayerRowSpaceBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PlayerRowSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerRowSpaceBinding)bind(component, view, R.layout.player_row_space);
  }
}
