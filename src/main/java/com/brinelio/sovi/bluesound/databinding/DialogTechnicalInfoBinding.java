/*
 * Declares the binding for the technical-info dialog layout: a single public WebView field and no
 * variables. The inflate overloads use ViewDataBinding.inflateInternal with this layout's id, and
 * bind wraps an existing view. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/** Binding for R.layout.dialog_technical_info. */
public abstract class DialogTechnicalInfoBinding extends ViewDataBinding {
  /**
   * Exposed so the caller can load and display content; the binding itself never writes to it.
   */
  @NonNull
  public final android.webkit.WebView webview;

  protected DialogTechnicalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.webkit.WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
  }

  @NonNull
  public static DialogTechnicalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTechnicalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTechnicalInfoBinding>inflateInternal(inflater, R.layout.dialog_technical_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTechnicalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTechnicalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false: the root is returned detached, without parent layout parameters.
    return ViewDataBinding.<DialogTechnicalInfoBinding>inflateInternal(inflater, R.layout.dialog_technical_info, null, false, component);
  }

  public static DialogTechnicalInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTechnicalInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout; the cast narrows the binding found for its id.
    return (DialogTechnicalInfoBinding)bind(component, view, R.layout.dialog_technical_info);
  }
}
