/*
 * Declares the binding type for the browse error-info layout, which carries two nullable strings,
 * a message and a detail, with abstract setters that the concrete binding implements to update its
 * text views. Instances come from the static inflate and bind methods, which resolve the
 * item_browse_error_info layout through ViewDataBinding; the short overloads pass a null binding
 * component to the deprecated ones.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ItemBrowseErrorInfoBinding extends androidx.databinding.ViewDataBinding {
  // variables
  @Bindable
  protected String mMessage;
  @Bindable
  protected String mDetail;

  protected ItemBrowseErrorInfoBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setMessage(@Nullable String Message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setDetail(@Nullable String Detail);

  @Nullable
  public String getDetail() {
    return mDetail;
  }

  /**
   * With attachToRoot true the layout is added to root; with false root is used only for layout
   * parameters.
   */
  @NonNull
  public static ItemBrowseErrorInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseErrorInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return androidx.databinding.ViewDataBinding.<ItemBrowseErrorInfoBinding>inflateInternal(inflater, com.brinelio.sovi.bluesound.R.layout.item_browse_error_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemBrowseErrorInfoBinding inflate(LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * No parent and no attachment: the caller places the returned root view itself.
   */
  @NonNull
  @Deprecated
  public static ItemBrowseErrorInfoBinding inflate(LayoutInflater inflater, @Nullable Object bindingComponent) {
    return androidx.databinding.ViewDataBinding.<ItemBrowseErrorInfoBinding>inflateInternal(inflater, com.brinelio.sovi.bluesound.R.layout.item_browse_error_info, null, false, bindingComponent);
  }

  @NonNull
  public static ItemBrowseErrorInfoBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The view must come from item_browse_error_info for this cast to hold.
   */
  @NonNull
  @Deprecated
  public static ItemBrowseErrorInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemBrowseErrorInfoBinding)bind(bindingComponent, view, com.brinelio.sovi.bluesound.R.layout.item_browse_error_info);
  }
}
