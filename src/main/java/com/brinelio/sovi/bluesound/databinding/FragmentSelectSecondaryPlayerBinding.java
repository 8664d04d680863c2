/*
 * Declares the binding type for a layout that holds a secondaryPlayerContainer LinearLayout and a
 * SelectSecondaryPlayerFragment.ViewCallbacks stored in mCallback. The static inflate and bind
 * overloads all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_select_secondary_player. A subclass implements setCallback and decides how the
 * callback reaches the views, while getCallback returns whatever was last stored, or null before
 * any set.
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

/** Binding for R.layout.fragment_select_secondary_player. */
public abstract class FragmentSelectSecondaryPlayerBinding extends ViewDataBinding {
  /**
   * Taken from the mapped views in the constructor and final, so it can be used as soon as inflate
   * or bind returns.
   */
  @NonNull
  public final android.widget.LinearLayout secondaryPlayerContainer;

  @Bindable
  protected com.brinelio.sovi.setup.SelectSecondaryPlayerFragment.ViewCallbacks mCallback;

  protected FragmentSelectSecondaryPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout secondaryPlayerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.secondaryPlayerContainer = secondaryPlayerContainer;
  }

  /**
   * Accepts null, which getCallback then returns.
   */
  public abstract void setCallback(@Nullable com.brinelio.sovi.setup.SelectSecondaryPlayerFragment.ViewCallbacks callback);

  @Nullable
  public com.brinelio.sovi.setup.SelectSecondaryPlayerFragment.ViewCallbacks getCallback() {
    return mCallback;
  }

  /**
   * The non-deprecated overloads pass DataBindingUtil's default component on to the deprecated
   * ones, which do the inflation.
   */
  @NonNull
  public static FragmentSelectSecondaryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectSecondaryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectSecondaryPlayerBinding>inflateInternal(inflater, R.layout.fragment_select_secondary_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectSecondaryPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses no parent and does not attach, so the caller must place the returned root itself.
   */
  @NonNull
  @Deprecated
  public static FragmentSelectSecondaryPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectSecondaryPlayerBinding>inflateInternal(inflater, R.layout.fragment_select_secondary_player, null, false, component);
  }

  /**
   * The view must come from fragment_select_secondary_player, since the result is cast to this
   * type.
   */
  public static FragmentSelectSecondaryPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectSecondaryPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSelectSecondaryPlayerBinding)bind(component, view, R.layout.fragment_select_secondary_player);
  }
}
