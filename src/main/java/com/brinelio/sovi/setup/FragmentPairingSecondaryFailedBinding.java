/*
 * Holds the bindable state of the fragment_pairing_secondary_failed layout, a Contract callback
 * and a model name, and exposes its toolbar view. Subclasses supply the setters and decide how
 * each value reaches the views. The static inflate and bind helpers all end in the same layout id,
 * with the short overloads forwarding a null component.
 */
package com.brinelio.sovi.setup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class FragmentPairingSecondaryFailedBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass setters; the getters return the last stored value even before a rebind
   * has applied it.
   */
  @Bindable
  protected PairingSecondaryFailedFragment.Contract mCallback;

  @Bindable
  protected String mModelName;

  protected FragmentPairingSecondaryFailedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setCallback(@Nullable PairingSecondaryFailedFragment.Contract callback);

  @Nullable
  public PairingSecondaryFailedFragment.Contract getCallback() {
    return mCallback;
  }

  public abstract void setModelName(@Nullable String modelName);

  @Nullable
  public String getModelName() {
    return mModelName;
  }

  @NonNull
  public static FragmentPairingSecondaryFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned component is not used; null is what reaches the overload below.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPairingSecondaryFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed as this abstract class so
    // callers need no concrete subclass.
    return ViewDataBinding.<FragmentPairingSecondaryFailedBinding>inflateInternal(inflater, R.layout.fragment_pairing_secondary_failed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPairingSecondaryFailedBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPairingSecondaryFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached view tree, so the caller must attach
    // it.
    return ViewDataBinding.<FragmentPairingSecondaryFailedBinding>inflateInternal(inflater, R.layout.fragment_pairing_secondary_failed, null, false, component);
  }

  @NonNull
  public static FragmentPairingSecondaryFailedBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentPairingSecondaryFailedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view; the layout id tells the lookup which binding to build for
    // it.
    return (FragmentPairingSecondaryFailedBinding)bind(component, view, R.layout.fragment_pairing_secondary_failed);
  }
}
