/*
 * Abstract binding for a layout with a toolbar and a fragment frame, exposed as final fields, and
 * no variables. The inflate overloads create views from R.layout.activity_toolbar_fragment through
 * inflateInternal, and the bind overloads wrap an existing view of that layout. Overloads without
 * a component call DataBindingUtil.getDefaultComponent(), discard the result and forward null.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class ActivityToolbarFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the fragment frame and toolbar exactly as passed; _localFieldCount goes to
   * ViewDataBinding.
   */
  protected ActivityToolbarFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragment, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragment = fragment;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is not used past this call; null is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root gets the inflated view as a child.
    return ViewDataBinding.<ActivityToolbarFragmentBinding>inflateInternal(inflater, R.layout.activity_toolbar_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is returned unattached.
    return ViewDataBinding.<ActivityToolbarFragmentBinding>inflateInternal(inflater, R.layout.activity_toolbar_fragment, null, false, component);
  }

  public static ActivityToolbarFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityToolbarFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for view with this layout id and casts it to this type.
    return (ActivityToolbarFragmentBinding)bind(component, view, R.layout.activity_toolbar_fragment);
  }
}
