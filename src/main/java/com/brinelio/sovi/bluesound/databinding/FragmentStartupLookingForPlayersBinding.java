/*
 * Binding base for the fragment_startup_looking_for_players layout, which exposes no views and no
 * bindable variables. The class only passes construction through to ViewDataBinding and provides
 * the static inflate and bind factories, each tied to the same layout resource, so callers get the
 * inflated root view and nothing else to set.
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

public abstract class FragmentStartupLookingForPlayersBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the layout exposes none; only _localFieldCount is forwarded.
   */
  protected FragmentStartupLookingForPlayersBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The default-component lookup result is discarded, and the call delegates with a null
   * component.
   */
  @NonNull
  public static FragmentStartupLookingForPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates R.layout.fragment_startup_looking_for_players into root, attaching only when
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static FragmentStartupLookingForPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupLookingForPlayersBinding>inflateInternal(inflater, R.layout.fragment_startup_looking_for_players, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStartupLookingForPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentStartupLookingForPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupLookingForPlayersBinding>inflateInternal(inflater, R.layout.fragment_startup_looking_for_players, null, false, component);
  }

  /**
   * For an already inflated view; it delegates with a null component.
   */
  public static FragmentStartupLookingForPlayersBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Looks up the binding for this layout on the view and casts it to this type.
   */
  @Deprecated
  public static FragmentStartupLookingForPlayersBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentStartupLookingForPlayersBinding)bind(component, view, R.layout.fragment_startup_looking_for_players);
  }
}
