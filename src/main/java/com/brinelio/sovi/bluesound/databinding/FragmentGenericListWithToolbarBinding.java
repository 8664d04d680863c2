/*
 * Base type for a list layout with a toolbar. It holds a RecyclerView, a Toolbar and a loading
 * flag. The static inflate and bind overloads create or attach a binding for
 * fragment_generic_list_with_toolbar. The forms without a component argument fetch the default
 * component and pass null on. setLoading is implemented by the subclass, which maps the flag onto
 * a view's visibility.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;

public abstract class FragmentGenericListWithToolbarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected boolean mLoading;

  protected FragmentGenericListWithToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.toolbar = toolbar;
  }

  public abstract void setLoading(boolean loading);

  public boolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static FragmentGenericListWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the deprecated overload.
    return inflate(inflater, parent, attachToParent, null);
  }

  @Deprecated
  @NonNull
  public static FragmentGenericListWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    // inflateInternal returns the binding for the inflated layout. The root joins parent only when
    // attachToParent is true.
    return ViewDataBinding.<FragmentGenericListWithToolbarBinding>inflateInternal(inflater, R.layout.fragment_generic_list_with_toolbar, parent, attachToParent, _bindingComponent);
  }

  @NonNull
  public static FragmentGenericListWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and no attachment.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static FragmentGenericListWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // The caller must add the returned root to a view tree itself.
    return ViewDataBinding.<FragmentGenericListWithToolbarBinding>inflateInternal(inflater, R.layout.fragment_generic_list_with_toolbar, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentGenericListWithToolbarBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component on.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentGenericListWithToolbarBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast assumes the view was inflated from fragment_generic_list_with_toolbar.
    return (FragmentGenericListWithToolbarBinding)bind(_bindingComponent, view, R.layout.fragment_generic_list_with_toolbar);
  }
}
