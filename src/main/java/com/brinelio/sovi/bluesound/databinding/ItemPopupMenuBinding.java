/*
 * Declares the bindable inputs of a popup menu row: an icon resource, and a title given either as
 * a resource id or as a string. It has getters and abstract setters, which the subclass implements
 * to store each value and refresh the view. The Integer fields are boxed, so each can be left
 * null. Instances come from the inflate overloads or bind, all keyed on R.layout.item_popup_menu.
 * The overloads without a component fetch the default component and then forward null.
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

/** One entry of a popup menu: icon and title, from resources or a string. */
public abstract class ItemPopupMenuBinding extends ViewDataBinding {
  /**
   * This is boxed so it can be null, meaning unset, where an int would default to 0.
   */
  @Bindable
  protected java.lang.Integer mIconRes;
  /**
   * This is set independently of mTitleRes. This class does not require that only one of the two
   * is given.
   */
  @Bindable
  protected java.lang.String mTitleString;
  @Bindable
  protected java.lang.Integer mTitleRes;

  protected ItemPopupMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * This is abstract: the subclass stores the value and schedules the view update.
   */
  public abstract void setIconRes(@Nullable java.lang.Integer iconRes);

  @Nullable
  public java.lang.Integer getIconRes() {
    return mIconRes;
  }

  /**
   * Giving a string here does not clear mTitleRes. Each setter touches only its own field.
   */
  public abstract void setTitleString(@Nullable java.lang.String titleString);

  @Nullable
  public java.lang.String getTitleString() {
    return mTitleString;
  }

  public abstract void setTitleRes(@Nullable java.lang.Integer titleRes);

  @Nullable
  public java.lang.Integer getTitleRes() {
    return mTitleRes;
  }

  @NonNull
  public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPopupMenuBinding>inflateInternal(inflater, R.layout.item_popup_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Root is null and attachToRoot is false, so the row is not added to any parent.
    return ViewDataBinding.<ItemPopupMenuBinding>inflateInternal(inflater, R.layout.item_popup_menu, null, false, component);
  }

  public static ItemPopupMenuBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemPopupMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on R.layout.item_popup_menu, and the result is cast to this type.
    return (ItemPopupMenuBinding)bind(component, view, R.layout.item_popup_menu);
  }
}
