/*
 * Exposes the title TextView and WebView of R.layout.fragment_webview_dialog as public final
 * fields, set once by the protected constructor from views a subclass locates. Static inflate and
 * bind factories pass the layout id to ViewDataBinding and return the binding built for it. The
 * overloads without a component argument discard DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones with a null component.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class FragmentWebviewDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webview;

  /**
   * A subclass passes the title view before the WebView, in the same order as the assignments
   * below.
   */
  protected FragmentWebviewDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.webview = webview;
  }

  @NonNull
  public static FragmentWebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentWebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWebviewDialogBinding>inflateInternal(inflater, R.layout.fragment_webview_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and no attachment, so the caller adds the returned root view to a
    // hierarchy.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentWebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWebviewDialogBinding>inflateInternal(inflater, R.layout.fragment_webview_dialog, null, false, component);
  }

  @NonNull
  public static FragmentWebviewDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps a view already inflated from this layout rather than inflating a new one.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentWebviewDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWebviewDialogBinding) ViewDataBinding.bind(component, view, R.layout.fragment_webview_dialog);
  }
}
