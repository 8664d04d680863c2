/*
 * Abstract binding type for the generic list header layout, holding one bindable int title whose
 * setter is supplied by subclasses. Static factories inflate R.layout.generic_list_header or wrap
 * an existing view, and the non-deprecated overloads pass a null component to the deprecated ones.
 */
package com.brinelio.sovi.bluesound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinelio.sovi.bluesound.R;

public abstract class GenericListHeaderBinding extends ViewDataBinding {

    /**
     * GenericListHeaderBindingImpl passes this int to TextView.setText(int), so it must be a
     * string resource id, not a number to display.
     */
    @Bindable
    protected int mTitle;

    protected GenericListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * The implementation stores the value at once and defers the view update to a rebind, so
     * getTitle returns the new value before the text changes.
     */
    public abstract void setTitle(int title);

    public int getTitle() {
        return mTitle;
    }
    @NonNull
    public static GenericListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static GenericListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (GenericListHeaderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.generic_list_header, root, attachToRoot, component);
    }
    @NonNull
    public static GenericListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static GenericListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (GenericListHeaderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.generic_list_header, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout instead of creating one.
     */
    public static GenericListHeaderBinding bind(@NonNull android.view.View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static GenericListHeaderBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (GenericListHeaderBinding)bind(component, view, R.layout.generic_list_header);
    }
}
