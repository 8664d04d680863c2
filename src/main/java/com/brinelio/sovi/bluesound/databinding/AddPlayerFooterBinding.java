/*
 * Declares the binding type for the add_player_footer layout. It adds no fields or variables, only
 * the static inflate and bind helpers. The overloads without a component supply DataBindingUtil's
 * default component and forward to the deprecated ones, which pass R.layout.add_player_footer to
 * inflateInternal or ViewDataBinding.bind.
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

/** Binding for R.layout.add_player_footer. */
public abstract class AddPlayerFooterBinding extends ViewDataBinding {
  protected AddPlayerFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AddPlayerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddPlayerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments behave as in LayoutInflater.inflate: with attachToRoot
    // true, the new view is added to root.
    return ViewDataBinding.<AddPlayerFooterBinding>inflateInternal(inflater, R.layout.add_player_footer, root, attachToRoot, component);
  }

  @NonNull
  public static AddPlayerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddPlayerFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false are passed, so the view is returned unattached and without a
    // parent's layout params.
    return ViewDataBinding.<AddPlayerFooterBinding>inflateInternal(inflater, R.layout.add_player_footer, null, false, component);
  }

  public static AddPlayerFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddPlayerFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view should be the root of an inflated
    // add_player_footer.
    return (AddPlayerFooterBinding)bind(component, view, R.layout.add_player_footer);
  }
}
