/*
 * Declares the bindable model of the custom URL dialog layout, along with the static methods that
 * inflate R.layout.fragment_customurl_dialog or bind an existing view tree made from it. setModel
 * is abstract: the concrete binding stores the model, fills both text fields from it and writes
 * the user's edits back into it.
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

/** Binding for R.layout.fragment_customurl_dialog. */
public abstract class FragmentCustomurlDialogBinding extends ViewDataBinding {
  /**
   * The model is both read, for the field text, and written, as the user types. While it is null
   * the fields are empty and edits are dropped.
   */
  @Bindable
  protected com.brinelio.sovi.fragments.dialogs.UrlFormDialogFragment.CustomUrlModel mModel;

  protected FragmentCustomurlDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Passing a new model redirects later edits to it, because the edit path looks up this field
   * each time.
   */
  public abstract void setModel(@Nullable com.brinelio.sovi.fragments.dialogs.UrlFormDialogFragment.CustomUrlModel model);

  @Nullable
  public com.brinelio.sovi.fragments.dialogs.UrlFormDialogFragment.CustomUrlModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentCustomurlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomurlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomurlDialogBinding>inflateInternal(inflater, R.layout.fragment_customurl_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCustomurlDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomurlDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root is inflated detached and is not added to any parent, so the caller attaches it.
    return ViewDataBinding.<FragmentCustomurlDialogBinding>inflateInternal(inflater, R.layout.fragment_customurl_dialog, null, false, component);
  }

  public static FragmentCustomurlDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomurlDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCustomurlDialogBinding)bind(component, view, R.layout.fragment_customurl_dialog);
  }
}
