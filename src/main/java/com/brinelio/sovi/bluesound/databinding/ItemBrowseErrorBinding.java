/*
 * Declares the binding type for the browse error row: it holds a nullable detail string and a
 * nullable retry click listener, and leaves the setters to the concrete binding, which turns them
 * into view updates. Instances come from the static inflate and bind methods, each of which
 * resolves the item_browse_error layout through ViewDataBinding. The overloads without a component
 * argument pass null to the deprecated ones.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ItemBrowseErrorBinding extends androidx.databinding.ViewDataBinding {
  // variables
  @Bindable
  protected String mDetail;
  @Bindable
  protected android.view.View.OnClickListener mRetryListener;

  protected ItemBrowseErrorBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setDetail(@Nullable String Detail);

  @Nullable
  public String getDetail() {
    return mDetail;
  }

  public abstract void setRetryListener(@Nullable android.view.View.OnClickListener RetryListener);

  @Nullable
  public android.view.View.OnClickListener getRetryListener() {
    return mRetryListener;
  }

  /**
   * attachToRoot has the LayoutInflater meaning: when true the inflated layout is added to root,
   * when false root only supplies layout parameters.
   */
  @NonNull
  public static ItemBrowseErrorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseErrorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return androidx.databinding.ViewDataBinding.<ItemBrowseErrorBinding>inflateInternal(inflater, com.brinelio.sovi.bluesound.R.layout.item_browse_error, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static ItemBrowseErrorBinding inflate(LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseErrorBinding inflate(LayoutInflater inflater, @Nullable Object bindingComponent) {
    return androidx.databinding.ViewDataBinding.<ItemBrowseErrorBinding>inflateInternal(inflater, com.brinelio.sovi.bluesound.R.layout.item_browse_error, null, false, bindingComponent);
  }

  /**
   * For a view that was already inflated from item_browse_error; the cast in the overload below
   * relies on that layout.
   */
  @NonNull
  public static ItemBrowseErrorBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ItemBrowseErrorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemBrowseErrorBinding)bind(bindingComponent, view, com.brinelio.sovi.bluesound.R.layout.item_browse_error);
  }
}
