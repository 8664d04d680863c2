/*
 * Entry points for the my-devices header layout. The inflate overloads build the view tree from
 * item_bluetooth_my_devices_header and return it as this type, and bind wraps a view that already
 * exists. The overloads without a component argument forward null.
 * ItemBluetoothMyDevicesHeaderBindingImpl is the concrete subclass; this type declares no
 * variables.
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

public abstract class ItemBluetoothMyDevicesHeaderBinding extends ViewDataBinding {
    @NonNull
    public static ItemBluetoothMyDevicesHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // root may be null; attachToRoot decides whether the tree is added to it.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static ItemBluetoothMyDevicesHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id chooses both the views and the binding subclass that is returned.
        return (ItemBluetoothMyDevicesHeaderBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.item_bluetooth_my_devices_header, root, attachToRoot, component);
    }

    @NonNull
    public static ItemBluetoothMyDevicesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static ItemBluetoothMyDevicesHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ItemBluetoothMyDevicesHeaderBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.item_bluetooth_my_devices_header, null, false, component);
    }

    /**
     * Resolves the binding for an existing view through this layout's id, with no component.
     */
    public static ItemBluetoothMyDevicesHeaderBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ItemBluetoothMyDevicesHeaderBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ItemBluetoothMyDevicesHeaderBinding)bind(component, view, R.layout.item_bluetooth_my_devices_header);
    }

    /**
     * localFieldCount is passed to ViewDataBinding as the number of observed fields.
     */
    protected ItemBluetoothMyDevicesHeaderBinding(Object bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
