/*
 * Declares the binding type for the bluos4_fragment_dummy layout with no fields or variables, only
 * static factories. The inflate and bind overloads that take no component fill in
 * DataBindingUtil's default component and forward to the deprecated overloads. Those pass
 * R.layout.bluos4_fragment_dummy to inflateInternal, or to ViewDataBinding.bind, and cast the
 * result to this type.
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

/** Binding for R.layout.bluos4_fragment_dummy. */
public abstract class Bluos4FragmentDummyBinding extends ViewDataBinding {
  /**
   * The field count is passed straight to ViewDataBinding, which sizes its observable-field
   * tracking from it.
   */
  protected Bluos4FragmentDummyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static Bluos4FragmentDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Bluos4FragmentDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Bluos4FragmentDummyBinding>inflateInternal(inflater, R.layout.bluos4_fragment_dummy, root, attachToRoot, component);
  }

  @NonNull
  public static Bluos4FragmentDummyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Bluos4FragmentDummyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root comes back detached.
    return ViewDataBinding.<Bluos4FragmentDummyBinding>inflateInternal(inflater, R.layout.bluos4_fragment_dummy, null, false, component);
  }

  public static Bluos4FragmentDummyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Bluos4FragmentDummyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated bluos4_fragment_dummy.
    return (Bluos4FragmentDummyBinding)bind(component, view, R.layout.bluos4_fragment_dummy);
  }
}
