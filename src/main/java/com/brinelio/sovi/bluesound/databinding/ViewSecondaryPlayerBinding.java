/*
 * Declares the typed binding for the view_secondary_player layout. It holds an UnpairedSlave and a
 * SecondaryPlayerViewCallbacks for the layout to read and exposes getters for both. The setters
 * are abstract so the concrete subclass can mark its views for rebinding. The static inflate and
 * bind factories all resolve through ViewDataBinding with that one layout id, so callers get an
 * instance of this type without naming the subclass.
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
import com.brinelio.sovi.model.content.UnpairedSlave;
import com.brinelio.sovi.setup.SelectSecondaryPlayerFragment.SecondaryPlayerViewCallbacks;

public abstract class ViewSecondaryPlayerBinding extends ViewDataBinding {
  /**
   * Read by the concrete subclass when it fills the row's texts, and changed only through
   * setUnpairedSlave.
   */
  @Bindable
  protected UnpairedSlave mUnpairedSlave;

  /**
   * The subclass reads this when a click happens, not when it binds views, so replacing it needs
   * no view update.
   */
  @Bindable
  protected SecondaryPlayerViewCallbacks mCallback;

  protected ViewSecondaryPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setUnpairedSlave(@Nullable UnpairedSlave unpairedSlave);

  @Nullable
  public UnpairedSlave getUnpairedSlave() {
    return mUnpairedSlave;
  }

  public abstract void setCallback(@Nullable SecondaryPlayerViewCallbacks callback);

  @Nullable
  public SecondaryPlayerViewCallbacks getCallback() {
    return mCallback;
  }

  @NonNull
  public static ViewSecondaryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ViewSecondaryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object __bindingComponent) {
    // The three-argument inflate reaches here with a null component, and root and attachToRoot go
    // straight on to inflation.
    return ViewDataBinding.<ViewSecondaryPlayerBinding>inflateInternal(inflater, R.layout.view_secondary_player, root, attachToRoot, __bindingComponent);
  }

  @NonNull
  public static ViewSecondaryPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ViewSecondaryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object __bindingComponent) {
    return ViewDataBinding.<ViewSecondaryPlayerBinding>inflateInternal(inflater, R.layout.view_secondary_player, null, false, __bindingComponent);
  }

  @NonNull
  public static ViewSecondaryPlayerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ViewSecondaryPlayerBinding bind(@NonNull View view,
      @Nullable Object __bindingComponent) {
    // The layout id tells ViewDataBinding which binding to create for the given, already inflated
    // view.
    return ViewDataBinding.<ViewSecondaryPlayerBinding>bind(__bindingComponent, view, R.layout.view_secondary_player);
  }
}
