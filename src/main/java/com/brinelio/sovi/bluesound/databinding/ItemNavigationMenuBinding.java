/*
 * Gives typed access to the navigation menu item's root TextView, plus the static ways to create
 * or look up the binding. The inflate overloads without a component fetch the default component,
 * then delegate with a null component to the deprecated overloads. Those pass
 * R.layout.item_navigation_menu to inflateInternal. bind does the same for a view that is already
 * inflated. The subclass constructor fills the text field from its mapped views.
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

/** One entry of the navigation menu: its text with the icon drawn left of it. */
public abstract class ItemNavigationMenuBinding extends ViewDataBinding {
  /**
   * This is set once in the constructor and never replaced.
   */
  @NonNull
  public final android.widget.TextView text;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The implementation
   * passes 0.
   */
  protected ItemNavigationMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static ItemNavigationMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is not kept, and the call is followed by a delegation with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemNavigationMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, as attachToRoot says, and returns the binding
    // cast to this type.
    return ViewDataBinding.<ItemNavigationMenuBinding>inflateInternal(inflater, R.layout.item_navigation_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNavigationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemNavigationMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Root is null and attachToRoot is false, so the new view is not added to any parent.
    return ViewDataBinding.<ItemNavigationMenuBinding>inflateInternal(inflater, R.layout.item_navigation_menu, null, false, component);
  }

  public static ItemNavigationMenuBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemNavigationMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on R.layout.item_navigation_menu, and the result is cast to this type.
    return (ItemNavigationMenuBinding)bind(component, view, R.layout.item_navigation_menu);
  }
}
