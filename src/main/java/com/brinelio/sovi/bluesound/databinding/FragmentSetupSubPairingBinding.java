/*
 * Base binding for the fragment_setup_sub_pairing layout, which exposes no view fields and carries
 * one bindable value: a nullable SetupSubPairingFragment.Contract callback. getCallback returns
 * whatever the subclass last stored, and setCallback is abstract so the subclass decides how a new
 * callback reaches the views. Instances are created through the static inflate and bind factories,
 * which all name the same layout resource.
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
import com.brinelio.sovi.setup.SetupSubPairingFragment;

public abstract class FragmentSetupSubPairingBinding extends ViewDataBinding {
  /**
   * May stay null; the click handling in the subclass checks for null before calling into it.
   */
  @Bindable
  protected SetupSubPairingFragment.Contract mCallback;

  protected FragmentSetupSubPairingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A null argument is allowed, and it turns later clicks into no-ops instead of failing.
   */
  public abstract void setCallback(@Nullable SetupSubPairingFragment.Contract callback);

  @Nullable
  public SetupSubPairingFragment.Contract getCallback() {
    return mCallback;
  }

  /**
   * Passes a null component after the default-component lookup, whose result is not used here.
   */
  @NonNull
  public static FragmentSetupSubPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSetupSubPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetupSubPairingBinding>inflateInternal(inflater, R.layout.fragment_setup_sub_pairing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetupSubPairingBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSetupSubPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSetupSubPairingBinding>inflateInternal(inflater, R.layout.fragment_setup_sub_pairing, null, false, component);
  }

  /**
   * Attaches this binding type to a view that was inflated elsewhere, again with a null component.
   */
  public static FragmentSetupSubPairingBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentSetupSubPairingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSetupSubPairingBinding)bind(component, view, R.layout.fragment_setup_sub_pairing);
  }
}
