/*
 * Binding type for player_row_diagnostics with no view fields and two bindable values: a selection
 * flag and a PlayerInfo. The setters are abstract and the getters read protected fields, which
 * stay false and null until a subclass setter assigns them. Static inflate and bind create the
 * binding for that layout or attach it to an existing view, and the shorter overloads forward with
 * a null component.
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
import com.brinelio.sovi.model.content.PlayerInfo;

public abstract class PlayerRowDiagnosticsBinding extends ViewDataBinding {
  @Bindable
  protected boolean mSelected;

  @Bindable
  protected PlayerInfo mPlayer;

  /**
   * Has no view fields to store, so it only forwards to ViewDataBinding.
   */
  protected PlayerRowDiagnosticsBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  /**
   * Abstract. getPlayer returns the value stored by the subclass, or null before any call.
   */
  public abstract void setPlayer(@Nullable PlayerInfo player);

  @Nullable
  public PlayerInfo getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static PlayerRowDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PlayerRowDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerRowDiagnosticsBinding>inflateInternal(inflater, R.layout.player_row_diagnostics, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching.
   */
  @NonNull
  public static PlayerRowDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PlayerRowDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerRowDiagnosticsBinding>inflateInternal(inflater, R.layout.player_row_diagnostics, null, false, component);
  }

  public static PlayerRowDiagnosticsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Casts the result of ViewDataBinding's protected three-argument bind, chosen by argument types.
   */
  @Deprecated
  public static PlayerRowDiagnosticsBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerRowDiagnosticsBinding)bind(component, view, R.layout.player_row_diagnostics);
  }
}
