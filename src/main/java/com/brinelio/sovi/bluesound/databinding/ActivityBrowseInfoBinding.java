package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

/**
 * Declares the toolbar and web view of the browse info layout, plus a loading flag. setLoading is
 * left to the concrete subclass so that storing the flag can also trigger a rebind. Instances come
 * from the static inflate and bind factories. These forward to the deprecated forms with a null
 * component, which call ViewDataBinding with R.layout.activity_browse_info.
 */
public abstract class ActivityBrowseInfoBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  /**
   * Backing value for the loading variable. It is false until setLoading runs, and getLoading
   * reads it back unchanged.
   */
  protected boolean mLoading;

  protected ActivityBrowseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webview = webview;
  }

  /**
   * Implementations must store the value in mLoading, because getLoading reads only that field.
   */
  public abstract void setLoading(boolean loading);

  public boolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static ActivityBrowseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // attachToRoot passes straight through. With false, root only guides the layout parameters.
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBrowseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBrowseInfoBinding>inflateInternal(inflater, R.layout.activity_browse_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBrowseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the Object-component overload, so the binding is inflated with no parent and is
    // not attached.
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBrowseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBrowseInfoBinding>inflateInternal(inflater, R.layout.activity_browse_info, null, false, component);
  }

  public static ActivityBrowseInfoBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // The view must have been inflated from activity_browse_info; the component passed on is null.
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBrowseInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast turns the base result into this layout's type.
    return (ActivityBrowseInfoBinding)bind(component, view, R.layout.activity_browse_info);
  }
}
