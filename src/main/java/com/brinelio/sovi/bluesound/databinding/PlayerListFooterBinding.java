/*
 * Binding type for the player_list_footer layout, which exposes no view fields. Its static methods
 * either inflate that layout or bind to an existing view, and both return this type. The overloads
 * without a component forward to the component overloads with null.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class PlayerListFooterBinding extends ViewDataBinding {
  /**
   * Has no fields to fill, so it only forwards to ViewDataBinding.
   */
  protected PlayerListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PlayerListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PlayerListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerListFooterBinding>inflateInternal(inflater, R.layout.player_list_footer, root, attachToRoot, component);
  }

  /**
   * Inflates detached: a null parent and attachToRoot false.
   */
  @NonNull
  public static PlayerListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PlayerListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerListFooterBinding>inflateInternal(inflater, R.layout.player_list_footer, null, false, component);
  }

  public static PlayerListFooterBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The three-argument bind is ViewDataBinding's protected static method, selected by argument
   * types, and its result is cast to this type.
   */
  @Deprecated
  public static PlayerListFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerListFooterBinding)bind(component, view, R.layout.player_list_footer);
  }
}
