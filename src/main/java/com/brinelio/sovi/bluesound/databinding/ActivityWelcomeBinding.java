/*
 * Declares the binding type for the activity_welcome layout. It holds one variable, a
 * WelcomeActivity.ViewCallbacks callback, plus static inflate and bind helpers. The helpers
 * without a component pass DataBindingUtil's default component to the deprecated overloads, which
 * inflate or bind with R.layout.activity_welcome. Subclasses implement setCallback; this class
 * only keeps the value and returns it.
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

/** Binding for R.layout.activity_welcome. */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @Bindable
  protected com.brinelio.sovi.onboarding.WelcomeActivity.ViewCallbacks mCallback;

  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value, mark the binding dirty and request a rebind. Null is
   * accepted, and then the button clicks have nothing to call.
   */
  public abstract void setCallback(@Nullable com.brinelio.sovi.onboarding.WelcomeActivity.ViewCallbacks callback);

  @Nullable
  public com.brinelio.sovi.onboarding.WelcomeActivity.ViewCallbacks getCallback() {
    return mCallback;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, null, false, component);
  }

  public static ActivityWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWelcomeBinding)bind(component, view, R.layout.activity_welcome);
  }
}
