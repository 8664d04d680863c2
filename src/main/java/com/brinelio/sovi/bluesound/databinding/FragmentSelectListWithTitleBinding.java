/*
 * Declares the binding type for a layout that holds a ListView and a title. The ListView is
 * exposed as a public final field, and the title is kept as an int in mTitle. The static inflate
 * and bind overloads all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_select_list_with_title. A subclass supplies setTitle, which stores the value
 * and triggers the view update; getTitle just reads the field.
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

/** Binding for R.layout.fragment_select_list_with_title. */
public abstract class FragmentSelectListWithTitleBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the mapped views, so it can be used right after inflate
   * or bind.
   */
  @NonNull
  public final android.widget.ListView list;

  /**
   * Holds a string resource id rather than text; FragmentSelectListWithTitleBindingImpl treats 0
   * as no title.
   */
  @Bindable
  protected int mTitle;

  protected FragmentSelectListWithTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ListView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public abstract void setTitle(int title);

  public int getTitle() {
    return mTitle;
  }

  /**
   * Forwards the default component from DataBindingUtil; root and attachToRoot mean what they mean
   * for LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentSelectListWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectListWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectListWithTitleBinding>inflateInternal(inflater, R.layout.fragment_select_list_with_title, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * view tree.
   */
  @NonNull
  public static FragmentSelectListWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectListWithTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectListWithTitleBinding>inflateInternal(inflater, R.layout.fragment_select_list_with_title, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_select_list_with_title, because the result is
   * cast to this type.
   */
  public static FragmentSelectListWithTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectListWithTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSelectListWithTitleBinding)bind(component, view, R.layout.fragment_select_list_with_title);
  }
}
