/*
 * Base binding type for the item_work_header layout, carrying a Work and an overflow click
 * listener as variables. Static inflate and bind overloads build or attach the binding for that
 * layout, and the forms without a component forward a null component. Subclasses implement the two
 * abstract setters, which must assign mWork and mOverflowClickListener, because getWork and
 * getOverflowClickListener only return those protected fields.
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
import com.brinelio.sovi.model.content.Work;

public abstract class ItemWorkHeaderBinding extends ViewDataBinding {
    @NonNull
    @Deprecated
    public static ItemWorkHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_work_header through ViewDataBinding.inflateInternal, passing the
        // optional component as given.
        return ViewDataBinding.<ItemWorkHeaderBinding>inflateInternal(inflater, R.layout.item_work_header, root, attachToRoot, component);
    }
    @NonNull
    public static ItemWorkHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ItemWorkHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemWorkHeaderBinding>inflateInternal(inflater, R.layout.item_work_header, null, false, component);
    }
    @NonNull
    public static ItemWorkHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    public static ItemWorkHeaderBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static ItemWorkHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to an existing view. The cast assumes that view was inflated from
        // item_work_header.
        return (ItemWorkHeaderBinding)bind(component, view, R.layout.item_work_header);
    }
    protected ItemWorkHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Both setters accept null. Before any call, the getters return null because the fields start
     * unset.
     */
    public abstract void setOverflowClickListener(@Nullable View.OnClickListener overflowClickListener);
    public abstract void setWork(@Nullable Work work);
    @Nullable
    public Work getWork() {
        return mWork;
    }
    @Nullable
    public View.OnClickListener getOverflowClickListener() {
        return mOverflowClickListener;
    }
    @Nullable
    protected Work mWork;
    @Nullable
    protected View.OnClickListener mOverflowClickListener;
}
