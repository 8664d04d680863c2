/*
 * Declares the binding for the alpha-IQ info layout: four TextViews as public fields and a
 * bindable callback of type AlphaIQInfoFragment.Contract, whose setter a subclass supplies. The
 * static inflate overloads call ViewDataBinding.inflateInternal with this layout's id, and bind
 * wraps an existing view. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The subclass routes button clicks to whatever callback is
 * set.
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

/** Binding for R.layout.fragment_alpha_iq_info. */
public abstract class FragmentAlphaIqInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView descriptionGreenLight;

  @NonNull
  public final android.widget.TextView titleContinue;

  @NonNull
  public final android.widget.TextView titleGreenLight;

  @NonNull
  public final android.widget.TextView titlePower;

  /**
   * Null until setCallback is called; clicks made while it is null are ignored by the
   * implementation.
   */
  @Bindable
  protected com.brinelio.sovi.setup.AlphaIQInfoFragment.Contract mCallback;

  protected FragmentAlphaIqInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView descriptionGreenLight,
      android.widget.TextView titleContinue,
      android.widget.TextView titleGreenLight,
      android.widget.TextView titlePower) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionGreenLight = descriptionGreenLight;
    this.titleContinue = titleContinue;
    this.titleGreenLight = titleGreenLight;
    this.titlePower = titlePower;
  }

  /**
   * May take null, which detaches the callback without removing the click listeners.
   */
  public abstract void setCallback(@Nullable com.brinelio.sovi.setup.AlphaIQInfoFragment.Contract callback);

  @Nullable
  public com.brinelio.sovi.setup.AlphaIQInfoFragment.Contract getCallback() {
    // Returns the current callback, possibly null.
    return mCallback;
  }

  @NonNull
  public static FragmentAlphaIqInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlphaIqInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlphaIqInfoBinding>inflateInternal(inflater, R.layout.fragment_alpha_iq_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlphaIqInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlphaIqInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false: the root is returned detached.
    return ViewDataBinding.<FragmentAlphaIqInfoBinding>inflateInternal(inflater, R.layout.fragment_alpha_iq_info, null, false, component);
  }

  public static FragmentAlphaIqInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlphaIqInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout; the cast narrows the binding found for its id.
    return (FragmentAlphaIqInfoBinding)bind(component, view, R.layout.fragment_alpha_iq_info);
  }
}
