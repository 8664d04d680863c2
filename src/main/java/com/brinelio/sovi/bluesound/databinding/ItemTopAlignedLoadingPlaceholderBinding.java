/*
 * Base binding type for the item_top_aligned_loading_placeholder layout. Its static inflate and
 * bind methods create or attach a binding for that layout and return it typed as this class. The
 * overloads without a component argument forward a null component to the ones that take one, which
 * call ViewDataBinding.inflateInternal or bind with the layout id. The class declares no variables
 * or view fields, so a binding offers only the base ViewDataBinding behaviour.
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

public abstract class ItemTopAlignedLoadingPlaceholderBinding extends ViewDataBinding {
    @NonNull
    @Deprecated
    public static ItemTopAlignedLoadingPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is non-null and attachToRoot is false, root only supplies layout parameters.
        // With attachToRoot true, the inflated view is added to root.
        return ViewDataBinding.<ItemTopAlignedLoadingPlaceholderBinding>inflateInternal(inflater, R.layout.item_top_aligned_loading_placeholder, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTopAlignedLoadingPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ItemTopAlignedLoadingPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemTopAlignedLoadingPlaceholderBinding>inflateInternal(inflater, R.layout.item_top_aligned_loading_placeholder, null, false, component);
    }
    @NonNull
    public static ItemTopAlignedLoadingPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    public static ItemTopAlignedLoadingPlaceholderBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static ItemTopAlignedLoadingPlaceholderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view having been inflated from this same layout id.
        return (ItemTopAlignedLoadingPlaceholderBinding)bind(component, view, R.layout.item_top_aligned_loading_placeholder);
    }
    protected ItemTopAlignedLoadingPlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
