/*
 * Provides the creation entry points for the item_menu_separator layout, which has no bindable
 * variables and no public view fields. Every inflate and bind overload ends in a ViewDataBinding
 * call with that layout id, and the result is cast to this type.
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

/** Divider line between groups of the navigation menu. */
public abstract class ItemMenuSeparatorBinding extends ViewDataBinding {

  /**
   * The local field count is passed straight to ViewDataBinding.
   */
  protected ItemMenuSeparatorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMenuSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Reads the default component only to discard it, then delegates with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemMenuSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and when attachToRoot is true it also receives the inflated
    // view.
    return ViewDataBinding.<ItemMenuSeparatorBinding>inflateInternal(inflater, R.layout.item_menu_separator, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMenuSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemMenuSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemMenuSeparatorBinding>inflateInternal(inflater, R.layout.item_menu_separator, null, false, component);
  }

  /**
   * Returns the binding for a view already inflated from this layout. The result carries no
   * non-null annotation.
   */
  public static ItemMenuSeparatorBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemMenuSeparatorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMenuSeparatorBinding)bind(component, view, R.layout.item_menu_separator);
  }
}
