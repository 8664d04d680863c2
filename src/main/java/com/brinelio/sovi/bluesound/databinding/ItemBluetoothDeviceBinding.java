/*
 * Declares the binding type for the Bluetooth device row layout, holding a BluetoothDevice and an
 * overflow click listener for subclasses and offering static inflate and bind factories that all
 * target R.layout.item_bluetooth_device. Both setters are abstract, so the concrete binding
 * decides which views each value drives and when they are refreshed.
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
import com.brinelio.sovi.model.content.BluetoothDevice;

public abstract class ItemBluetoothDeviceBinding extends ViewDataBinding {
  /**
   * Both fields are written by the concrete setters and returned unchanged by the getters; either
   * may be null.
   */
  @Nullable protected BluetoothDevice mBluetoothDevice;
  @Nullable protected View.OnClickListener mOverflowClickListener;

  protected ItemBluetoothDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public BluetoothDevice getBluetoothDevice() {
    return mBluetoothDevice;
  }

  @Nullable
  public View.OnClickListener getOverflowClickListener() {
    return mOverflowClickListener;
  }

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The default component's value is discarded, and this overload passes null as the binding
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemBluetoothDeviceBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // inflateInternal creates the view from item_bluetooth_device and returns its binding cast to
    // this type; attachToRoot decides whether the view is added to root.
    return (ItemBluetoothDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_bluetooth_device, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemBluetoothDeviceBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // With a null parent and attachToRoot false, the view is created on its own and never
    // attached.
    return (ItemBluetoothDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_bluetooth_device, null, false, bindingComponent);
  }

  @NonNull
  public static ItemBluetoothDeviceBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ItemBluetoothDeviceBinding bind(@NonNull View view, Object bindingComponent) {
    // Attaches a binding to a view already inflated from item_bluetooth_device rather than
    // inflating a new one.
    return (ItemBluetoothDeviceBinding)bind(bindingComponent, view, R.layout.item_bluetooth_device);
  }

  public abstract void setBluetoothDevice(@Nullable BluetoothDevice BluetoothDevice);

  public abstract void setOverflowClickListener(@Nullable View.OnClickListener OverflowClickListener);
}
