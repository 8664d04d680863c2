/*
 * Declares the typed binding for the main BluOS 4 layout, which exists in several configuration
 * variants implemented by separate subclasses. It exposes the bottom navigation, the navigation
 * rail and the player-controls container. It also holds a bindable playQueueExpanded flag that
 * subclasses store and apply in their own executeBindings. The static helpers inflate or bind with
 * this layout's id and let the registered mapper pick the variant class.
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

/** Binding for R.layout.activity_main_bluos4. */
public abstract class ActivityMainBluos4Binding extends ViewDataBinding {
  /**
   * Null in the sw600dp variants, which use a navigation rail instead.
   */
  @Nullable
  public final com.google.android.material.bottomnavigation.BottomNavigationView navView;

  /**
   * Null in the default variant, which has a bottom navigation view instead; in every variant
   * shown, exactly one of the two navigation views is non-null.
   */
  @Nullable
  public final com.google.android.material.navigationrail.NavigationRailView navigationRailView;

  /**
   * Present in every variant.
   */
  @NonNull
  public final androidx.fragment.app.FragmentContainerView playerControls;

  /**
   * Stays false until a subclass setter stores a value.
   */
  @Bindable
  protected boolean mPlayQueueExpanded;

  protected ActivityMainBluos4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.bottomnavigation.BottomNavigationView navView,
      com.google.android.material.navigationrail.NavigationRailView navigationRailView,
      androidx.fragment.app.FragmentContainerView playerControls) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navView = navView;
    this.navigationRailView = navigationRailView;
    this.playerControls = playerControls;
  }

  /**
   * Implementations store the value, mark it dirty, notify property observers and request a
   * rebind.
   */
  public abstract void setPlayQueueExpanded(boolean playQueueExpanded);

  /**
   * Returns the last stored value without triggering any binding.
   */
  public boolean getPlayQueueExpanded() {
    return mPlayQueueExpanded;
  }

  @NonNull
  public static ActivityMainBluos4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBluos4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBluos4Binding>inflateInternal(inflater, R.layout.activity_main_bluos4, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBluos4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBluos4Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBluos4Binding>inflateInternal(inflater, R.layout.activity_main_bluos4, null, false, component);
  }

  public static ActivityMainBluos4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBluos4Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBluos4Binding)bind(component, view, R.layout.activity_main_bluos4);
  }
}
