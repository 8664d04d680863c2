/*
 * Abstract binding type for the generic list footer layout, with no bound variables. Its static
 * factories inflate R.layout.generic_list_footer or wrap an existing view, then cast the result to
 * this type.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class GenericListFooterBinding extends ViewDataBinding {


    protected GenericListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static GenericListFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is fetched and discarded, and the call then goes to the deprecated
        // overload with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static GenericListFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot pick the parent and whether the inflated view is added to it, as
        // they do with LayoutInflater.
        return (GenericListFooterBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.generic_list_footer, root, attachToRoot, component);
    }
    @NonNull
    public static GenericListFooterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static GenericListFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (GenericListFooterBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.generic_list_footer, null, false, component);
    }
    public static GenericListFooterBinding bind(@NonNull android.view.View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static GenericListFooterBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Builds the binding for a view already inflated from this layout instead of inflating a
        // new one.
        return (GenericListFooterBinding)bind(component, view, R.layout.generic_list_footer);
    }
}
