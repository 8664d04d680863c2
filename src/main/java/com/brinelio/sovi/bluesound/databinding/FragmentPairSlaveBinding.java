/*
 * Declares the binding for R.layout.fragment_pair_slave, which holds a model name string and a
 * PairSlaveFragment.Contract callback and leaves their setters to subclasses. Unlike the
 * speaker-pairing bindings, it exposes no view fields, so callers work only through the setters
 * and getters. The static inflate overloads create a binding from the layout, and bind attaches
 * one to a view already inflated from it.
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
import com.brinelio.sovi.setup.PairSlaveFragment;

/**
 * Both FragmentPairSlaveBindingImpl and FragmentPairSlaveBindingSw600dpImpl extend this type, so
 * code that holds it works with either one.
 */
public abstract class FragmentPairSlaveBinding extends ViewDataBinding {
  /**
   * The subclasses pass this as the format argument of the subtitle string. It may be null.
   */
  protected String mModelName;

  /**
   * Receives the two button taps. In both subclasses a null callback makes those taps do nothing.
   */
  protected PairSlaveFragment.Contract mCallback;

  /**
   * No view references are passed up, because the subclasses keep their views private.
   */
  protected FragmentPairSlaveBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModelName(@Nullable String modelName);

  @Nullable
  public String getModelName() {
    return mModelName;
  }

  public abstract void setCallback(@Nullable PairSlaveFragment.Contract callback);

  @Nullable
  public PairSlaveFragment.Contract getCallback() {
    return mCallback;
  }

  /**
   * Fetches the default component, then delegates with a null component.
   */
  @NonNull
  public static FragmentPairSlaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} for new bindings
   */
  @Deprecated
  @NonNull
  public static FragmentPairSlaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the binding is always for fragment_pair_slave.
    return ViewDataBinding.<FragmentPairSlaveBinding>inflateInternal(inflater, R.layout.fragment_pair_slave, root, attachToRoot, component);
  }

  /**
   * Acts as inflate(inflater, null, false), so the view is not attached to any parent.
   */
  @NonNull
  public static FragmentPairSlaveBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)} for new bindings
   */
  @Deprecated
  @NonNull
  public static FragmentPairSlaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPairSlaveBinding>inflateInternal(inflater, R.layout.fragment_pair_slave, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_pair_slave rather than inflating a new one.
   */
  @NonNull
  public static FragmentPairSlaveBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * @deprecated Use {@link #bind(View)} for new bindings
   */
  @Deprecated
  @NonNull
  public static FragmentPairSlaveBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPairSlaveBinding)bind(component, view, R.layout.fragment_pair_slave);
  }
}
