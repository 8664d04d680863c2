/*
 * Declares the binding for R.layout.fragment_pairing_failed, holding a
 * PairingFailedFragment.Contract callback and a model name. Its static inflate and bind overloads
 * create the concrete binding through ViewDataBinding. The non-deprecated overloads delegate to
 * the deprecated ones with a null component. FragmentPairingFailedBindingImpl supplies the two
 * abstract setters, which store the value and schedule a rebind.
 */
package com.brinelio.sovi.setup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class FragmentPairingFailedBinding extends ViewDataBinding {
  // variables
  @Nullable
  protected PairingFailedFragment.Contract mCallback;

  @Nullable
  protected String mModelName;

  protected FragmentPairingFailedBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public PairingFailedFragment.Contract getCallback() {
    return mCallback;
  }
  public String getModelName() {
    return mModelName;
  }
  @NonNull
  public static FragmentPairingFailedBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with no parent view, so the inflated layout is not attached.
    return FragmentPairingFailedBinding.inflate(inflater, null);
  }
  @NonNull
  public static FragmentPairingFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return FragmentPairingFailedBinding.inflate(inflater, root, attachToRoot, null);
  }
  @NonNull
  @Deprecated
  public static FragmentPairingFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal picks the binding class from the layout id, so the cast holds only while
    // this layout maps to this type.
    return (FragmentPairingFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pairing_failed, root, attachToRoot, bindingComponent);
  }
  @NonNull
  @Deprecated
  public static FragmentPairingFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentPairingFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pairing_failed, null, false, bindingComponent);
  }
  @NonNull
  public static FragmentPairingFailedBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return FragmentPairingFailedBinding.bind(view, null);
  }
  @NonNull
  @Deprecated
  public static FragmentPairingFailedBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an already inflated view; the view must come from fragment_pairing_failed for the cast
    // to hold.
    return (FragmentPairingFailedBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_pairing_failed);
  }
  public abstract void setCallback(@Nullable PairingFailedFragment.Contract Callback);
  public abstract void setModelName(@Nullable String ModelName);
}
