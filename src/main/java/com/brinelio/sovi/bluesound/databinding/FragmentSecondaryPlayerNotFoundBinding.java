/*
 * Base binding for the secondary-player-not-found screen: it exposes the toolbar for direct use
 * and holds the bindable callback, while the subclass implements setCallback. Every inflate and
 * bind overload ends in the library with R.layout.fragment_secondary_player_not_found, so callers
 * never construct this class themselves. getCallback returns the last value set, or null before
 * that.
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

/** Binding for R.layout.fragment_secondary_player_not_found. */
public abstract class FragmentSecondaryPlayerNotFoundBinding extends ViewDataBinding {
  /**
   * Public so the fragment can configure the toolbar directly.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Written by the subclass setter; null until setCallback runs.
   */
  @Bindable
  protected com.brinelio.sovi.setup.SecondaryPlayerNotFoundFragment.Contract mCallback;

  /**
   * The toolbar arrives already located by the subclass from its bindings array.
   */
  protected FragmentSecondaryPlayerNotFoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * The concrete setter is expected to mark the value dirty and request a rebind, as the other
   * setters in this package do.
   */
  public abstract void setCallback(@Nullable com.brinelio.sovi.setup.SecondaryPlayerNotFoundFragment.Contract callback);

  @Nullable
  public com.brinelio.sovi.setup.SecondaryPlayerNotFoundFragment.Contract getCallback() {
    return mCallback;
  }

  @NonNull
  public static FragmentSecondaryPlayerNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecondaryPlayerNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters to the returned view.
    return ViewDataBinding.<FragmentSecondaryPlayerNotFoundBinding>inflateInternal(inflater, R.layout.fragment_secondary_player_not_found, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSecondaryPlayerNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecondaryPlayerNotFoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentSecondaryPlayerNotFoundBinding>inflateInternal(inflater, R.layout.fragment_secondary_player_not_found, null, false, component);
  }

  public static FragmentSecondaryPlayerNotFoundBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSecondaryPlayerNotFoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_secondary_player_not_found layout.
    return (FragmentSecondaryPlayerNotFoundBinding)bind(component, view, R.layout.fragment_secondary_player_not_found);
  }
}
