/*
 * Base binding for the new-feature screen, exposing no views, only the bindable callback and the
 * factories. The subclass implements setCallback and routes the learn-more button to that
 * callback. Every inflate and bind overload ends in the library with
 * R.layout.fragment_new_feature_powernode_htg.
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

/** Binding for R.layout.fragment_new_feature_powernode_htg. */
public abstract class FragmentNewFeaturePowernodeHtgBinding extends ViewDataBinding {
  /**
   * Stored by the subclass setter and read at click time; null until setCallback runs.
   */
  @Bindable
  protected com.brinelio.sovi.intro.NewFeaturePowernodeHtgFragment.Callback mCallback;

  /**
   * No view arguments, as the layout exposes no views through this class.
   */
  protected FragmentNewFeaturePowernodeHtgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete setter marks the value dirty, notifies observers and requests a rebind.
   */
  public abstract void setCallback(@Nullable com.brinelio.sovi.intro.NewFeaturePowernodeHtgFragment.Callback callback);

  @Nullable
  public com.brinelio.sovi.intro.NewFeaturePowernodeHtgFragment.Callback getCallback() {
    return mCallback;
  }

  @NonNull
  public static FragmentNewFeaturePowernodeHtgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewFeaturePowernodeHtgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false returns the view unattached, root only giving layout parameters.
    return ViewDataBinding.<FragmentNewFeaturePowernodeHtgBinding>inflateInternal(inflater, R.layout.fragment_new_feature_powernode_htg, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewFeaturePowernodeHtgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewFeaturePowernodeHtgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentNewFeaturePowernodeHtgBinding>inflateInternal(inflater, R.layout.fragment_new_feature_powernode_htg, null, false, component);
  }

  public static FragmentNewFeaturePowernodeHtgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewFeaturePowernodeHtgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_new_feature_powernode_htg layout.
    return (FragmentNewFeaturePowernodeHtgBinding)bind(component, view, R.layout.fragment_new_feature_powernode_htg);
  }
}
