/*
 * Base binding for the ready-for-pairing screen, exposing no views, only the bindable callback and
 * the factory methods. The subclass implements setCallback and sends the start-pairing button's
 * clicks to that callback. All inflate and bind overloads resolve through the library with
 * R.layout.fragment_ready_for_pairing.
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

/** Binding for R.layout.fragment_ready_for_pairing. */
public abstract class FragmentReadyForPairingBinding extends ViewDataBinding {
  /**
   * Set by the subclass setter and read when a click arrives; null before setCallback.
   */
  @Bindable
  protected com.brinelio.sovi.setup.ReadyForPairingFragment.Contract mCallback;

  /**
   * No view arguments; the layout exposes nothing to callers.
   */
  protected FragmentReadyForPairingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations also notify property observers and request a rebind.
   */
  public abstract void setCallback(@Nullable com.brinelio.sovi.setup.ReadyForPairingFragment.Contract callback);

  @Nullable
  public com.brinelio.sovi.setup.ReadyForPairingFragment.Contract getCallback() {
    return mCallback;
  }

  @NonNull
  public static FragmentReadyForPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReadyForPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters to the returned view.
    return ViewDataBinding.<FragmentReadyForPairingBinding>inflateInternal(inflater, R.layout.fragment_ready_for_pairing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReadyForPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReadyForPairingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentReadyForPairingBinding>inflateInternal(inflater, R.layout.fragment_ready_for_pairing, null, false, component);
  }

  public static FragmentReadyForPairingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReadyForPairingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_ready_for_pairing layout.
    return (FragmentReadyForPairingBinding)bind(component, view, R.layout.fragment_ready_for_pairing);
  }
}
