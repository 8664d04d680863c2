/*
 * Declares the binding type for the subwoofer_row_header layout, with static factories that either
 * inflate that layout or attach to a view already inflated from it. The overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one. Those
 * overloads hand the layout resource id to ViewDataBinding's inflateInternal or bind, which
 * produce the concrete binding.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class SubwooferRowHeaderBinding extends ViewDataBinding {
  protected SubwooferRowHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static SubwooferRowHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes the caller's parent and attach flag through unchanged, so the parent can supply
    // layout params even when the view is not attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubwooferRowHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<SubwooferRowHeaderBinding>inflateInternal(inflater, R.layout.subwoofer_row_header, root, attachToRoot, component);
  }

  public static SubwooferRowHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubwooferRowHeaderBinding inflate(LayoutInflater inflater, Object component) {
    // With no parent and attachToRoot false, the view is returned detached and the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<SubwooferRowHeaderBinding>inflateInternal(inflater, R.layout.subwoofer_row_header, null, false, component);
  }

  public static SubwooferRowHeaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubwooferRowHeaderBinding bind(View view, Object component) {
    // The cast holds only when the view was inflated from subwoofer_row_header, because bind
    // resolves the binding by that layout id.
    return (SubwooferRowHeaderBinding)bind(component, view, R.layout.subwoofer_row_header);
  }
}
