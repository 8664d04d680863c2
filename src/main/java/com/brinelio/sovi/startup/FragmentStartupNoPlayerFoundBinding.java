/*
 * Typed view binding for the startup "no player found" layout. It holds the callback that the
 * generated subclass calls on button clicks. Its static inflate and bind overloads fill in the
 * default binding component and return the subclass instance.
 */
package com.brinelio.sovi.startup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.fragments.NoPlayerFoundFragment;

public abstract class FragmentStartupNoPlayerFoundBinding extends ViewDataBinding {
  /**
   * Read when a click happens, not when views are bound, so a null callback makes clicks do
   * nothing.
   */
  @Bindable
  protected NoPlayerFoundFragment.Contract mCallback;

  protected FragmentStartupNoPlayerFoundBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the generated subclass, which also marks the binding dirty and sends a
   * property-change notice.
   */
  public abstract void setCallback(@Nullable NoPlayerFoundFragment.Contract callback);

  @Nullable
  public NoPlayerFoundFragment.Contract getCallback() {
    return mCallback;
  }

  @NonNull
  public static FragmentStartupNoPlayerFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated overload, which inflates the layout into the
    // given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStartupNoPlayerFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupNoPlayerFoundBinding>inflateInternal(inflater, R.layout.fragment_startup_no_player_found, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStartupNoPlayerFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStartupNoPlayerFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and never attaches, so the caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.<FragmentStartupNoPlayerFoundBinding>inflateInternal(inflater, R.layout.fragment_startup_no_player_found, null, false, component);
  }

  public static FragmentStartupNoPlayerFoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStartupNoPlayerFoundBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, or the cast to this binding type fails.
    return (FragmentStartupNoPlayerFoundBinding)bind(component, view, R.layout.fragment_startup_no_player_found);
  }
}
