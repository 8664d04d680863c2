/*
 * Declares the typed binding for the full-screen fragment layout, which exposes no views or
 * variables of its own. All the static inflate and bind helpers funnel into ViewDataBinding with
 * this layout's resource id. The overloads without a component argument fill in DataBindingUtil's
 * default component, and the concrete object returned comes from the registered mapper.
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

/** Binding for R.layout.activity_full_screen_fragment. */
public abstract class ActivityFullScreenFragmentBinding extends ViewDataBinding {
  /**
   * The local field count is passed through so the base class can size its observable tracking;
   * the layout implementation passes 0.
   */
  protected ActivityFullScreenFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFullScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot only takes effect when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFullScreenFragmentBinding>inflateInternal(inflater, R.layout.activity_full_screen_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFullScreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullScreenFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container and the caller must attach the view itself.
    return ViewDataBinding.<ActivityFullScreenFragmentBinding>inflateInternal(inflater, R.layout.activity_full_screen_fragment, null, false, component);
  }

  public static ActivityFullScreenFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFullScreenFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by this layout's id for a view that is already inflated, instead of
    // inflating a new one.
    return (ActivityFullScreenFragmentBinding)bind(component, view, R.layout.activity_full_screen_fragment);
  }
}
