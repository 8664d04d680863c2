/*
 * Declares the public face of the binding for the indexed list layout: the FastScroller,
 * RecyclerView and Toolbar views as final fields, plus a bindable loading flag whose setter a
 * subclass supplies. Callers get an instance either from the static inflate overloads, which all
 * end in ViewDataBinding.inflateInternal with this layout's resource id, or from bind for a view
 * already inflated from that layout. Overloads that take no component argument pass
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

/** Binding for R.layout.bluos4_fragment_generic_indexed_list_with_toolbar. */
public abstract class Bluos4FragmentGenericIndexedListWithToolbarBinding extends ViewDataBinding {
  @NonNull
  public final com.futuremind.recyclerviewfastscroll.FastScroller fastScroller;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Written only through setLoading; getLoading returns the last value set, which is false before
   * any call.
   */
  @Bindable
  protected boolean mLoading;

  protected Bluos4FragmentGenericIndexedListWithToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.futuremind.recyclerviewfastscroll.FastScroller fastScroller,
      androidx.recyclerview.widget.RecyclerView list,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fastScroller = fastScroller;
    this.list = list;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the value, sets its dirty bit and requests a rebind, so the progress
   * view follows the flag.
   */
  public abstract void setLoading(boolean loading);

  public boolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static Bluos4FragmentGenericIndexedListWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Bluos4FragmentGenericIndexedListWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated; the component is passed through unchanged to inflateInternal.
    return ViewDataBinding.<Bluos4FragmentGenericIndexedListWithToolbarBinding>inflateInternal(inflater, R.layout.bluos4_fragment_generic_indexed_list_with_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static Bluos4FragmentGenericIndexedListWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Bluos4FragmentGenericIndexedListWithToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated root gets no layout parameters from a
    // parent.
    return ViewDataBinding.<Bluos4FragmentGenericIndexedListWithToolbarBinding>inflateInternal(inflater, R.layout.bluos4_fragment_generic_indexed_list_with_toolbar, null, false, component);
  }

  public static Bluos4FragmentGenericIndexedListWithToolbarBinding bind(@NonNull View view) {
    // The view must come from this layout, because the lookup below is keyed by this layout's id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Bluos4FragmentGenericIndexedListWithToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that bind returns to this layout's type.
    return (Bluos4FragmentGenericIndexedListWithToolbarBinding)bind(component, view, R.layout.bluos4_fragment_generic_indexed_list_with_toolbar);
  }
}
