/*
 * Declares the binding type for the activity_transparent_toolbar_fragment layout and the static
 * entry points that produce it. The inflate overloads that take no component fill in
 * DataBindingUtil's default component and pass to the deprecated overloads. Those call
 * inflateInternal with this layout id, and the bind pair works the same way through
 * ViewDataBinding.bind. The toolbar field is set once, in the constructor, from the view the
 * concrete subclass mapped.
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

/** Binding for R.layout.activity_transparent_toolbar_fragment. */
public abstract class ActivityTransparentToolbarFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected ActivityTransparentToolbarFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityTransparentToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTransparentToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTransparentToolbarFragmentBinding>inflateInternal(inflater, R.layout.activity_transparent_toolbar_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTransparentToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTransparentToolbarFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root is inflated unattached, and LayoutInflater does not apply its
    // layout_ attributes; the caller adds the returned root to a container itself.
    return ViewDataBinding.<ActivityTransparentToolbarFragmentBinding>inflateInternal(inflater, R.layout.activity_transparent_toolbar_fragment, null, false, component);
  }

  public static ActivityTransparentToolbarFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTransparentToolbarFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view should be the root of an inflated
    // activity_transparent_toolbar_fragment.
    return (ActivityTransparentToolbarFragmentBinding)bind(component, view, R.layout.activity_transparent_toolbar_fragment);
  }
}
