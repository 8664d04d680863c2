/*
 * Base type for an indexed list layout that holds a RecyclerView, a FastScroller and a loading
 * flag. The static inflate and bind overloads create or attach a binding for
 * fragment_generic_indexed_list. The overloads without a component argument call
 * getDefaultComponent and pass null on. setLoading is left to the subclass, which turns the flag
 * into a view's visibility.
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
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.brinelio.sovi.bluesound.R;

public abstract class FragmentGenericIndexedListBinding extends ViewDataBinding {
  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final RecyclerView list;

  @Bindable
  protected boolean mLoading;

  protected FragmentGenericIndexedListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastScroller fastScroller, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fastScroller = fastScroller;
    this.list = list;
  }

  public abstract void setLoading(boolean loading);

  public boolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static FragmentGenericIndexedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component to the overload that inflates the layout.
    return inflate(inflater, parent, attachToParent, null);
  }

  @Deprecated
  @NonNull
  public static FragmentGenericIndexedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    // inflateInternal returns the binding for the inflated layout. attachToParent decides whether
    // the root joins parent.
    return ViewDataBinding.<FragmentGenericIndexedListBinding>inflateInternal(inflater, R.layout.fragment_generic_indexed_list, parent, attachToParent, _bindingComponent);
  }

  @NonNull
  public static FragmentGenericIndexedListBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Same as the three-argument form with no parent.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static FragmentGenericIndexedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates detached with no parent, so the caller places the returned root itself.
    return ViewDataBinding.<FragmentGenericIndexedListBinding>inflateInternal(inflater, R.layout.fragment_generic_indexed_list, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentGenericIndexedListBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentGenericIndexedListBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Binds a view that is already inflated. The cast assumes the view came from
    // fragment_generic_indexed_list.
    return (FragmentGenericIndexedListBinding)bind(_bindingComponent, view, R.layout.fragment_generic_indexed_list);
  }
}
