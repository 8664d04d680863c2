/*
 * Abstract binding for the startup layout that exposes a single FragmentContainerView and declares
 * no variables. The inflate overloads create views from R.layout.activity_startup through
 * inflateInternal, and the bind overloads wrap a view already inflated from it. Overloads without
 * a component call DataBindingUtil.getDefaultComponent() and then pass null.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.brinelio.sovi.bluesound.R;

public abstract class ActivityStartupBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragment;

  /**
   * Keeps the container view as the final fragment field; _localFieldCount goes to
   * ViewDataBinding.
   */
  protected ActivityStartupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragment = fragment;
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component this returns is unused; null goes on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only if attachToRoot is true.
    return ViewDataBinding.<ActivityStartupBinding>inflateInternal(inflater, R.layout.activity_startup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the view unattached.
    return ViewDataBinding.<ActivityStartupBinding>inflateInternal(inflater, R.layout.activity_startup, null, false, component);
  }

  public static ActivityStartupBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityStartupBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for view with this layout id and casts it to this type.
    return (ActivityStartupBinding)bind(component, view, R.layout.activity_startup);
  }
}
