/*
 * Declares the binding for the stereo balance row. The row has no variables and exposes only its
 * slider, which the subclass passes in from the mapped views. The static inflate and bind helpers
 * all resolve the same layout resource, and the shorter forms pass a null component to the
 * deprecated ones.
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

/** Balance between the left and right player of a stereo pair. */
public abstract class ItemZoneStereoBalanceBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; no value is bound to it, so callers configure the slider
   * directly.
   */
  @NonNull
  public final com.google.android.material.slider.Slider slider;

  protected ItemZoneStereoBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.slider.Slider slider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slider = slider;
  }

  @NonNull
  public static ItemZoneStereoBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and discarded, and null is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemZoneStereoBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is the parent, and the view is attached to it only when attachToRoot is true.
    return ViewDataBinding.<ItemZoneStereoBalanceBinding>inflateInternal(inflater, R.layout.item_zone_stereo_balance, root, attachToRoot, component);
  }

  @NonNull
  public static ItemZoneStereoBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemZoneStereoBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemZoneStereoBalanceBinding>inflateInternal(inflater, R.layout.item_zone_stereo_balance, null, false, component);
  }

  public static ItemZoneStereoBalanceBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemZoneStereoBalanceBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library returns for the view, so the view must come from this layout.
    return (ItemZoneStereoBalanceBinding)bind(component, view, R.layout.item_zone_stereo_balance);
  }
}
