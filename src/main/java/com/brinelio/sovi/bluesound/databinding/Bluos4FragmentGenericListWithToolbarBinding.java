/*
 * Declares the public face of the binding for the list-with-toolbar layout: a RecyclerView, a
 * Toolbar and a service background image as final fields, plus a bindable loading flag whose
 * setter a subclass supplies. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id. bind wraps a view already
 * inflated from that layout. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

/** Binding for R.layout.bluos4_fragment_generic_list_with_toolbar. */
public abstract class Bluos4FragmentGenericListWithToolbarBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  /**
   * Nullable, unlike the other two views, so callers must check it before use.
   */
  @Nullable
  public final android.widget.ImageView serviceBackgroundImage;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Written only through setLoading; it is false until the first call.
   */
  @Bindable
  protected boolean mLoading;

  protected Bluos4FragmentGenericListWithToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView list,
      android.widget.ImageView serviceBackgroundImage,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.serviceBackgroundImage = serviceBackgroundImage;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the value, sets a dirty bit and requests a rebind, so the progress
   * view follows it.
   */
  public abstract void setLoading(boolean loading);

  public boolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static Bluos4FragmentGenericListWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Bluos4FragmentGenericListWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Bluos4FragmentGenericListWithToolbarBinding>inflateInternal(inflater, R.layout.bluos4_fragment_generic_list_with_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static Bluos4FragmentGenericListWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Bluos4FragmentGenericListWithToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and false, so the root gets no parent layout parameters.
    return ViewDataBinding.<Bluos4FragmentGenericListWithToolbarBinding>inflateInternal(inflater, R.layout.bluos4_fragment_generic_list_with_toolbar, null, false, component);
  }

  public static Bluos4FragmentGenericListWithToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Bluos4FragmentGenericListWithToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding found for this layout id to this layout's type; the view must
    // come from this layout.
    return (Bluos4FragmentGenericListWithToolbarBinding)bind(component, view, R.layout.bluos4_fragment_generic_list_with_toolbar);
  }
}
